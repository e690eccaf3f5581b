/*
 * Adapts android.util.Property to float values: the boxed set call unboxes and forwards to the
 * subclass's primitive setFloatValue.
 */
package unnamed;

import android.util.Property;

public abstract class FloatValueProperty<T> extends Property<T, Float> {
    public FloatValueProperty(String name) {
        super(Float.class, name);
    }

    @Override
    public final void set(T object, Float value) {
        setFloatValue(object, value);
    }

    public abstract void setFloatValue(T object, float value);
}
