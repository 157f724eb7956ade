/*
 * Wraps a view's WindowId, read once at construction, as a value whose equality and hash follow
 * that WindowId, so two tokens match when their views report equal window ids.
 */
package unnamed;

import android.view.View;
import android.view.WindowId;

public class WindowIdToken implements WindowIdentity {
    public final WindowId windowId;

    public WindowIdToken(View view) {
        this.windowId = view.getWindowId();
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof WindowIdToken) && ((WindowIdToken) obj).windowId.equals(this.windowId);
    }

    @Override
    public int hashCode() {
        return this.windowId.hashCode();
    }
}
