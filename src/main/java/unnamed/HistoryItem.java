/*
 * Copies one BookEntity's fields into an immutable-by-use row model when it is built. It is then
 * read through the accessor pairs that the history list and the list shelf each call. The diff
 * methods identify rows by book id and rebind them when the read time, blur flag, name, last
 * chapter or cover change.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * One read book in the history list and in the list shelf (style 3). The path opens the reader
 * (getUrl / getBookPath), the book type goes with it (getChapterIndex), the book id opens the
 * detail sheet (getDetailUrl / getBookUrl). Both lists name the same values in their own words.
 */
public class HistoryItem implements DiffableItem<HistoryItem> {
    public String bookId;
    public String path;
    public int bookType;
    public String name;
    public String cover;
    public String sourceName;
    public String lastChapter;
    public long readTime;
    public boolean blurCover;

    /**
     * The book is read only here, so later changes to it show only after a new HistoryItem is
     * built.
     */
    public HistoryItem(BookEntity book, boolean blurNsfw) {
        bookId = book.getBookId();
        path = book.getPath();
        bookType = book.getBookType();
        name = book.getName();
        cover = book.getCover();
        sourceName = book.getBookSource();
        lastChapter = book.getLastChapter();
        readTime = book.getTimestamp();
        // Blurred only when the book is flagged NSFW and the blur setting passed in is on.
        blurCover = book.isNsfw() && blurNsfw;
    }

    public String getUrl() {
        return path;
    }

    public String getBookPath() {
        return path;
    }

    public int getChapterIndex() {
        return bookType;
    }

    public String getDetailUrl() {
        return bookId;
    }

    public String getBookUrl() {
        return bookId;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return cover;
    }

    public String getSourceKey() {
        return cover;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public String getLastChapterName() {
        return lastChapter;
    }

    public long getReadTime() {
        return readTime;
    }

    public long getLastReadTime() {
        return readTime;
    }

    public boolean isSmallCover() {
        return blurCover;
    }

    public boolean isBlurCover() {
        return blurCover;
    }

    /**
     * Any HistoryItem counts as the same kind of row, so the finer test is left to
     * areItemsTheSame.
     */
    @Override
    public boolean isSameInstance(Object item) {
        return item instanceof HistoryItem;
    }

    @Override
    public boolean areItemsTheSame(@NonNull HistoryItem item) {
        // Same bookId means the same row. A book read again moves or updates instead of being
        // removed and re-added.
        return bookId.equals(item.bookId);
    }

    @Override
    public boolean areContentsTheSame(@NonNull HistoryItem item) {
        // Example: reading a book changes readTime, so the row rebinds. A change only to path,
        // sourceName or bookType does not rebind.
        return readTime == item.readTime && blurCover == item.blurCover
                && java.util.Objects.equals(name, item.name) && java.util.Objects.equals(lastChapter, item.lastChapter)
                && java.util.Objects.equals(cover, item.cover);
    }
}
