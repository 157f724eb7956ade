package unnamed;

/**
 * A value interpolator that knows when it has reached its end.
 */
public abstract class InterpolatorBase extends ValueInterpolator {
    public abstract boolean isFinished();
}
