/*
 * Wraps one string for a diffing interface in which any two ContentItems count as the same item,
 * and their contents count as the same only when their strings are equal.
 */
package unnamed;

import androidx.annotation.NonNull;

public class ContentItem implements DiffableItem<ContentItem> {
    public String value;

    public ContentItem(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean isSameInstance(Object value) {
        return value instanceof ContentItem;
    }

    @Override
    public boolean areItemsTheSame(@NonNull ContentItem newItem) {
        return true;
    }

    @Override
    public boolean areContentsTheSame(@NonNull ContentItem newContext) {
        // Throws NullPointerException if this item's value is null.
        return value.equals(newContext.value);
    }
}
