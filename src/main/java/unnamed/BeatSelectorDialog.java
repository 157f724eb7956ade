/*
 * Shows a bottom-anchored dialog with two scrolling wheel pickers, one for a beat count and one
 * for a note value, each offering 1 to 12, and reports the pair to a listener on confirm. onCreate
 * sets the content view and window size before setupPickers, which needs the inflated views. Each
 * list pads its values with a blank row at both ends and uses BpmAdapter to draw the chosen row
 * large and black and the rest small and gray. Scroll listeners call snapSelection, which finds
 * the row nearest the center, stores its index in a one-element array and redraws; the confirm
 * button reads those arrays.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rr.mzqine.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BeatSelectorDialog extends Dialog {
    /**
     * Receives the chosen pair on confirm; it may stay null, in which case confirm just closes the
     * dialog.
     */
    public OnBeatSelectedListener listener;
    /**
     * Initial choices for the two pickers; setupPickers turns each n into selected position n - 1,
     * while BpmAdapter's fallback row is n + 1.
     */
    public int beatIndex;
    public int noteIndex;
    public Context context;

    public BeatSelectorDialog(Context context, int beatIndex, int noteIndex) {
        super(context);
        this.context = context;
        this.beatIndex = beatIndex;
        this.noteIndex = noteIndex;
    }


    /**
     * Adapter for a padded value list: positions 0 and length - 1 are blank spacers and the rest
     * hold real values, one of them drawn as the current choice.
     */
    public class BpmAdapter extends ArrayAdapter<String> {
        /**
         * -1 means nothing accepted yet; while it is -1, getView highlights fallbackPosition
         * instead.
         */
        public int selectedPosition = -1;

        
        public int fallbackPosition;
        public Context context;
        public String[] values;
        public final int dpToPx(int dp) {
            return (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 
                dp, 
                context.getResources().getDisplayMetrics());
        }
        public BpmAdapter(Context context, int resource, int textViewResourceId, String[] objects, int initialSelectedPosition) {
            super(context, resource, textViewResourceId, objects);
            this.context = context;
            this.values = objects;
            // Example: an initial index of 1 gives fallback position 2, whose value is "2" in the
            // padded 1 to 12 lists.
            this.fallbackPosition = initialSelectedPosition + 1;
        }
        /**
         * Only real value rows 1 to length - 2 are accepted; spacer or out-of-range positions
         * leave the previous choice. With 14 entries, 0 and 13 are ignored.
         */
        public void setSelectedPosition(int position) {
            if (position >= 1 && position < values.length - 1) {
                selectedPosition = position;
            }
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            TextView textView = view.findViewById(R.id.bpm_value);
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            // Spacer rows are 80 dp tall and value rows 50 dp; the height is set before the range
            // checks, so every row gets one.
            if (position == 0) {
                textView.setHeight(dpToPx(80));
            } else if (position == values.length - 1) {
                textView.setHeight(dpToPx(80));
            } else {
                textView.setHeight(dpToPx(50));
            }
            if (position < 0 || position >= values.length) {
                textView.setText("");
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                textView.setTextColor(Color.TRANSPARENT);
                return view;
            }
            // Spacers keep a blank, transparent label, so they take up space but show nothing.
            if (position == 0 || position == values.length - 1) {
                textView.setText("");
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                textView.setTextColor(Color.TRANSPARENT);
                return view;
            }
            // Once a choice is set, that row is 23 sp black, its two neighbours 10 sp gray and all
            // others 10 sp light gray; the fallback branch below uses the same styles.
            if (selectedPosition >= 0 && selectedPosition < values.length) {
                if (position == selectedPosition) {
                    textView.setText(values[position]);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f);
                    textView.setTextColor(Color.BLACK);
                } else if (position == selectedPosition - 1 || position == selectedPosition + 1) {
                    textView.setText(values[position]);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                    textView.setTextColor(Color.GRAY);
                } else {
                    textView.setText(values[position]);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                    textView.setTextColor(Color.LTGRAY);
                }
                return view;
            }
            // Reached only while selectedPosition is still -1, as setSelectedPosition keeps any
            // stored value inside the array.
            textView.setText(values[position]);
            if (position == fallbackPosition) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f);
                textView.setTextColor(Color.BLACK);
            } else if (position == fallbackPosition - 1 || position == fallbackPosition + 1) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                textView.setTextColor(Color.GRAY);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                textView.setTextColor(Color.LTGRAY);
            }
            return view;
        }
    }
    /**
     * Builds the two pickers, restores the initial choices and wires scrolling and the buttons;
     * findViewById needs the layout set by onCreate first.
     */
    public final void setupPickers() {
        ListView beatList = findViewById(R.id.beat_count_list);
        ListView noteList = findViewById(R.id.note_value_list);
        TextView btnCancel = findViewById(R.id.btn_beat_cancel);
        TextView btnConfirm = findViewById(R.id.btn_beat_confirm);

        List<String> beats = new ArrayList<>();
        // Both lists hold the strings "1" to "12", giving 14 entries once padded.
        for (int i = 1; i <= 12; i++) beats.add(String.valueOf(i));
        String[] beatValues = beats.toArray(new String[0]);

        List<String> notes = new ArrayList<>();
        for (int i = 1; i <= 12; i++) notes.add(String.valueOf(i));
        String[] noteValues = notes.toArray(new String[0]);

        // Empty entries at both ends let the first and last values reach the center
        List<String> paddedBeats = new ArrayList<>();
        paddedBeats.add("");
        paddedBeats.addAll(Arrays.asList(beatValues));
        paddedBeats.add("");
        String[] paddedBeatValues = paddedBeats.toArray(new String[0]);

        List<String> paddedNotes = new ArrayList<>();
        paddedNotes.add("");
        paddedNotes.addAll(Arrays.asList(noteValues));
        paddedNotes.add("");
        String[] paddedNoteValues = paddedNotes.toArray(new String[0]);

        BpmAdapter beatAdapter = new BpmAdapter(context, 
            R.layout.item_bpm,
            R.id.bpm_value,
            paddedBeatValues, 
            beatIndex);
        BpmAdapter noteAdapter = new BpmAdapter(context, 
            R.layout.item_bpm,
            R.id.bpm_value,
            paddedNoteValues, 
            noteIndex);

        beatList.setAdapter(beatAdapter);
        noteList.setAdapter(noteAdapter);

        // Picker state holds an index into the unpadded values, so the adapter position is index +
        // 1. Example: beatIndex 5 gives index 3, position 4, value "4". One-element arrays let the
        // listeners below update the index.
        final int[] beatSelectedIndex = {beatIndex - 2};
        final int[] noteSelectedIndex = {noteIndex - 2};

        // Scrolls each list and marks the row; the posted runnables repeat the same steps later
        // from the UI thread's message queue, after the current work has finished.
        beatList.setSelection(beatSelectedIndex[0] + 1);
        noteList.setSelection(noteSelectedIndex[0] + 1);
        // With beatIndex 1, index -1 gives position 0, which setSelectedPosition rejects, so the
        // adapter keeps showing fallbackPosition 2 until a scroll snaps a choice.
        beatAdapter.setSelectedPosition(beatSelectedIndex[0] + 1);
        noteAdapter.setSelectedPosition(noteSelectedIndex[0] + 1);
        beatAdapter.notifyDataSetChanged();
        noteAdapter.notifyDataSetChanged();
        beatList.post(() -> {
            beatList.setSelection(beatSelectedIndex[0] + 1);
            beatAdapter.setSelectedPosition(beatSelectedIndex[0] + 1);
            beatAdapter.notifyDataSetChanged();
        });
        noteList.post(() -> {
            noteList.setSelection(noteSelectedIndex[0] + 1);
            noteAdapter.setSelectedPosition(noteSelectedIndex[0] + 1);
            noteAdapter.notifyDataSetChanged();
        });
        beatList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Last seen scroll metrics; the -1 starting values make the first onScroll always
            // differ, and later calls with unchanged metrics skip the snap.
            public int lastFirstVisible = -1;
            public int lastVisibleCount = -1;
            public int lastTotal = -1;

                @Override
                public void onScroll(AbsListView view,
                        int firstVisibleItem,
                        int visibleItemCount,
                        int totalItemCount) {
                    if (firstVisibleItem != lastFirstVisible || visibleItemCount != lastVisibleCount || totalItemCount != lastTotal) {
                        lastFirstVisible = firstVisibleItem;
                        lastVisibleCount = visibleItemCount;
                        lastTotal = totalItemCount;
                        if (visibleItemCount > 0 && totalItemCount > 0) {
                            snapSelection(view, -30, paddedBeatValues, beatAdapter, beatSelectedIndex);
                        }
                    }
                }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Snapping again when scrolling stops catches movement within a row, which
                    // leaves all three metrics unchanged and is therefore skipped by onScroll.
                    snapSelection(view, -30, paddedBeatValues, beatAdapter, beatSelectedIndex);
                }
            }
        });
        // Same logic as the beat list, bound to the note values, adapter and index array.
        noteList.setOnScrollListener(new AbsListView.OnScrollListener() {
            public int lastFirstVisible = -1;
            public int lastVisibleCount = -1;
            public int lastTotal = -1;

                @Override
                public void onScroll(AbsListView view,
                        int firstVisibleItem,
                        int visibleItemCount,
                        int totalItemCount) {
                    if (firstVisibleItem != lastFirstVisible || visibleItemCount != lastVisibleCount || totalItemCount != lastTotal) {
                        lastFirstVisible = firstVisibleItem;
                        lastVisibleCount = visibleItemCount;
                        lastTotal = totalItemCount;
                        if (visibleItemCount > 0 && totalItemCount > 0) {
                            snapSelection(view, -30, paddedNoteValues, noteAdapter, noteSelectedIndex);
                        }
                    }
                }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    snapSelection(view, -30, paddedNoteValues, noteAdapter, noteSelectedIndex);
                }
            }
        });
        btnCancel.setOnClickListener(v -> dismiss());
        // Indices must fall among the 12 real values, 0 to length - 3; a picker never snapped from
        // a start of -1 fails this, and the dialog then closes without calling the listener.
        // Example: index 3 reads padded entry 4, "4".
        btnConfirm.setOnClickListener(v -> {
            int beatIndex = beatSelectedIndex[0];
            int noteIndex = noteSelectedIndex[0];
            if (beatIndex >= 0 && beatIndex < paddedBeatValues.length - 2 && noteIndex >= 0 && noteIndex < paddedNoteValues.length - 2) {
                int beat = Integer.parseInt(paddedBeatValues[beatIndex + 1]);
                int note = Integer.parseInt(paddedNoteValues[noteSelectedIndex[0] + 1]);
                if (listener != null) {
                    listener.onBeatSelected(beat, note);
                }
            }
            dismiss();
        });

        // Taps outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);
    }
    // Highlights the item whose center lies nearest the list's center shifted by yOffset
    public final void snapSelection(AbsListView view, int yOffset, String[] 
    values, BpmAdapter adapter, int[] selectedIndex) {
        int firstVisible = view.getFirstVisiblePosition();
        int visibleCount = view.getChildCount();
        int totalCount = view.getCount();
        // With no laid-out children there is nothing to measure, so the previous choice stays.
        if (firstVisible < 0 || visibleCount <= 0 || totalCount <= 0) return;
        // yOffset is in pixels, so -30 moves the target 30 px above the middle. Example: a 600 px
        // list gives center 270, and a child spanning 240 to 300 matches with diff 0.
        int center = view.getHeight() / 2 + yOffset;
        int minDiff = Integer.MAX_VALUE;
        int nearestAdapterPosition = firstVisible;
        for (int i = 0; i < visibleCount; i++) {
            View child = view.getChildAt(i);
            if (child != null) {
                int childTop = child.getTop();
                int childBottom = child.getBottom();
                int childCenter = (childTop + childBottom) / 2;
                int diff = Math.abs(childCenter - center);
                // Strict < keeps the upper child when two are equally near.
                if (diff < minDiff) {
                    minDiff = diff;
                    nearestAdapterPosition = firstVisible + i;
                }
            }
        }
        if (nearestAdapterPosition >= 1 && nearestAdapterPosition < values.length - 1) {
            selectedIndex[0] = nearestAdapterPosition - 1;
            adapter.setSelectedPosition(nearestAdapterPosition);
            adapter.notifyDataSetChanged();
        } else if (firstVisible == 0 && values.length > 1) {
            selectedIndex[0] = 0;
            adapter.setSelectedPosition(1);
            adapter.notifyDataSetChanged();
        } else if (firstVisible + visibleCount >= totalCount && values.length > 1) {
            selectedIndex[0] = values.length - 3;
            adapter.setSelectedPosition(values.length - 2);
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_beat_selector);
        // The window is 80% of screen width and 45% of screen height, for example 864 by 1080 px
        // on a 1080 by 2400 screen, and is pinned to the bottom edge.
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        getWindow().setLayout(
            (int)(screenWidth * 0.8),
            (int)(getContext().getResources().getDisplayMetrics().heightPixels * 0.45)
        );
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.y = 0;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.DialogAnimation);
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_jiepai);
        }
        // Runs after setContentView so the picker views can be found.
        setupPickers();
    }
    public void setOnBeatSelectedListener(OnBeatSelectedListener listener) {
        this.listener = listener;
    }
    /**
     * The confirm button passes the beat count as numerator and the note value as denominator.
     */
    public interface OnBeatSelectedListener {
        void onBeatSelected(int numerator, int denominator);
    }
}
