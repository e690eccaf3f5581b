/*
 * Iterator base whose remove() is final and always throws UnsupportedOperationException, so
 * subclasses supply only hasNext and next.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.DoNotCall;

import java.util.Iterator;

@GwtCompatible
public abstract class ReadOnlyIterator<E> implements Iterator<E> {
    @Override
    @Deprecated
    @DoNotCall
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
