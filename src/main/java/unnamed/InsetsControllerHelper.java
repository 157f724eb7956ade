package unnamed;

import android.view.WindowInsetsController;

/**
 * Passes the platform's changes of the insets types an app may control on to a callback.
 */
public final class InsetsControllerHelper {

    public interface ControllableInsetsCallback {
        void onControllableInsetsChanged(Api30Impl impl, int typeMask);
    }

    public static final class Api30Impl {

        /**
         * Hands the new mask of controllable insets types, reported for impl, to the callback.
         */
        public static void dispatchControllableInsetsChanged(Api30Impl impl,
                ControllableInsetsCallback callback, WindowInsetsController controller, int typeMask) {
            callback.onControllableInsetsChanged(impl, typeMask);
        }
    }
}
