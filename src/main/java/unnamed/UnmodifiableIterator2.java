/*
 * Adapts ValueIterator so that next delegates to the subclass's nextValue, while remove always
 * throws UnsupportedOperationException.
 */
package unnamed;

public abstract class UnmodifiableIterator2 implements ValueIterator {
    @Override
    public final Object next() {
        return nextValue();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
