package unnamed;

import android.view.animation.Interpolator;

/**
 * An interpolator that also keeps the value it last gave out.
 */
public abstract class ValueInterpolator implements Interpolator {
    public abstract float getValue();
}
