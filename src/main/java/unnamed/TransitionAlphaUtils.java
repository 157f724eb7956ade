/*
 * Reads and writes a view's transition alpha, and falls back to plain alpha once such a call
 * throws NoSuchMethodError; attaching and detaching do nothing.
 */
package unnamed;

import android.view.View;

public abstract class TransitionAlphaUtils extends ViewAlphaHelper {
    public static boolean transitionAlphaSupported = true;

    @Override
    public void onAttached(View view) {
    }

    @Override
    public void onDetached(View view) {
    }

    @Override
    public float getAlpha(View view) {
        if (transitionAlphaSupported) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError e) {
                // The flag is static, so one failure switches every instance to plain alpha for
                // the rest of the process.
                transitionAlphaSupported = false;
            }
        }
        return view.getAlpha();
    }

    @Override
    public void setAlpha(View view, float alpha) {
        if (transitionAlphaSupported) {
            try {
                view.setTransitionAlpha(alpha);
                return;
            } catch (NoSuchMethodError e) {
                transitionAlphaSupported = false;
            }
        }
        view.setAlpha(alpha);
    }
}
