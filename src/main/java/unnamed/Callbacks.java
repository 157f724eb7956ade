/*
 * Declares an element type whose key is the single shared Impl instance, exposed again as INSTANCE
 * on the interface.
 */
package unnamed;

public interface Callbacks extends ElementContext.Element {
    public static final Impl INSTANCE = Impl.INSTANCE;

    public final class Impl implements ElementContext.Key {
        public static final Impl INSTANCE = new Impl();
    }
}
