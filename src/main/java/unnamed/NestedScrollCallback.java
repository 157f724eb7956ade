package unnamed;

import android.view.View;

import androidx.core.view.NestedScrollingParent2;

/**
 * Extends NestedScrollingParent2 with one nested scroll event, passing the distances consumed and
 * left unconsumed, the type and a consumed array.
 */
public interface NestedScrollCallback extends NestedScrollingParent2 {
    void onNestedScroll(
            View target,
            int dxConsumed,
            int dyConsumed,
            int dxUnconsumed,
            int dyUnconsumed,
            int type,
            int[] consumed
    );
}
