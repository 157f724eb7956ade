/*
 * Subclasses supply count and removeAt; the final size and remove(int) just forward to them, so
 * every List caller ends up in the subclass's code.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

public abstract class BaseRemovableList<T> extends AbstractList<T> implements List<T> {

    public abstract int count();

    @Override public final int size() {
        return count();
    }

    public abstract T removeAt(int i);

    @Override public final T remove(int i) {
        return removeAt(i);
    }
}
