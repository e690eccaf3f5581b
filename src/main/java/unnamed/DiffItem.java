/*
 * A diffable item compared by its integer value. Any two DiffItem instances count as the same
 * item, and their contents match only when their values are equal.
 */
package unnamed;

import androidx.annotation.NonNull;

public class DiffItem implements DiffableItem<DiffItem> {

    public int value;

    public int getValue() {
        return value;
    }

    @Override
    public boolean areItemsTheSame(@NonNull DiffItem newItem) {
        return true;
    }

    @Override
    public boolean areContentsTheSame(DiffItem newItem) {
        return value == newItem.getValue();
    }

    @Override
    public boolean isSameInstance(Object item) {
        return item instanceof DiffItem;
    }

}
