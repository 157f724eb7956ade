package unnamed;

/**
 * A laid-out widget: its horizontal and vertical runs, its visibility and its resolved position.
 */
public class ConstraintWidget {
    public ConstraintHelper horizontalRun;
    public ConstraintHelper verticalRun;
    public int visibility;
    public int x;
    public int y;

    public int getVisibility() {
        return visibility;
    }

    public void setHorizontalValue(int value) {
        this.x = value;
    }

    public void setVerticalValue(int value) {
        this.y = value;
    }
}
