/*
 * Snapshot of one book's download footprint for the storage list. It is built from the book plus
 * the byte size and downloaded count the caller computed. Rows are matched by book id and redrawn
 * when the size or either count changes.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * One book's downloaded files in the storage statistics. The row loads its cover as
 * BookCover(getId(), name, getCover()): getId is the cover URL, getCover the book id. getKey is
 * the book's path.
 */
public class BookStorageItem implements DiffableItem<BookStorageItem> {
    public final String bookId;
    public final String path;
    public final String name;
    public final String coverUrl;
    public final boolean blurCover;
    public final long size;
    public final int downloadedCount;
    public final int totalCount;

    public BookStorageItem(BookEntity book, long size, int downloadedCount, boolean blurNsfw) {
        bookId = book.getBookId();
        path = book.getPath();
        name = book.getName();
        coverUrl = book.getCover();
        blurCover = book.isNsfw() && blurNsfw;
        this.size = size;
        this.downloadedCount = downloadedCount;
        // The total is the book's chapter count at construction time.
        totalCount = book.getChapterCount();
    }

    public String getId() {
        return coverUrl;
    }

    public String getCover() {
        return bookId;
    }

    public String getKey() {
        return path;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns blurCover, which is true for an nsfw book when blurring is on.
     */
    public boolean shouldShowCover() {
        return blurCover;
    }

    public long getSize() {
        return size;
    }

    public int getDownloadedCount() {
        return downloadedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /** Downloaded part in percent, 0 to 100. */
    public float getProgress() {
        // Zero chapters gives 0 instead of dividing by zero. With 30 of 120 downloaded, 30 * 100f
        // / 120 = 25.0. Float math keeps fractions, so 1 of 3 gives about 33.33.
        return totalCount == 0 ? 0 : downloadedCount * 100f / totalCount;
    }

    @Override
    public boolean isSameInstance(Object item) {
        return item instanceof BookStorageItem;
    }

    @Override
    public boolean areItemsTheSame(@NonNull BookStorageItem item) {
        return bookId.equals(item.bookId);
    }

    @Override
    public boolean areContentsTheSame(@NonNull BookStorageItem item) {
        // Name and cover changes alone do not trigger a redraw.
        return size == item.size && downloadedCount == item.downloadedCount && totalCount == item.totalCount;
    }
}
