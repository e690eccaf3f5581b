/*
 * Wraps a map-entry iterator and passes each entry through unchanged, except that entries whose
 * value is a LazyField come back wrapped in a LazyEntry; hasNext and remove go straight to the
 * wrapped iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator<K> implements Iterator {
    public Iterator<Map.Entry<K, Object>> delegate;

    public MapEntryIterator(Iterator<Map.Entry<K, Object>> iterator) {
        this.delegate = iterator;
    }

    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    public final Object next() {
        Map.Entry<K, Object> entry = this.delegate.next();
        if (entry.getValue() instanceof LazyField) {
            return new LazyEntry<>(entry, null);
        }
        return entry;
    }

    public final void remove() {
        this.delegate.remove();
    }
}
