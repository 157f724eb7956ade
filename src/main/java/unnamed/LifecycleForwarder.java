package unnamed;

import androidx.lifecycle.O000OoO;
import androidx.lifecycle.o0Ooo;

public final class LifecycleForwarder implements o0Ooo {

    public final LifecycleDispatcher owner;

    public LifecycleForwarder(LifecycleDispatcher owner, LifecycleState lifecycleState) {
        this.owner = owner;
    }

    /**
     * Passes every event straight to the owner's dispatcher, with null as the second argument.
     */
    @Override
    public final void OoooOO0(LifecycleSource source, O000OoO.OOO0 event) {
        LifecycleDispatcher.dispatchEvent(owner, null, source, event);
    }
}
