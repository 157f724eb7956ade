/*
 * Builds an android.util.Pair from any two values.
 */
package unnamed;

import android.util.Pair;

public abstract class Pairs {
    public static final Pair of(Object first, Object second) {
        return new Pair(first, second);
    }
}
