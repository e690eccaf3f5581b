/*
 * Holds one stored bookmark row: the book, a chapter index, a float position in that chapter, a
 * title, a text snippet and a time, plus a percent used only for display. Several accessor pairs
 * read and write the same field under other names, so changing one field changes what all of its
 * aliases return.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Room entity of tb_bookmarks in books.db: a bookmark at a chapter index and position. The readers
 * name some fields differently (chapter index, offset, time, chapter title, position text).
 */
@Entity(tableName = "tb_bookmarks")
public class ReadRecord {
    /**
     * With autoGenerate, a zero id on insert lets Room assign the next row id, so new bookmarks
     * should leave id at 0.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long id;

    @ColumnInfo(name = "book_id")
    public String bookId;

    @ColumnInfo(name = "content")
    public String content;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "chap_index")
    public int chapIndex;

    @ColumnInfo(name = "position")
    public float position;

    @ColumnInfo(name = "timestamp")
    public long timestamp;

    /** Progress through the whole book at this bookmark, for display; not stored. */
    @Ignore
    public float percent;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getChapIndex() {
        return chapIndex;
    }

    public void setChapIndex(int chapIndex) {
        this.chapIndex = chapIndex;
    }

    public float getPosition() {
        return position;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * getChapter, getChapterIndex and setChapterIndex all work on chapIndex, the same column that
     * getChapIndex reads.
     */
    public int getChapter() {
        return chapIndex;
    }

    public int getChapterIndex() {
        return chapIndex;
    }

    public void setChapterIndex(int chapIndex) {
        this.chapIndex = chapIndex;
    }

    /**
     * Returns position unchanged; there is no separate offset field.
     */
    public float getOffset() {
        return position;
    }

    /**
     * setTime, setChapterTitle and setPositionText write timestamp, title and content
     * respectively.
     */
    public void setTime(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setChapterTitle(String title) {
        this.title = title;
    }

    public void setPositionText(String content) {
        this.content = content;
    }

    /**
     * Reads 0 on any record Room has just loaded, so a caller must compute and set it before
     * showing it.
     */
    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }
}
