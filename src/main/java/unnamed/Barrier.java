package unnamed;

/**
 * A virtual widget placed on one side (0 left, 1 right, 2 top, 3 bottom) of the widgets it
 * references, plus a margin.
 */
public class Barrier extends ConstraintWidget {
    public ConstraintWidget[] widgets = new ConstraintWidget[4];
    public int widgetCount;
    public int barrierType;
    public boolean allowsGoneWidgets = true;
    public int margin;

    public int getBarrierType() {
        return barrierType;
    }

    public boolean allowsGoneWidgets() {
        return allowsGoneWidgets;
    }

    public int getMargin() {
        return margin;
    }
}
