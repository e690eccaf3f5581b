/*
 * Acts as a single diffable row for the banner: isSameInstance accepts any ShelfHeaderItem and
 * areItemsTheSame is always true, so a new banner replaces the old one in place, while
 * areContentsTheSame compares the two book lists position by position.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * The "recent" banner above the grid shelf: the three most recently read books, newest first.
 */
public class ShelfHeaderItem implements DiffableItem<ShelfHeaderItem> {
    public final List<ShelfBookItem> books;

    public ShelfHeaderItem(List<ShelfBookItem> books) {
        this.books = books;
    }

    public List<ShelfBookItem> getBooks() {
        return books;
    }

    @Override
    public boolean isSameInstance(Object item) {
        return item instanceof ShelfHeaderItem;
    }

    @Override
    public boolean areItemsTheSame(@NonNull ShelfHeaderItem item) {
        return true;
    }

    @Override
    public boolean areContentsTheSame(@NonNull ShelfHeaderItem item) {
        // Example: [A, B, C] against [A, B] passes the loop on the two shared positions and then
        // fails the size check.
        for (int i = 0; i < books.size() && i < item.books.size(); i++) {
            if (!books.get(i).areItemsTheSame(item.books.get(i)) || !books.get(i).areContentsTheSame(item.books.get(i))) {
                return false;
            }
        }
        return books.size() == item.books.size();
    }
}
