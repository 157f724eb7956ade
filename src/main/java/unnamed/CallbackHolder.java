package unnamed;

import androidx.fragment.app.FragmentManager;

/**
 * An entry of a fragment lifecycle dispatcher's callbacks list: the callback, and whether it also
 * hears the events of fragments in child managers.
 */
public class CallbackHolder {
    public final FragmentManager.FragmentLifecycleCallbacks callback;
    public final boolean recursive;

    public CallbackHolder(FragmentManager.FragmentLifecycleCallbacks callback, boolean recursive) {
        this.callback = callback;
        this.recursive = recursive;
    }
}
