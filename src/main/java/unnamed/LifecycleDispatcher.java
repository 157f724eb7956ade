package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * A lifecycle owner whose own lifecycle follows the events handed to it.
 */
public class LifecycleDispatcher implements LifecycleOwner {
    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    /**
     * Moves the owner's lifecycle by the event that the source reported; the tag is not read.
     */
    public static void dispatchEvent(LifecycleDispatcher owner, Object tag, LifecycleOwner source, Lifecycle.Event event) {
        owner.registry.handleLifecycleEvent(event);
    }
}
