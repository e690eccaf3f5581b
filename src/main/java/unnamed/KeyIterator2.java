/*
 * Iterates the key strings that KeySource.getKeys returns for the owner. The keys are fetched
 * once, at construction, and remove always throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

public final class KeyIterator2 implements Iterator {
    public final KeySource owner;
    public Iterator<String> keys;

    public KeyIterator2(final KeySource owner) {
        this.owner = owner;
        this.keys = KeySource.getKeys(owner).iterator();
    }

    @Override
    public final boolean hasNext() {
        return keys.hasNext();
    }

    @Override
    public final Object next() {
        return this.keys.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
