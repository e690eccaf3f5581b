package unnamed;

public final class CachedHashMap<K, V> extends k4<K, V> {

    public int cachedHash;

    @Override
    public void clear() {
        cachedHash = 0;
        super.clear();
    }

    @Override
    public int hashCode() {
        if (cachedHash == 0) {
            cachedHash = super.hashCode();
        }
        return cachedHash;
    }

    @Override
    public void j(q4<? extends K,? extends V> map) {
        cachedHash = 0;
        super.j(map);
    }

    @Override
    public V k(int index) {
        cachedHash = 0;
        return super.k(index);
    }

    @Override
    public V l(int index, V value) {
        cachedHash = 0;
        return super.l(index, value);
    }

    @Override
    public V put(K key, V value) {
        cachedHash = 0;
        return super.put(key, value);
    }
}
