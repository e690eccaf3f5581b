/*
 * Wraps a boolean as a RequestParams value that can be read as a string, a boolean or a number,
 * and that answers only a toString method call; a null input becomes false.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class BooleanValue implements RequestParams {

    public BooleanValue(Boolean value) {
        // Unboxing a null Boolean would throw, so null is mapped to false before it is stored.
        this.value = (value != null) ? value : false;
    }

    @Override
    public final String getStringValue() {
        return Boolean.toString(value);
    }

    @Override
    public final Boolean getBooleanValue() {
        return value;
    }

    @Override
    public final Double toNumber() {
        // true converts to 1.0 and false to 0.0.
        return value ? 1.0 : 0.0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BooleanValue)) {
            return false;
        }

        BooleanValue that = (BooleanValue)o;
        return value == that.value;
    }

    @Override
    public final int hashCode() {
        // Hashes like the boxed Boolean, so two instances that are equal also share a hash code.
        return Boolean.valueOf(value).hashCode();
    }

    @Override
    public final Iterator<RequestParams> iterator() {
        return null;
    }

    @Override
    public final RequestParams invokeMethod(String name, RequestBuilder env, List<RequestParams> arguments) {
        if (!"toString".equals(name)) {
            // Any other name fails; for example, calling length on true gives "true.length is not
            // a function."
            throw new IllegalArgumentException(String.format("%s.%s is not a function.", Boolean.toString(value), name));
        }
        return new StringValue(Boolean.toString(value));
    }

    @Override
    public final RequestParams copy() {
        return new BooleanValue(value);
    }

    @Override
    public final String toString() {
        return String.valueOf(value);
    }

    public final boolean value;
}
