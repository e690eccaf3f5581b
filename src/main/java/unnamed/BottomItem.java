package unnamed;

import androidx.annotation.NonNull;

/**
 * Last row of the history list, holding the "delete history" button.
 */
public class BottomItem implements DiffableItem<BottomItem> {
    @Override
    public boolean isSameInstance(Object item) {
        return item instanceof BottomItem;
    }

    @Override
    public boolean areItemsTheSame(@NonNull BottomItem item) {
        return true;
    }

    @Override
    public boolean areContentsTheSame(@NonNull BottomItem item) {
        return true;
    }
}
