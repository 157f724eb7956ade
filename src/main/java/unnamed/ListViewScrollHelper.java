/*
 * Lets AutoScrollHelper drive a ListView: it never scrolls sideways, reports whether more content
 * lies in a vertical direction, and moves the list through ListViewCompat.
 */
package unnamed;

import android.widget.ListView;

import androidx.core.widget.AutoScrollHelper;
import androidx.core.widget.ListViewCompat;

public class ListViewScrollHelper extends AutoScrollHelper {
    public final ListView listView;

    public ListViewScrollHelper(ListView view) {
        super(view);
        this.listView = view;
    }

    @Override
    public boolean canTargetScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public boolean canTargetScrollVertically(int direction) {
        ListView view = this.listView;
        int count = view.getCount();
        // An empty list cannot scroll, and this return also keeps the getChildAt calls below from
        // running on it.
        if (count == 0) {
            return false;
        }
        int childCount = view.getChildCount();
        int firstVisiblePosition = view.getFirstVisiblePosition();
        int lastPosition = firstVisiblePosition + childCount;
        if (direction > 0) {
            // Downward is possible if rows remain past the last child (first visible 3 plus 5
            // children is 8, below a count of 10) or if the last child's bottom extends below the
            // view.
            if (lastPosition < count || view.getChildAt(childCount - 1).getBottom() > view.getHeight()) {
                return true;
            }
        } else if (direction < 0 && (firstVisiblePosition > 0 || view.getChildAt(0).getTop() < 0)) {
            return true;
        }
        return false;
    }

    @Override
    public void scrollTargetBy(int deltaX, int deltaY) {
        // Scrolls the list vertically.
        ListViewCompat.scrollListBy(this.listView, deltaY);
    }
}
