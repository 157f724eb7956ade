package unnamed;

/**
 * Contract for reusing objects: acquire takes one, release hands one back.
 */
public interface ObjectPool {
    boolean release(Object obj);

    void releaseAll(Object[] objArr, int i);

    Object acquire();
}
