/*
 * Snapshot of one BookEntity for the statistics list. The constructor copies the values once, so
 * later changes to the book appear only in a newly built item. Rows are matched by book id and
 * redrawn only when percent or either time differs.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * One book of the reading statistics: how far it is read and how long it was read and listened to.
 */
public class BookStatistic implements DiffableItem<BookStatistic> {
    public final String bookId;
    public final String name;
    public final String cover;
    public final boolean coverFlag;
    public final float percent;
    public final long readTime;
    public final long ttsTime;

    public BookStatistic(BookEntity book, boolean blurNsfw) {
        bookId = book.getBookId();
        name = book.getName();
        cover = book.getCover();
        // The cover is flagged only when the book is nsfw and blurring is on.
        coverFlag = book.isNsfw() && blurNsfw;
        // The book's fraction is scaled by 100, so 0.42 becomes 42.0.
        percent = book.getPercent() * 100f;
        readTime = book.getTotalReadingTime();
        ttsTime = book.getTotalTtsTime();
    }

    public String getBookId() {
        return bookId;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Returns the book id, not the cover.
     */
    public String getCoverSource() {
        return bookId;
    }

    public boolean getCoverFlag() {
        return coverFlag;
    }

    /** Read part in percent, 0 to 100. */
    public float getPercent() {
        return percent;
    }

    public float getProgress() {
        return percent;
    }

    public long getReadTime() {
        return readTime;
    }

    public long getTtsTime() {
        return ttsTime;
    }

    @Override
    public boolean isSameInstance(Object item) {
        return item instanceof BookStatistic;
    }

    @Override
    public boolean areItemsTheSame(@NonNull BookStatistic item) {
        return bookId.equals(item.bookId);
    }

    @Override
    public boolean areContentsTheSame(@NonNull BookStatistic item) {
        // Name and cover are not compared, so a change to only those leaves the row as drawn.
        return percent == item.percent && readTime == item.readTime && ttsTime == item.ttsTime;
    }
}
