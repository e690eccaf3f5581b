/*
 * Read-only iterator over the backing string list of a ReadOnlyStringList. hasNext and next
 * delegate to that list's own iterator, while remove always throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

public final class KeyIterator implements Iterator {
    public final ReadOnlyStringList map;
    public final Iterator<String> keyIterator;

    public KeyIterator(ReadOnlyStringList list) {
        this.map = list;
        this.keyIterator = ReadOnlyStringList.getBackingList(list).iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.keyIterator.hasNext();
    }

    @Override
    public final Object next() {
        return (String) this.keyIterator.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
