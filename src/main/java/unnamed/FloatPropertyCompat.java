/*
 * Adapts a platform FloatProperty to an abstract get and set of a float on an untyped object. The
 * factory's anonymous subclass casts the object to the property's type, delegates both calls and
 * keeps the property's name.
 */
package unnamed;

import android.util.FloatProperty;

public abstract class FloatPropertyCompat {
    final String mPropertyName;
    public FloatPropertyCompat(String name) {
        this.mPropertyName = name;
    }

    public static <T> FloatPropertyCompat createFloatPropertyCompat(FloatProperty<T> property) {
        return new FloatPropertyCompat(property.getName()){
            @Override
            public float getValue(Object object) {
                return ((Float)property.get((T) object)).floatValue();
            }

            @Override
            public void setValue(Object object, float value) {
                property.setValue((T) object, value);
            }
        };
    }
    public abstract float getValue(Object object);

    public abstract void setValue(Object object, float value);
}
