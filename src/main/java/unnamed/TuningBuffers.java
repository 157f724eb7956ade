/*
 * Groups four collections, two ArrayMaps, a SparseArray and a LongSparseArray, which are created
 * empty with the object and never reassigned.
 */
package unnamed;

import android.util.SparseArray;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

public class TuningBuffers {
    public final ArrayMap first = new ArrayMap();
    public final SparseArray sparseArray = new SparseArray<>();
    public final LongSparseArray second = new LongSparseArray();
    public final ArrayMap third = new ArrayMap();
}
