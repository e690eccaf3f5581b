/*
 * A list item that carries only a string id: any IdItem counts as the same kind, two items match
 * when their ids are equal, and their contents always compare as equal.
 */
package unnamed;

import androidx.annotation.NonNull;

public class IdItem implements DetailItem<IdItem> {

    public String itemId;

    public IdItem(String itemId) {
        this.itemId = itemId;
    }

    public String getItemId() {
        return itemId;
    }

    @Override
    public boolean isSameInstance(Object item) {
        return item instanceof IdItem;
    }

    @Override
    public boolean areItemsTheSame(@NonNull IdItem item) {
        return itemId.equals(item.itemId);
    }

    @Override
    public boolean areContentsTheSame(@NonNull IdItem item) {
        return true;
    }

}
