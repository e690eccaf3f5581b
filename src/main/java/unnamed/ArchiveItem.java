/*
 * Plain data row filled field by field through the setters, then read through getters named for
 * the list screen. The three DiffableItem methods let a list diff decide whether two items are the
 * same row and whether that row must be redrawn.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * One row of the archive list, made from an archived book. getUrl is the path the reader opens,
 * getReadPosition the book type it opens it with.
 */
public class ArchiveItem implements DiffableItem<ArchiveItem> {
    /**
     * Row identity for areItemsTheSame, which calls equals on it, so it must be set before the
     * item is diffed.
     */
    public String bookId;
    public String name;
    public String source;
    public String lastChapter;
    /**
     * Compared exactly with == in areContentsTheSame.
     */
    public float percent;
    public long timestamp;
    public String cover;
    public String path;
    public int type;
    public boolean blurred;

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBlurred(boolean blurred) {
        this.blurred = blurred;
    }

    public String getId() {
        return bookId;
    }

    public String getName() {
        return name;
    }

    public String getSourceName() {
        return source;
    }

    public String getLastRead() {
        return lastChapter;
    }

    public long getTime() {
        return timestamp;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return path;
    }

    public int getReadPosition() {
        return type;
    }

    public boolean getCoverFlag() {
        return blurred;
    }

    @Override
    public boolean isSameInstance(Object item) {
        // True for any ArchiveItem whatever its fields, so this tells only that the other item is
        // of this type.
        return item instanceof ArchiveItem;
    }

    @Override
    public boolean areItemsTheSame(@NonNull ArchiveItem item) {
        // Rows match on bookId alone; a null bookId here throws NullPointerException.
        return bookId.equals(item.bookId);
    }

    @Override
    public boolean areContentsTheSame(@NonNull ArchiveItem item) {
        // Source, path and type are left out, so a change in only those counts as unchanged. For
        // example, two items with bookId "a" and percent 0.5 and 0.6 are the same row with
        // different contents, so that row is redrawn.
        return timestamp == item.timestamp && percent == item.percent
                && java.util.Objects.equals(name, item.name) && java.util.Objects.equals(lastChapter, item.lastChapter)
                && java.util.Objects.equals(cover, item.cover) && blurred == item.blurred;
    }
}
