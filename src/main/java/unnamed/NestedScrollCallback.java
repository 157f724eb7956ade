package unnamed;

import android.view.View;

/**
 * Extends ScrollCallbacks with one nested scroll event, passing positions, type and a consumed
 * array.
 */
public interface NestedScrollCallback extends ScrollCallbacks {
    void onNestedScroll(
            View view,
            int x1,
            int y1,
            int x2,
            int y2,
            int interactionType,
            int[] consumed
    );
}
