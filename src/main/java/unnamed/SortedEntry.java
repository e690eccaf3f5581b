/*
 * A mutable map entry ordered by its comparable key and tied to a parent MapBuilder, which is
 * consulted before any value change. Equality and hash follow the Map.Entry contract, so it
 * compares equal to any entry with an equal key and value.
 */
package unnamed;

import java.util.Map;

public final class SortedEntry implements Comparable, Map.Entry {
    public final MapBuilder parent;
    public final Comparable key;
    public Object value;

    @Override
    public final int compareTo(Object other) {
        // Other must be a SortedEntry, or the cast throws ClassCastException. Values play no part
        // in the ordering.
        SortedEntry sortedEntry = (SortedEntry) other;
        return ((Comparable) getKey()).compareTo((Comparable) sortedEntry.getKey());
    }

    public SortedEntry(MapBuilder mapBuilder, Map.Entry entry) {
        this(mapBuilder, (Comparable) entry.getKey(), entry.getValue());
    }

    public SortedEntry(MapBuilder mapBuilder, Comparable comparable, Object obj) {
        this.parent = mapBuilder;
        this.key = comparable;
        this.value = obj;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object newValue) {
        // Mutability is checked before the old value is read or replaced.
        MapBuilder.checkMutable(this.parent);
        Object oldValue = this.value;
        this.value = newValue;
        return oldValue;
    }

    @Override
    public final String toString() {
        String keyText = String.valueOf(this.key);
        String valueText = String.valueOf(this.value);
        // Capacity is the exact result length: key "a" and value "10" give 1 + 1 + 2 = 4.
        StringBuilder stringBuilder = new StringBuilder(((1 + keyText.length()) + valueText.length()));
        stringBuilder.append(keyText);
        stringBuilder.append("=");
        stringBuilder.append(valueText);
        return stringBuilder.toString();
    }

    /**
     * Null-safe equality, under which two nulls are equal.
     */
    public static boolean objectsEqual(Object a, Object b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    @Override
    public final int hashCode() {
        Comparable comparable = this.key;
        int i = 0;
        // A null key or value contributes 0, so key k with a null value hashes to k.hashCode().
        int hashCode = comparable == null ? 0 : comparable.hashCode();
        Object obj = this.value;
        if (obj != null) {
            i = obj.hashCode();
        }
        return hashCode ^ i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        if (!objectsEqual(this.key, entry.getKey()) || !objectsEqual(this.value, entry.getValue())) {
            return false;
        }
        return true;
    }
}
