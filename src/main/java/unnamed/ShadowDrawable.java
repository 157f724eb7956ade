/*
 * Abstract Drawable base with static corner helpers; with roundedCornerShadow set, each adds (1 −
 * cos 45°) × shadowOffset, and scaleCornerOffset first multiplies the corner by 1.5.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class ShadowDrawable extends Drawable {

    public static final double COS_45 = Math.cos(Math.toRadians(45));

    public static float addCornerOffset(float corner, float shadowOffset, boolean roundedCornerShadow) {
        if (roundedCornerShadow) {
            return (float) (corner + (1 - COS_45) * shadowOffset);
        } else {
            return corner;
        }
    }

    public static float scaleCornerOffset(float corner, float shadowOffset, boolean roundedCornerShadow) {
        if (roundedCornerShadow) {
            // Example: corner 10, offset 4 gives about 16.17.
            return (float) (corner * 1.5f + (1 - COS_45) * shadowOffset);
        } else {
            return corner * 1.5f;
        }
    }

}
