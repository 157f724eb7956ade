package unnamed;

/**
 * A context made of elements, each found by its key.
 */
public interface ElementContext {

    interface Key {
    }

    interface Element {
    }
}
