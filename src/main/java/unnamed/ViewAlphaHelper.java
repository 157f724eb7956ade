package unnamed;

import android.view.View;

/**
 * Reads and writes the alpha a transition gives a view, with hooks for when a view is attached
 * to or detached from the transition.
 */
public abstract class ViewAlphaHelper {
    public abstract void onAttached(View view);

    public abstract void onDetached(View view);

    public abstract float getAlpha(View view);

    public abstract void setAlpha(View view, float alpha);
}
