package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One edge of a widget in the dependency graph: the anchors it targets, the anchors that depend
 * on it, and its position once resolved.
 */
public class ConstraintAnchor {
    public enum Type { LEFT, TOP, RIGHT, BOTTOM }

    public final List<ConstraintAnchor> targets = new ArrayList<>();
    public final List<ConstraintAnchor> dependents = new ArrayList<>();
    public Type type;
    public boolean resolved;
    public int finalValue;

    public void setValue(int value) {
        this.finalValue = value;
        this.resolved = true;
    }

    public void clear() {
        targets.clear();
        dependents.clear();
        resolved = false;
        finalValue = 0;
    }
}
