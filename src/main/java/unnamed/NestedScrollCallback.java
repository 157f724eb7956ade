package unnamed;

import android.view.View;

import androidx.core.view.NestedScrollingParent2;

/**
 * Extends NestedScrollingParent2 with one nested scroll event, passing positions, type and a consumed
 * array.
 */
public interface NestedScrollCallback extends NestedScrollingParent2 {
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
