package unnamed;

import android.util.SparseArray;

/**
 * Four separate keyed containers; the fields are final but their contents can change.
 */
public class TuningBuffers {
    public final KeyedMap first = new KeyedMap();
    public final SparseArray sparseArray = new SparseArray<>();
    public final LongKeyedArray second = new LongKeyedArray();
    public final KeyedMap third = new KeyedMap();
}
