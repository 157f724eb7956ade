/*
 * Unboxes a Float into a double; a null value throws NullPointerException.
 */
package unnamed;

import java.util.function.ToDoubleFunction;

public class FloatValueMapper implements ToDoubleFunction<Float> {
    @Override
    public double applyAsDouble(Float value) {
        return value;
    }
}
