/*
 * Takes a snapshot of one shelf book's follow fields when it is built, so the diffing list can
 * compare rows. Rows of this kind match by book id, and a row counts as changed only when its
 * follow switch or its last update time differs.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * One updatable shelf book in the follow list, with its "check new chapters" switch.
 */
public class FollowItem implements DiffableItem<FollowItem> {
    public final String bookId;
    public final String name;
    public final String url;
    public final String cover;
    public final long lastUpdate;
    public final boolean checked;

    /**
     * Copies the values once, so a later change to the entity shows only in a FollowItem built
     * afterwards, such as by the next loadBooks.
     */
    public FollowItem(BookEntity book) {
        bookId = book.getBookId();
        name = book.getName();
        url = book.getPath();
        cover = book.getCover();
        lastUpdate = book.getLastUpdate();
        checked = book.isFollowNewChap();
    }

    public String getBookId() {
        return bookId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public boolean isSameInstance(Object item) {
        return item instanceof FollowItem;
    }

    @Override
    public boolean areItemsTheSame(@NonNull FollowItem item) {
        return bookId.equals(item.bookId);
    }

    @Override
    public boolean areContentsTheSame(@NonNull FollowItem item) {
        // Name, url and cover are not compared, so a change to only these does not redraw the row.
        return checked == item.checked && lastUpdate == item.lastUpdate;
    }
}
