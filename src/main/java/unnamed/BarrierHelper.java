/*
 * Wires a barrier widget into a graph of anchors and then places it from the positions of the
 * widgets it references. apply must run first. It sets the type of start from the barrier type and
 * links start to the matching anchors of the referenced widgets and to the barrier's own run start
 * and end. measure reads the final values of those referenced anchors to set start's value, and
 * resolveTargets copies that value onto the barrier's horizontal or vertical position.
 */
package unnamed;

import android.view.View;

public class BarrierHelper extends ConstraintHelper{
    public BarrierHelper(ConstraintWidget widget) {
        super(widget);
    }
    /**
     * Makes start a target of the given anchor and lists start among that anchor's dependents, the
     * reverse direction of the links made for referenced widgets.
     */
    private void linkAnchors(ConstraintAnchor target) {
        this.start.targets.add(target);
        target.dependents.add(this.start);
    }
    @Override
    public void apply() {
        // A helper over any widget that is not a Barrier does nothing here, leaving start
        // unresolved and unlinked.
        if (this.widget instanceof Barrier) {
            this.start.resolved = true;
            Barrier barrier = (Barrier)this.widget;
            int type = barrier.getBarrierType();
            boolean allowsGoneWidget = barrier.allowsGoneWidgets();
            // Barrier types: 0 left, 1 right, 2 top, 3 bottom; any other type links nothing
            switch(type) {
                case 3: {
                    this.start.type = ConstraintAnchor.Type.BOTTOM;
                    for (int i = 0; i < barrier.widgetCount; ++i) {
                        ConstraintWidget widget = barrier.widgets[i];
                        // Gone widgets are left out unless the barrier allows gone
                        // widgets. If nothing is referenced, start ends up with no dependents.
                        if (!allowsGoneWidget && widget.getVisibility() == View.GONE) continue;
                        // A bottom barrier follows the end of each widget's vertical run; the top
                        // case uses the start, and the right and left cases use the horizontal run
                        // the same way.
                        ConstraintAnchor target = widget.verticalRun.end;
                        target.targets.add(this.start);
                        this.start.dependents.add(target);
                    }
                    this.linkAnchors(this.widget.verticalRun.start);
                    this.linkAnchors(this.widget.verticalRun.end);
                    break;
                }
                case 2: {
                    this.start.type = ConstraintAnchor.Type.TOP;
                    for (int i = 0; i < barrier.widgetCount; ++i) {
                        ConstraintWidget widget = barrier.widgets[i];
                        if (!allowsGoneWidget && widget.getVisibility() == View.GONE) continue;
                        ConstraintAnchor target = widget.verticalRun.start;
                        target.targets.add(this.start);
                        this.start.dependents.add(target);
                    }
                    this.linkAnchors(this.widget.verticalRun.start);
                    this.linkAnchors(this.widget.verticalRun.end);
                    break;
                }
                case 1: {
                    this.start.type = ConstraintAnchor.Type.RIGHT;
                    for (int i = 0; i < barrier.widgetCount; ++i) {
                        ConstraintWidget widget = barrier.widgets[i];
                        if (!allowsGoneWidget && widget.getVisibility() == View.GONE) continue;
                        ConstraintAnchor target = widget.horizontalRun.end;
                        target.targets.add(this.start);
                        this.start.dependents.add(target);
                    }
                    this.linkAnchors(this.widget.horizontalRun.start);
                    this.linkAnchors(this.widget.horizontalRun.end);
                    break;
                }
                case 0: {
                    this.start.type = ConstraintAnchor.Type.LEFT;
                    for (int i = 0; i < barrier.widgetCount; ++i) {
                        ConstraintWidget widget = barrier.widgets[i];
                        if (!allowsGoneWidget && widget.getVisibility() == View.GONE) continue;
                        ConstraintAnchor target = widget.horizontalRun.start;
                        target.targets.add(this.start);
                        this.start.dependents.add(target);
                    }
                    this.linkAnchors(this.widget.horizontalRun.start);
                    this.linkAnchors(this.widget.horizontalRun.end);
                }
            }
        }
    }

    @Override
    public void measure(ConstraintSystem system) {
        Barrier barrier = (Barrier)this.widget;
        int barrierType = barrier.getBarrierType();
        // min starts at -1 as a not-yet-set marker while max starts at 0; with no dependents,
        // start gets -1 plus the margin for left and top, or the margin alone for right and
        // bottom.
        int max = 0;
        int min = -1;
        for (ConstraintAnchor dependent : this.start.dependents) {
            int finalValue = dependent.finalValue;
            if (min == -1 || finalValue < min) {
                min = finalValue;
            }
            if (max >= finalValue) continue;
            max = finalValue;
        }
        // Left and top barriers sit at the smallest referenced edge, right and bottom at the
        // largest. Example: final values 10, 40 and 25 with margin 8 give 18 for a left barrier
        // and 48 for a right one.
        switch (barrierType) {
            case 0: 
            case 2: {
                this.start.setValue(min + barrier.getMargin());
                break;
            }
            default: {
                this.start.setValue(max + barrier.getMargin());
            }
        }
    }

    @Override
    public void reset() {
        this.lastTarget = null;
        this.start.clear();
    }

    /**
     * Reports false whatever barrier type or referenced widgets the helper holds.
     */
    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void resolveTargets() {
        if (!(this.widget instanceof Barrier)) {
            return;
        }
        int type = ((Barrier)this.widget).getBarrierType();
        // Types 0 and 1 (left, right) write start's final value as the barrier's horizontal
        // position; every other type writes it as the vertical position.
        switch(type) {
            case 1:
            case 0: {
                this.widget.setHorizontalValue(this.start.finalValue);
                break;
            }
            default: {
                this.widget.setVerticalValue(this.start.finalValue);
            }
        }
    }
}
