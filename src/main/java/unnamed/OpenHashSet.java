/*
 * Stores non-null elements in a power-of-two array, probing linearly from a mixed hashCode. add
 * scans the probe run for an equal element, stores at the first free slot, and calls resize once
 * size reaches threshold. remove follows the same run and hands the slot to shiftBackAfterRemove,
 * which pulls later entries back so runs stay unbroken. Fields are public and getTable returns the
 * live array, so outside writes bypass these rules.
 */
package unnamed;

import io.reactivex.internal.util.Pow2;

/**
 * 使用开放寻址（线性探测）实现的简单哈希集合。
 * <p>
 * 设计特性：
 * - 使用 2 次幂大小的数组和 {@code mask} 做快速索引；
 * - 元素为 null 代表空槽（因此集合中不允许保存 null 元素）；
 * - 冲突通过线性探测寻址解决；
 * - 当元素数量达到阈值时自动扩容（×2）并重新散列；
 * - 删除使用 back-shifting（后移填补）方式以保持探测链完整性。
 *
 * 使用注意：
 * - 此实现不是线程安全的，外部需同步访问；
 * - 默认负载因子为 0.75，可通过构造函数自定义。
 */
public final class OpenHashSet<T>
{
    /**
     * Count of stored elements; threshold is capacity times loadFactor and is recomputed by each
     * resize.
     */
    public int size;

    public int threshold;

    public T[] table;

    /**
     * Capacity minus 1, so index & mask wraps probes past the table end back to 0.
     */
    public int mask;

    public final float loadFactor;

    public OpenHashSet()
    {
        this(16, 0.75f);
    }

    /**
     * Creates a set with the given capacity and load factor.
     * @param n     expected capacity.
     * @param  f    the load factor.
     */
    @SuppressWarnings("unchecked")
    public OpenHashSet( final int n, final float f )
    {
        loadFactor = f;
        // The default 16 and 0.75 give mask 15 and threshold 12; n = 10 also rounds up to 16.
        int tableSize = Pow2.roundToPowerOfTwo(n);
        mask = tableSize - 1;
        threshold = (int)(tableSize * f);
        table = (T[])new Object[tableSize];
    }

    public static int hash(int x) {
        // The multiply spreads bits upward and the xor folds the top 16 bits down, so the low bits
        // picked by mask depend on the whole hashCode.
        int h = x * 0x9E3779B9;
        return h ^ (h >>> 16);
    }


    /**
     * 将元素加入集合。
     * @param k 要加入的元素（不能为 null）
     * @return 如果元素之前不存在并成功加入则 true；如果元素已存在则 false
     */
    public boolean add(final T k){
        T[] key = this.table;
        int pos;
        // A null k throws NullPointerException here; finding an equal element returns false, so
        // duplicates are never stored.
        for( pos = hash(k.hashCode()) & mask; key[pos] != null; pos = ( pos + 1 ) & mask ) {
            if ( key[pos].equals( k ) )
                return false;
        }
        key[pos] = k;
        // With the defaults, the twelfth add reaches threshold 12 and doubles the table to 32 with
        // threshold 24.
        if ( ++size >= threshold ) resize();
        return true;
    }

    public Object[] getTable() {
        return table;
    }

    /**
     * 当元素数量达到阈值时将表容量翻倍并重新散列到新的数组中。
     */
    @SuppressWarnings("unchecked")
    public void resize(){
        T[] key = this.table;
        int oldCapacity = key.length;
        int newCapacity = oldCapacity << 1;
        int newMask = newCapacity - 1;
        final Object[] newKey = new Object[ newCapacity ];

        // i walks the old array down from its end while j counts the elements still to move, so
        // scanning stops after size entries.
        int i = oldCapacity, pos;

        for( int j = size; j-- != 0; ) {
            while ( key[--i] == null ) ;
            // Elements are already distinct, so reinsertion probes to the first free slot without
            // any equals check.
            if ( newKey[ pos = hash(key[i].hashCode()) & newMask ] != null ) while ( newKey[ pos = ( pos + 1 ) & newMask ] != null ) ;
            newKey[pos] = key[i];
        }
        mask = newMask;
        threshold = (int)(newCapacity * loadFactor);
        this.table =  (T[])newKey;
    }

    /**
     * 从集合中移除指定元素。
     * 使用后移（back-shifting）方式维护线性探测链的连续性。
     * @param o 要移除的元素
     * @return 如果元素存在并被移除则 true，否则 false
     */
    public boolean remove( final T o ){
        final T[] key = this.table;
        // A null o throws NullPointerException; reaching an empty slot before a match means the
        // element is absent.
        int pos = hash(o.hashCode()) & mask;
        T curr;
        // The starting point.
        if ( ( curr = key[ pos ] ) == null ) return false;
        if ( curr.equals( o ) ) return shiftBackAfterRemove( pos, key, this.mask );
        while (true) {
            if ( ( curr = key[ pos = ( pos + 1 ) & this.mask ] ) == null ) return false;
            if ( curr.equals( o ) ) return shiftBackAfterRemove( pos, key, this.mask );
        }
    }

    /**
     * Decrements size, then repeatedly moves a later entry of the same probe run into the hole at
     * last, and clears the final hole when an empty slot ends the run.
     */
    public boolean shiftBackAfterRemove(int pos, T[] key, int mask) {
        --this.size;
        int last, slot;
        T curr;

        while( true ) {
            pos = ( last = pos ) + 1 & mask;

            while( true ) {
                if ( ( curr = key[ pos ] ) == null ) {
                    key[ last ] = null;
                    return true;
                }

                slot = hash(key[pos].hashCode()) & mask;

                // An entry whose home slot lies cyclically in (last, pos] stays put, since moving
                // it before its home would hide it. Otherwise it fills last. Example with mask 7:
                // A home 3 at slot 3, B home 3 at 4, C home 5 at 5; removing A moves B to 3,
                // leaves C, clears 4.
                if ( last <= pos ) {
                    if ( last >= slot || slot > pos ) break;
                } else if ( last >= slot && slot > pos )  break;

                pos = pos + 1 & mask;
            }

            key[last] = curr;
        }
    }
}
