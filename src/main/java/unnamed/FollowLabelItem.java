/*
 * Holds one group header of the follow list for diffing. Headers match by title, and an existing
 * header redraws only when its count changes.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Header of a group of the follow list with its book count ("Following (3)").
 */
public class FollowLabelItem implements DiffableItem<FollowLabelItem> {
    public final String title;
    public final int count;

    public FollowLabelItem(String title, int count) {
        this.title = title;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    @Override
    public boolean isSameInstance(Object item) {
        return item instanceof FollowLabelItem;
    }

    @Override
    public boolean areItemsTheSame(@NonNull FollowLabelItem item) {
        return title.equals(item.title);
    }

    @Override
    public boolean areContentsTheSame(@NonNull FollowLabelItem item) {
        // If the following group grows from 3 to 4 books, the header stays the same item but is
        // marked as changed.
        return count == item.count;
    }
}
