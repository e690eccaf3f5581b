package unnamed;

import androidx.annotation.NonNull;

/**
 * Header row of the storage statistics: the total size the app uses, in bytes (getKey).
 */
public class IdDiffItem implements DiffableItem<IdDiffItem> {
    public final long key;

    public IdDiffItem(long key) {
        this.key = key;
    }

    public long getKey() {
        return key;
    }

    @Override
    public boolean isSameInstance(Object item) {
        return item instanceof IdDiffItem;
    }

    @Override
    public boolean areItemsTheSame(@NonNull IdDiffItem item) {
        return true;
    }

    @Override
    public boolean areContentsTheSame(@NonNull IdDiffItem item) {
        return key == item.key;
    }
}
