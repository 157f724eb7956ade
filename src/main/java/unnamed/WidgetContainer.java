/*
 * Holds per-axis size state for a layout container built on WidgetBase: current, minimum, maximum
 * and wrap sizes, plus an offset and a resolved flag. Child measuring uses a measurer obtained
 * from the parent, which is cast to LayoutContainer. It also uses one shared Measurement.Request
 * that is filled, passed to the measurer and read back for each widget. measureChildren walks the
 * children array, while measureWidget measures one widget with behaviours the caller supplies.
 * Subclasses provide applyBounds.
 */
package unnamed;

import java.util.HashSet;

/**
 * Base class of a container
 */

public abstract class WidgetContainer extends WidgetBase {

    public int horizontalSize = 0;
    public int verticalSize = 0;
    public int minWidth = 0;
    public int minHeight = 0;
    public int maxWidth = 0;
    public int maxHeight = 0;
    /**
     * In this class it is written by setMinWidth, setMaxWidth and updateWrapSize, so it holds
     * whichever of them ran last.
     */
    public int wrapWidth = 0;
    /**
     * In this class it is written only by setMinHeight and updateWrapSize; setMaxHeight leaves it
     * as it is.
     */
    public int wrapHeight = 0;
    public boolean resolved = false;

    public int offsetX = 0;
    public int offsetY = 0;

    /**
     * One request is reused by every measure call, so each result is copied into the widget before
     * the next call overwrites it.
     */
    public Measurement.Request measure = new Measurement.Request();
    /**
     * Filled only by measureWidget, and stays null until that method runs with a parent present.
     */
    public Measurement.Measurer measurer = null;

    public int getHorizontalSize() {
        return horizontalSize;
    }

    public void setVerticalSize(int verticalSize) {
        this.verticalSize = verticalSize;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
        this.wrapWidth = minWidth;
    }

    @Override
    public void onContainerUpdate(LayoutContainer container) {
        // A container update marks every current child through invalidateChildren.
        invalidateChildren();
    }

