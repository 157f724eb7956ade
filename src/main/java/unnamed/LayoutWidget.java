/*
 * A mutable record whose getters and setters read and write fields with no checks. Width, height
 * and baseline start at 0, and both axes start FIXED.
 */
package unnamed;

/**
 * A child widget of a layout, with its size, baseline and how each axis is sized.
 */
public class LayoutWidget {
    public enum DimensionBehaviour { FIXED, WRAP_CONTENT, MATCH_CONSTRAINT, MATCH_PARENT }

    /** Index 0 is the horizontal axis, 1 the vertical. */
    public DimensionBehaviour[] dimensionBehaviour = {DimensionBehaviour.FIXED, DimensionBehaviour.FIXED};
    public int matchConstraintDefaultWidth;
    public int matchConstraintDefaultHeight;
    public int width;
    public int height;
    public int baselineDistance;
    public boolean hasBaseline;
    public boolean inContainer;

    /**
     * orientation must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
     */
    public DimensionBehaviour getDimensionBehaviour(int orientation) {
        return dimensionBehaviour[orientation];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Plain assignment with no range check, so negative sizes are stored as given.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBaselineDistance(int baselineDistance) {
        this.baselineDistance = baselineDistance;
    }

    public void setHasBaseline(boolean hasBaseline) {
        this.hasBaseline = hasBaseline;
    }

    public void setInContainer(boolean inContainer) {
        this.inContainer = inContainer;
    }
}
