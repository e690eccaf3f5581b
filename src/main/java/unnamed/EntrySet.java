/*
 * Presents a CompactSortedMap's mappings as a mutable Set of Map.Entry. Every operation reads or
 * writes the backing map directly, so changes show through in both directions. An entry is a
 * member only when the map holds its key with an equal value, and add and remove change the map
 * only when that membership test calls for it.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class EntrySet extends AbstractSet {
    public final CompactSortedMap map;

    public EntrySet(CompactSortedMap map, EntrySetMarker marker) {
        this.map = map;
    }

    @Override
    public final boolean add(Object o) {
        // Arguments that are not Map.Entry fail with ClassCastException, and put requires the key
        // to be Comparable.
        Map.Entry entry = (Map.Entry) o;
        // A key that is absent, or mapped to a different value, is overwritten and reported as a
        // change. For example, map {a=1} plus entry a=2 replaces 1 with 2 and returns true.
        if (!contains(entry)) {
            this.map.put((Comparable) entry.getKey(), entry.getValue());
            return true;
        }
        if (entry.getValue() == null) {
            // contains cannot tell a missing key from a null value; the size change can.
            int size = this.map.size();
            this.map.put((Comparable) entry.getKey(), null);
            return this.map.size() != size;
        }
        return false;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object o) {
        Map.Entry entry = (Map.Entry) o;
        Object obj = this.map.get(entry.getKey());
        Object value = entry.getValue();
        // Null-aware equality: a null entry value matches both a null mapping and an absent key,
        // because get returns null for either.
        return obj == value || (obj != null && obj.equals(value));
    }

    @Override
    public final Iterator<Map.Entry> iterator() {
        return new EntryIterator(this.map, null);
    }

    @Override
    public final boolean remove(Object o) {
        Map.Entry entry = (Map.Entry) o;
        if (!contains(entry)) {
            return false;
        }
        this.map.remove(entry.getKey());
        return true;
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
