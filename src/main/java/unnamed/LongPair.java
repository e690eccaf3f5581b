/*
 * A diffable pair of longs where any two pairs count as the same item and differ only in content,
 * so (1, 2) against (1, 3) is the same item with changed contents.
 */
package unnamed;

import androidx.annotation.NonNull;

public class LongPair implements DiffableItem<LongPair> {
    public long first;
    public long second;

    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }

    public long getFirst() {
        return first;
    }

    @Override
    public boolean isSameInstance(Object comparable) {
        // True for any LongPair, whatever its values.
        return comparable instanceof LongPair;
    }

    @Override
    public boolean areItemsTheSame(@NonNull LongPair comparable) {
        return true;
    }

    @Override
    public boolean areContentsTheSame(@NonNull LongPair comparable) {
        return this.first == comparable.first
                && this.second == comparable.second;
    }
}
