package unnamed;

import androidx.annotation.NonNull;

/**
 * Row of the storage statistics with the size of the cache (cached images and pages), in bytes.
 */
public class CacheStorageItem implements DiffableItem<CacheStorageItem> {
    public final long size;

    public CacheStorageItem(long size) {
        this.size = size;
    }

    public long getSize() {
        return size;
    }

    @Override
    public boolean isSameInstance(Object item) {
        return item instanceof CacheStorageItem;
    }

    @Override
    public boolean areItemsTheSame(@NonNull CacheStorageItem item) {
        return true;
    }

    @Override
    public boolean areContentsTheSame(@NonNull CacheStorageItem item) {
        return size == item.size;
    }
}
