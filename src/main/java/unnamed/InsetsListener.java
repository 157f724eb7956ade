/*
 * Receives changes in which window insets can be controlled and forwards the controller and type
 * mask, together with the Api30Impl given at construction, to Api30Impl's static dispatch method.
 */
package unnamed;

import android.view.WindowInsetsController;

public final class InsetsListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final InsetsControllerHelper.Api30Impl impl;

    public InsetsListener(InsetsControllerHelper.Api30Impl impl, InsetsControllerHelper.ControllableInsetsCallback callback) {
        this.impl = impl;
    }

    @Override
    public final void onControllableInsetsChanged(WindowInsetsController windowInsetsController, int typeMask) {
        InsetsControllerHelper.Api30Impl.dispatchControllableInsetsChanged(this.impl, null, windowInsetsController, typeMask);
    }
}
