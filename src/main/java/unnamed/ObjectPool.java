/*
 * Declares a pool contract: take an instance with acquire, and hand instances back one at a time
 * or in bulk.
 */
package unnamed;

public interface ObjectPool {
    boolean release(Object instance);

    void releaseAll(Object[] instances, int count);

    Object acquire();
}
