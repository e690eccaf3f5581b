/*
 * List item compared by key for diffing: two items count as the same when their keys are equal,
 * and their contents always count as unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;

public class IdentifiedItem implements DiffableItem<IdentifiedItem> {

    public IdentifiedItem(long id, String key, int category) {
        this.itemId = id;
        this.itemKey = key;
    }

    public long itemId;

    public String itemKey;

    @Override
    public boolean isSameInstance(Object o) {
        // Any IdentifiedItem passes, whatever its key or id.
        return o instanceof IdentifiedItem;
    }

    @Override
    public boolean areContentsTheSame(IdentifiedItem newItem) {
        return true;
    }

    @Override
    public boolean areItemsTheSame(@NonNull IdentifiedItem item) {
        // itemKey must be non-null, or this call throws.
        return itemKey.equals(item.itemKey);
    }

    public long getItemId() {
        return itemId;
    }

    public String getItemKey() {
        return itemKey;
    }
}
