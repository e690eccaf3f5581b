/*
 * Walks a StringValue one character at a time, giving back each character as a new one-character
 * StringValue; index is the public cursor that next advances.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CharSequenceIterator implements Iterator {
    public int index;
    public final StringValue source;

    @Override
    public final boolean hasNext() {
        return this.index < StringValue.getValue(this.source).length();
    }

    @Override
    public final Object next() {
        if (this.index >= StringValue.getValue(this.source).length()) {
            throw new NoSuchElementException();
        }
        // The post-increment reads the character at the cursor and then moves past it, so a
        // three-character value yields exactly three items.
        return new StringValue(String.valueOf(StringValue.getValue(this.source).charAt(this.index++)));
    }

    public CharSequenceIterator(StringValue source) {
        this.source = source;
        this.index = 0;
    }
}
