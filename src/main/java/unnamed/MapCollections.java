/*
 * Presents keys, values and entries as Collection and Set views over storage addressed by
 * position, with every read and write going through the abstract col* hooks. In those hooks,
 * column or offset 0 selects the key and 1 selects the value. Each view is created lazily and
 * cached, and each is live: removals and clears act on the backing storage. Position-based loops
 * and iterators step their index back after colRemoveAt because they expect later entries to move
 * down by one.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public abstract class MapCollections<K, V> {
   /**
    * Each of the three caches is filled on first request and then returned unchanged, so repeated
    * calls yield the same view object.
    */
   @Nullable
   public EntrySetView entrySetCache;
   @Nullable
   public KeySetView keySetCache;
   @Nullable
   public ValuesView valuesCache;

   /**
    * Returns true for an empty collection and stops at the first key the map lacks.
    */
   public static <K, V> boolean containsAllKeys(Map<K, V> map, Collection<?> keys) {
      Iterator iterator = keys.iterator();

      do {
         if (!iterator.hasNext()) {
            return true;
         }
      } while(map.containsKey(iterator.next()));

      return false;
   }

   /**
    * Two sets are equal when they have the same size and self contains every element of the other.
    * A NullPointerException or ClassCastException from containsAll, for example from a set that
    * rejects null lookups, is treated as not equal.
    */
   public static <T> boolean setEquals(Set<T> self, Object other) {
      if (self == other) {
         return true;
      } else if (!(other instanceof Set)) {
         return false;
      } else {
         try {
            Set<?> otherSet = (Set)other;
            if (self.size() == otherSet.size() && self.containsAll(otherSet)) {
               return true;
            }
            return false;
         } catch (NullPointerException | ClassCastException e) {
            return false;
         }
      }
   }

   /**
    * Reports a change by comparing sizes, so duplicate or absent keys in the collection do not
    * cause a true result.
    */
   public static <K, V> boolean removeAllKeys(Map<K, V> map, Collection<?> keys) {
      int initialSize = map.size();
      Iterator iterator = keys.iterator();

      while(iterator.hasNext()) {
         Object key = iterator.next();
         map.remove(key);
      }

      return initialSize != map.size();
   }

   /**
    * Removes through the map's key-set iterator, so colGetMap must return a map whose key-set
    * iterator supports remove.
    */
   public static <K, V> boolean retainAllKeys(Map<K, V> map, Collection<?> keys) {
      int initialSize = map.size();
      Iterator<K> iterator = map.keySet().iterator();

      while(iterator.hasNext()) {
         Object key = iterator.next();
         if (!keys.contains(key)) {
            iterator.remove();
         }
      }

      return initialSize != map.size();
   }

   public Set<Map.Entry<K, V>> entrySet() {
      if (this.entrySetCache == null) {
         this.entrySetCache = new EntrySetView();
      }

      return this.entrySetCache;
   }

   public Set<K> keySet() {
      if (this.keySetCache == null) {
         this.keySetCache = new KeySetView();
      }

      return this.keySetCache;
   }

   public Collection<V> values() {
      if (this.valuesCache == null) {
         this.valuesCache = new ValuesView();
      }

      return this.valuesCache;
   }

   public Object[] toArrayImpl(int column) {
      int size = this.colGetSize();
      Object[] result = new Object[size];

      for(int i = 0; i < size; ++i) {
         result[i] = this.colGetEntry(i, column);
      }

      return result;
   }

   /**
    * Follows the Collection.toArray contract. If the array is too short, a new one with the same
    * component type is allocated. If it is longer, the slot just after the data is set to null.
    * For example, with size 2 and an array of length 5, slots 0 and 1 get entries, slot 2 becomes
    * null and slots 3 and 4 are left as they were.
    */
   public <T> T[] toArrayOf(T[] array, int column) {
      int size = this.colGetSize();
      T[] result;
      if (array.length < size) {
         result = (T[]) Array.newInstance(array.getClass().getComponentType(), size);
      } else {
         result = array;
      }

      for(int i = 0; i < size; ++i) {
         result[i] = (T)this.colGetEntry(i, column);
      }

      if (result.length > size) {
         result[size] = null;
      }

      return result;
   }

   /**
    * Number of stored entries. The views and iterators treat valid positions as 0 to this value
    * minus one.
    */
   public abstract int colGetSize();

   /**
    * Returns the key at index when offset is 0, and the value when offset is 1.
    */
   public abstract Object colGetEntry(int index, int offset);

   public abstract int colIndexOfKey(Object key);

   public abstract int colIndexOfValue(Object value);

   public abstract Map<K, V> colGetMap();

   /**
    * Called by EntrySetView.addAll, which treats a size increase as the sign that a new key was
    * added.
    */
   public abstract void colPut(K key, V value);

   public abstract V colSetValue(int index, V value);

   /**
    * The removal loops and both iterators rely on entries after index shifting down one position
    * when this runs.
    */
   public abstract void colRemoveAt(int index);

   public abstract void colClear();

   /**
    * Live view of the value column. Values cannot be added; removal by value goes through
    * colIndexOfValue and removes the first match.
    */
   public final class ValuesView implements Collection<V> {
      @Override
      public boolean add(V elem) {
         throw new UnsupportedOperationException();
      }

      @Override
      public boolean addAll(Collection<? extends V> collection) {
         throw new UnsupportedOperationException();
      }

      @Override
      public void clear() {
         MapCollections.this.colClear();
      }

      @Override
      public boolean contains(Object item) {
         return MapCollections.this.colIndexOfValue(item) >= 0;
      }

      @Override
      public boolean containsAll(Collection<?> collection) {
         Iterator iterator = collection.iterator();

         do {
            if (!iterator.hasNext()) {
               return true;
            }
         } while(this.contains(iterator.next()));

         return false;
      }

      @Override
      public boolean isEmpty() {
         return MapCollections.this.colGetSize() == 0;
      }

      @Override
      public Iterator<V> iterator() {
         return new ColumnIterator<>(1);
      }

      @Override
      public boolean remove(Object item) {
         int index = MapCollections.this.colIndexOfValue(item);
         if (index >= 0) {
            MapCollections.this.colRemoveAt(index);
            return true;
         } else {
            return false;
         }
      }

      @Override
      public boolean removeAll(Collection<?> collection) {
         int size = MapCollections.this.colGetSize();
         boolean changed = false;

         for(int i = 0; i < size; ++i) {
            if (collection.contains(MapCollections.this.colGetEntry(i, 1))) {
               MapCollections.this.colRemoveAt(i);
               // Stepping i and size back after removing makes the loop examine the entry that
               // moved into slot i. For example, with three entries and a match at 0, the loop
               // checks the old entry 1 next at index 0 instead of skipping it.
               --i;
               --size;
               changed = true;
            }
         }

         return changed;
      }

      @Override
      public boolean retainAll(Collection<?> collection) {
         int size = MapCollections.this.colGetSize();
         boolean changed = false;

         for(int i = 0; i < size; ++i) {
            if (!collection.contains(MapCollections.this.colGetEntry(i, 1))) {
               MapCollections.this.colRemoveAt(i);
               --i;
               --size;
               changed = true;
            }
         }

         return changed;
      }

      @Override
      public int size() {
         return MapCollections.this.colGetSize();
      }

      @Override
      public Object[] toArray() {
         return MapCollections.this.toArrayImpl(1);
      }

      @Override
      public <T> T[] toArray(T[] array) {
         return MapCollections.this.toArrayOf(array, 1);
      }
   }

   /**
    * Live view of the key column. contains, remove, iteration and size use the index hooks, while
    * containsAll, removeAll and retainAll go through colGetMap and the static helpers.
    */
   public final class KeySetView implements Set<K> {
      @Override
      public boolean add(K elem) {
         throw new UnsupportedOperationException();
      }

      @Override
      public boolean addAll(Collection<? extends K> collection) {
         throw new UnsupportedOperationException();
      }

      @Override
      public void clear() {
         MapCollections.this.colClear();
      }

      @Override
      public boolean contains(Object item) {
         return MapCollections.this.colIndexOfKey(item) >= 0;
      }

      @Override
      public boolean containsAll(Collection<?> collection) {
         return MapCollections.containsAllKeys(MapCollections.this.colGetMap(), collection);
      }

      @Override
      public boolean equals(Object object) {
         return MapCollections.setEquals(this, object);
      }

      /**
       * Sum of the key hashes, with null counting as 0, as the Set contract requires, so this
       * view's hash matches any equal set.
       */
      @Override
      public int hashCode() {
         int result = 0;

         for(int i = MapCollections.this.colGetSize() - 1; i >= 0; --i) {
            Object key = MapCollections.this.colGetEntry(i, 0);
            result += key == null ? 0 : key.hashCode();
         }

         return result;
      }

      @Override
      public boolean isEmpty() {
         return MapCollections.this.colGetSize() == 0;
      }

      @Override
      public Iterator<K> iterator() {
         return new ColumnIterator<>(0);
      }

      @Override
      public boolean remove(Object item) {
         int index = MapCollections.this.colIndexOfKey(item);
         if (index >= 0) {
            MapCollections.this.colRemoveAt(index);
            return true;
         } else {
            return false;
         }
      }

      @Override
      public boolean removeAll(Collection<?> collection) {
         return MapCollections.removeAllKeys(MapCollections.this.colGetMap(), collection);
      }

      @Override
      public boolean retainAll(Collection<?> collection) {
         return MapCollections.retainAllKeys(MapCollections.this.colGetMap(), collection);
      }

      @Override
      public int size() {
         return MapCollections.this.colGetSize();
      }

      @Override
      public Object[] toArray() {
         return MapCollections.this.toArrayImpl(0);
      }

      @Override
      public <T> T[] toArray(T[] array) {
         return MapCollections.this.toArrayOf(array, 0);
      }
   }

   /**
    * Iterates one column by position. size is taken at construction and adjusted only by this
    * iterator's own remove.
    */
   public final class ColumnIterator<T> implements Iterator<T> {
      public final int column;
      public int index;
      public int size;
      public boolean canRemove = false;

      public ColumnIterator(int column) {
         this.column = column;
         this.size = MapCollections.this.colGetSize();
      }

      @Override
      public boolean hasNext() {
         return this.index < this.size;
      }

      @Override
      public T next() {
         if (!this.hasNext()) {
            throw new NoSuchElementException();
         } else {
            T object = (T) MapCollections.this.colGetEntry(this.index, this.column);
            ++this.index;
            this.canRemove = true;
            return object;
         }
      }

      /**
       * remove is allowed once per next. Stepping index back makes the following next return the
       * entry that shifted into the removed slot.
       */
      @Override
      public void remove() {
         if (!this.canRemove) {
            throw new IllegalStateException();
         } else {
            --this.index;
            --this.size;
            this.canRemove = false;
            MapCollections.this.colRemoveAt(this.index);
         }
      }
   }

   /**
    * Live view of the entries. add, remove, removeAll, retainAll and both toArray methods throw
    * UnsupportedOperationException; additions are possible only through addAll.
    */
   public final class EntrySetView implements Set<Map.Entry<K, V>> {
      @Override
      public boolean add(Map.Entry<K, V> entry) {
         return this.addEntry(entry);
      }

      public boolean addEntry(Map.Entry<K, V> entry) {
         throw new UnsupportedOperationException();
      }

      /**
       * Each entry goes through colPut. The result is true only if the entry count grew, so a call
       * that only replaces values of existing keys returns false.
       */
      @Override
      public boolean addAll(Collection<? extends Map.Entry<K, V>> collection) {
         int oldSize = MapCollections.this.colGetSize();
         Iterator iterator = collection.iterator();

         while(iterator.hasNext()) {
            Map.Entry<K, V> entry = (Map.Entry)iterator.next();
            MapCollections.this.colPut(entry.getKey(), entry.getValue());
         }

         return oldSize != MapCollections.this.colGetSize();
      }

      @Override
      public void clear() {
         MapCollections.this.colClear();
      }

      /**
       * Finds the key by index, then passes the stored value and the entry's value to m4.c.
       * Anything that is not a Map.Entry, or a key not present, gives false.
       */
      @Override
      public boolean contains(Object object) {
         if (!(object instanceof Map.Entry)) {
            return false;
         } else {
            Map.Entry<?, ?> e = (Map.Entry)object;
            int index = MapCollections.this.colIndexOfKey(e.getKey());
            if (index < 0) {
               return false;
            } else {
               Object foundVal = MapCollections.this.colGetEntry(index, 1);
               return m4.c(foundVal, e.getValue());
            }
         }
      }

      @Override
      public boolean containsAll(Collection<?> collection) {
         Iterator iterator = collection.iterator();

         do {
            if (!iterator.hasNext()) {
               return true;
            }
         } while(this.contains(iterator.next()));

         return false;
      }

      @Override
      public boolean equals(Object object) {
         return MapCollections.setEquals(this, object);
      }

      /**
       * Sums key hash XOR value hash per entry, with null counting as 0, which matches the
       * Map.Entry hash rule.
       */
      @Override
      public int hashCode() {
         int result = 0;

         for(int i = MapCollections.this.colGetSize() - 1; i >= 0; --i) {
            Object key = MapCollections.this.colGetEntry(i, 0);
            Object value = MapCollections.this.colGetEntry(i, 1);
            result += (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
         }

         return result;
      }

      @Override
      public boolean isEmpty() {
         return MapCollections.this.colGetSize() == 0;
      }

      @Override
      public Iterator<Map.Entry<K, V>> iterator() {
         return new EntryIterator();
      }

      @Override
      public boolean remove(Object object) {
         throw new UnsupportedOperationException();
      }

      @Override
      public boolean removeAll(Collection<?> collection) {
         throw new UnsupportedOperationException();
      }

      @Override
      public boolean retainAll(Collection<?> collection) {
         throw new UnsupportedOperationException();
      }

      @Override
      public int size() {
         return MapCollections.this.colGetSize();
      }

      @Override
      public Object[] toArray() {
         throw new UnsupportedOperationException();
      }

      @Override
      public <T> T[] toArray(T[] array) {
         throw new UnsupportedOperationException();
      }
   }

   /**
    * The iterator is itself the Map.Entry returned by next, so every call to next returns the same
    * object, moved to the next position. An entry must not be kept after advancing; accessors
    * throw IllegalStateException before the first next and after remove.
    */
   public final class EntryIterator implements Iterator<Map.Entry<K, V>>, Map.Entry<K, V> {
      public boolean valid = false;
      /**
       * last is the final index, fixed at construction. With three entries, last is 2 and index
       * starts at -1, so next visits 0, 1 and 2, and hasNext becomes false once index reaches 2.
       */
      public int last = MapCollections.this.colGetSize() - 1;
      public int index = -1;

      public Map.Entry<K, V> nextEntry() {
         if (!this.hasNext()) {
            throw new NoSuchElementException();
         } else {
            ++this.index;
            this.valid = true;
            return this;
         }
      }

      @Override
      public boolean equals(Object o) {
         if (!this.valid) {
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
         } else if (!(o instanceof Map.Entry)) {
            return false;
         } else {
            Map.Entry<?, ?> entry = (Map.Entry)o;
            return m4.c(entry.getKey(), MapCollections.this.colGetEntry(this.index, 0))
                    && m4.c(entry.getValue(), MapCollections.this.colGetEntry(this.index, 1));
         }
      }

      @Override
      public K getKey() {
         if (!this.valid) {
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
         } else {
            return (K) MapCollections.this.colGetEntry(this.index, 0);
         }
      }

      @Override
      public V getValue() {
         if (!this.valid) {
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
         } else {
            return (V) MapCollections.this.colGetEntry(this.index, 1);
         }
      }

      @Override
      public boolean hasNext() {
         return this.index < this.last;
      }

      @Override
      public int hashCode() {
         if (!this.valid) {
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
         } else {
            Object key = MapCollections.this.colGetEntry(this.index, 0);
            Object value = MapCollections.this.colGetEntry(this.index, 1);
            return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
         }
      }

      @Override
      public Map.Entry<K, V> next() {
         return this.nextEntry();
      }

      /**
       * After removing the current entry, index and last both step back so the next call lands on
       * the entry that shifted into this slot. valid is cleared so a second remove throws.
       */
      @Override
      public void remove() {
         if (!this.valid) {
            throw new IllegalStateException();
         } else {
            MapCollections.this.colRemoveAt(this.index);
            --this.index;
            --this.last;
            this.valid = false;
         }
      }

      /**
       * Writes straight through to the storage at the current index and returns whatever
       * colSetValue returns.
       */
      @Override
      public V setValue(V object) {
         if (!this.valid) {
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
         } else {
            return MapCollections.this.colSetValue(this.index, object);
         }
      }

      @Override
      public String toString() {
         return this.getKey() + "=" + this.getValue();
      }
   }
}
