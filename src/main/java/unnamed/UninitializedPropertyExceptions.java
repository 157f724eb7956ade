/*
 * Creates a new InspectionCompanion.UninitializedPropertyMapException and returns it without
 * throwing it.
 */
package unnamed;

import android.view.inspector.InspectionCompanion;

public abstract class UninitializedPropertyExceptions {
    public static InspectionCompanion.UninitializedPropertyMapException create() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }
}
