/*
 * Receives lifecycle state changes and passes each source and event to the static dispatch method
 * of the LifecycleDispatcher held in owner.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleForwarder implements LifecycleEventObserver {

    public final LifecycleDispatcher owner;

    public LifecycleForwarder(LifecycleDispatcher owner, Lifecycle.State lifecycleState) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // The second argument is always passed as null here.
        LifecycleDispatcher.dispatchEvent(owner, null, source, event);
    }
}
