/*
 * Binds ExamItem rows into recycled holders, rebuilding the star and tag views on every bind. A
 * click reports the row's current position and item to the optional listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rr.mzqine.R;

import java.util.List;

/**
 * Rows of the music list (layout adapter_exam): title, author, picture, difficulty as that many
 * stars, tags, and the recommended mark.
 */
public class ExamAdapter extends RecyclerView.Adapter<ExamAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, ExamItem item);
    }

    private final Context context;
    private final List<ExamItem> items;
    /**
     * Optional listener; it may be set at any time because clicks read it when they happen.
     */
    private OnItemClickListener listener;

    public ExamAdapter(Context context, List<ExamItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the layout params the right type.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_exam, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ExamItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.author.setText(item.getAuthor());
        holder.image.setImageResource(item.getImageRes());
        holder.recommend.setVisibility(item.isRecommended() ? View.VISIBLE : View.GONE);

        // Holders are recycled, so old stars are removed first or they would pile up. A difficulty
        // of 3 yields three star images, and 0 or less yields none.
        holder.stars.removeAllViews();
        for (int i = 0; i < item.getDifficulty(); i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.black_star);
            holder.stars.addView(star);
        }

        // Cleared for the same recycling reason; each tag becomes a new TextView.
        holder.tags.removeAllViews();
        for (String tag : item.getTags()) {
            TextView tagView = new TextView(context);
            tagView.setText(tag);
            tagView.setBackgroundResource(R.drawable.bg_rounded);
            // setPadding takes pixels, so these sizes do not scale with screen density.
            tagView.setPadding(12, 2, 12, 2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = 12;
            holder.tags.addView(tagView, params);
        }

        // The position is read from the holder when clicked, not captured at bind time, so after
        // rows above it are inserted or removed the click still reports the row's present index.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition(), items.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each row's views once per inflated layout, so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView author;
        final ImageView image;
        final View recommend;
        final LinearLayout stars;
        final LinearLayout tags;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.book_title);
            author = itemView.findViewById(R.id.book_author_title);
            image = itemView.findViewById(R.id.music_imageView);
            recommend = itemView.findViewById(R.id.recommend_icon);
            // The star images go into item_container.
            stars = itemView.findViewById(R.id.item_container);
            tags = itemView.findViewById(R.id.tags_container);
        }
    }
}
