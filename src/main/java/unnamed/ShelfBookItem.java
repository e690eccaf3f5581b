/*
 * Wraps one shelf book entity as an immutable-looking snapshot for the grid shelves, copying its
 * fields once in the constructor, so later entity changes only show after new items are built. The
 * plain getters and the style-0 aliases read the same fields. The three DiffableItem methods let a
 * list differ match cells by book id and decide whether a matched cell needs rebinding.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * One book cell of the grid shelves (styles 0 and 1), made from a shelf book. getBookId is the path the
 * reader opens the book with; getBook is the book id the detail sheet loads.
 */
public class ShelfBookItem implements DiffableItem<ShelfBookItem> {
    public String bookId;
    public String book;
    public int bookType;
    public String name;
    public String cover;
    public int chapterCount;
    public float progress;
    public String lastRead;
    public String totalRead;
    public long lastReadTime;
    public boolean unread;
    public boolean coverFlag;

    public ShelfBookItem(BookEntity entity, boolean blurNsfw) {
        bookId = entity.getPath();
        book = entity.getBookId();
        bookType = entity.getBookType();
        name = entity.getName();
        cover = entity.getCover();
        chapterCount = entity.getChapterCount();
        progress = entity.getPercent();
        lastRead = entity.getLastChapter();
        // The total reading time is formatted into text here, once, rather than on each bind.
        totalRead = KeyboardUtils.formatDuration(entity.getTotalReadingTime());
        lastReadTime = entity.getTimestamp();
        unread = entity.isNew();
        // The cover is flagged only when the book is marked nsfw and the caller asks for blurring,
        // so toggling that setting requires rebuilding the items.
        coverFlag = entity.isNsfw() && blurNsfw;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBook() {
        return book;
    }

    public int getBookType() {
        return bookType;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public float getProgress() {
        return progress;
    }

    public String getLastRead() {
        return lastRead;
    }

    public String getTotalRead() {
        return totalRead;
    }

    public long getLastReadTime() {
        return lastReadTime;
    }

    public boolean hasUnread() {
        return unread;
    }

    /** The style-0 grid's names for the same values: path, book id, type, blur, unread, last chapter, total time. */
    public String getBookUrl() {
        return bookId;
    }

    public String getDetailUrl() {
        return book;
    }

    public int getLastIndex() {
        return bookType;
    }

    public boolean isBlurred() {
        return coverFlag;
    }

    public boolean isUnread() {
        return unread;
    }

    public String getLastChapterName() {
        return lastRead;
    }

    public String getTotalReadText() {
        return totalRead;
    }

    public boolean getCoverFlag() {
        return coverFlag;
    }

    @Override
    public boolean isSameInstance(Object item) {
        // Matches on type alone, so any two shelf book cells count as the same kind of item.
        return item instanceof ShelfBookItem;
    }

    @Override
    public boolean areItemsTheSame(@NonNull ShelfBookItem item) {
        // Identity is the book id, not the path, and book must be non-null here or this throws.
        return book.equals(item.book);
    }

    @Override
    public boolean areContentsTheSame(@NonNull ShelfBookItem item) {
        // Progress is compared exactly as a float. bookType, totalRead, bookId and book are not
        // compared, so a change only in those does not count as new content.
        return chapterCount == item.chapterCount && progress == item.progress && unread == item.unread
                && lastReadTime == item.lastReadTime && java.util.Objects.equals(name, item.name)
                && java.util.Objects.equals(cover, item.cover) && java.util.Objects.equals(lastRead, item.lastRead)
                && coverFlag == item.coverFlag;
    }
}
