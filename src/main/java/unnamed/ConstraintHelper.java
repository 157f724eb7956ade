package unnamed;

/**
 * Resolves one widget's position along an axis, between its start and end anchors.
 */
public abstract class ConstraintHelper {
    public ConstraintWidget widget;
    public ConstraintAnchor start = new ConstraintAnchor();
    public ConstraintAnchor end = new ConstraintAnchor();
    public ConstraintAnchor lastTarget;

    public ConstraintHelper(ConstraintWidget widget) {
        this.widget = widget;
    }

    public abstract void apply();

    public abstract void measure(ConstraintSystem system);

    public abstract void reset();

    public abstract boolean isSupported();

    public abstract void resolveTargets();
}
