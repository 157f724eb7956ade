/*
 * Holds four immutable inset values and builds them from platform Insets, from a Rect, from
 * explicit numbers, or as the per-side maximum of two values. Every factory goes through of, which
 * returns the shared NONE instance when all four sides are zero. Equality and hashing compare the
 * four numbers, and toInsets converts back to platform Insets.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;

/**
 * Immutable left/top/right/bottom insets.
 */
public final class InsetsCompat {

    /**
     * of returns this for every all-zero input, but equals compares values, so a zero check must
     * not rely on identity.
     */
    public static final InsetsCompat NONE = new InsetsCompat(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetsCompat(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static InsetsCompat fromInsets(Insets insets) {
        return InsetsCompat.of(insets.left, insets.top, insets.right, insets.bottom);
    }

    /**
     * Copies the rect's edge coordinates straight into the sides, so Rect(5, 10, 20, 30) gives
     * right 20 and bottom 30, not a width or height.
     */
    public static InsetsCompat fromRect(Rect rect) {
        return InsetsCompat.of(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Takes the larger value per side, so (10, 0, 5, 0) and (4, 8, 5, 0) give (10, 8, 5, 0).
     */
    public static InsetsCompat max(InsetsCompat first, InsetsCompat second) {
        return InsetsCompat.of(
                Math.max(first.left, second.left),
                Math.max(first.top, second.top),
                Math.max(first.right, second.right),
                Math.max(first.bottom, second.bottom)
        );
    }

    public static InsetsCompat of(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return NONE;
        }
        return new InsetsCompat(left, top, right, bottom);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        InsetsCompat insets = (InsetsCompat) other;
        if (bottom != insets.bottom) {
            return false;
        }
        if (left != insets.left) {
            return false;
        }
        if (right != insets.right) {
            return false;
        }
        return top == insets.top;
    }

    @Override
    public int hashCode() {
        // Folds the sides in left, top, right, bottom order with multiplier 31, so (1, 2, 3, 4)
        // gives 33, then 1026, then 31810.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    /**
     * Converts these values to platform {@link Insets}.
     */
    public Insets toInsets() {
        return Api29Impl.of(left, top, right, bottom);
    }

    @Override
    public String toString() {
        return "Insets{"
                + "left=" + left
                + ", top=" + top
                + ", right=" + right
                + ", bottom=" + bottom
                + '}';
    }

    public static abstract class Api29Impl {
        /**
         * Wraps Insets.of, which the platform provides only from API level 29.
         */
        public static Insets of(int left, int top, int right, int bottom) {
            return Insets.of(left, top, right, bottom);
        }
    }
}