    /**
     * Shorthand to set all the width and height values in one go.
     */
    public void setAllSizes(int value) {
        // Wrap sizes and offsets are left unchanged.
        minWidth = value;
        horizontalSize = value;
        minHeight = value;
        verticalSize = value;
        maxWidth = value;
        maxHeight = value;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getWrapHeight() {
        return wrapHeight;
    }

    public void setHorizontalSize(int horizontalSize) {
        this.horizontalSize = horizontalSize;
    }

    public void updateWrapSize(boolean horizontalLayoutSame) {
        // When neither maximum is positive, the earlier wrap values are kept.
        if (maxWidth <= 0 && maxHeight <= 0) {
            return;
        }
        if (horizontalLayoutSame) {
            // Swaps the axes: with maxWidth 100 and maxHeight 40, wrapWidth becomes 40 and
            // wrapHeight becomes 100.
            this.wrapWidth = this.maxHeight;
            this.wrapHeight = this.maxWidth;
        } else {
            this.wrapWidth = this.maxWidth;
            this.wrapHeight = this.maxHeight;
        }
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        this.wrapWidth = maxWidth;
    }

    // Measures each non-guide child that is not fully match-constrained in both directions.
    public boolean measureChildren() {
        // Looks the measurer up from the parent into a local on every call; the measurer field is
        // neither read nor set here.
        Measurement.Measurer measurer = null;
        if (parent != null) {
            measurer = ((LayoutContainer) parent).getMeasurer();
        }
        if (measurer == null) {
            // false tells the caller that no child was measured.
            return false;
        }
        for (int i = 0; i < widgetCount; i++) {
            LayoutWidget widget = widgets[i];
            if (widget == null) {
                continue;
            }
            if (widget instanceof GuideWidget) {
                continue;
            }
            LayoutWidget.DimensionBehaviour horizontalBehaviour = widget.getDimensionBehaviour(0);
            LayoutWidget.DimensionBehaviour verticalBehaviour = widget.getDimensionBehaviour(1);
            // A child is skipped only when both axes are MATCH_CONSTRAINT and neither default
            // equals 1. For example, a child with horizontal MATCH_CONSTRAINT, default 0, and any
            // other vertical behaviour is still measured.
            if (horizontalBehaviour != LayoutWidget.DimensionBehaviour.MATCH_CONSTRAINT
                    || widget.matchConstraintDefaultWidth == 1
                    || verticalBehaviour != LayoutWidget.DimensionBehaviour.MATCH_CONSTRAINT
                    || widget.matchConstraintDefaultHeight == 1) {
                // A match-constrained axis is sent to the measurer as WRAP_CONTENT so that it
                // reports a content size.
                if (horizontalBehaviour == LayoutWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    horizontalBehaviour = LayoutWidget.DimensionBehaviour.WRAP_CONTENT;
                }
                if (verticalBehaviour == LayoutWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    verticalBehaviour = LayoutWidget.DimensionBehaviour.WRAP_CONTENT;
                }
                measure.horizontalBehaviour = horizontalBehaviour;
                measure.verticalBehaviour = verticalBehaviour;
                // The widget's current width and height are sent as the known dimensions.
                measure.horizontalDimension = widget.getWidth();
                measure.verticalDimension = widget.getHeight();
                measurer.measure(widget, measure);
                widget.setWidth(measure.measuredWidth);
                widget.setHeight(measure.measuredHeight);
                // Unlike measureWidget, this path sets the baseline distance but not the
                // has-baseline flag.
                widget.setBaselineDistance(measure.measuredBaseline);
            }
        }
        return true;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        this.wrapHeight = minHeight;
    }

    public void setResolved(boolean resolved) {
        this.resolved = resolved;
    }

    public int getVerticalSize() {
        return verticalSize;
    }

    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public boolean isResolved() {
        return resolved;
    }

    public abstract void applyBounds(int x1, int y1, int x2, int y2);

    /**
     * Skips null slots and flags each remaining child with setInContainer(true).
     */
    public void invalidateChildren() {
        for (int i = 0; i < widgetCount; i++) {
            LayoutWidget widget = widgets[i];
            if (widget != null) {
                widget.setInContainer(true);
            }
        }
    }

    /**
     * Given a widget and a width/height dimension, perform a measure of its content.
     *
     * @param widget the widget to measure the size of
     * @param dimensionBehaviour the horizontal dimension behaviour
     * @param dimension the horizontal known dimension
     * @param verticalDimensionBehaviour the vertical dimension behaviour
     * @param verticalDimension the vertical known dimension
     */
    public void measureWidget(LayoutWidget widget, LayoutWidget.DimensionBehaviour dimensionBehaviour,
                              int dimension,
                              LayoutWidget.DimensionBehaviour verticalDimensionBehaviour,
                              int verticalDimension) {
        // Caches the parent's measurer in the field, so later calls skip the lookup. Without one,
        // nothing is measured.
        if (measurer == null && getParent() != null) {
            // Assumes the parent is a LayoutContainer; any other parent type makes the cast throw.
            measurer = ((LayoutContainer) getParent()).getMeasurer();
        }
        if (measurer == null) {
            return;
        }
        measure.horizontalBehaviour = dimensionBehaviour;
        measure.verticalBehaviour = verticalDimensionBehaviour;
        measure.horizontalDimension = dimension;
        measure.verticalDimension = verticalDimension;
        // The measurer fills the measured fields of the shared request, and the lines below copy
        // them onto the widget.
        measurer.measure(widget, measure);
        widget.setWidth(measure.measuredWidth);
        widget.setHeight(measure.measuredHeight);
        widget.setHasBaseline(measure.measuredHasBaseline);
        widget.setBaselineDistance(measure.measuredBaseline);
    }

    public int getWrapWidth() {
        return wrapWidth;
    }

    /**
     * Does the container has any of the widgets referenced in the set?
     *
     * @return true if we found the widget, false otherwise
     */
    public boolean hasWidgetIn(HashSet widgets) {
        // The parameter shadows the widgets field, hence this.widgets. It returns at the first
        // match, and with no children it returns false.
        for (int i = 0; i < widgetCount; i++) {
            LayoutWidget widget = this.widgets[i];
            // Membership uses each widget's equals and hashCode.
            if (widgets.contains(widget)) {
                return true;
            }
        }
        return false;
    }
}
