/*
 * A Room row with public fields mapped to tb_notes. An id of 0 lets Room generate the key on
 * insert. The alias accessors further down read and write the same few fields under other names,
 * so two accessor names can change one column.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity of tb_notes in books.db: a reader note (marked text) at a chapter index and position.
 */
@Entity(tableName = "tb_notes")
public class Bookmark {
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
     * getChapter and setChapterIndex read and write chapIndex, the same field as getChapIndex and
     * setChapIndex.
     */
    public int getChapter() {
        return chapIndex;
    }

    public void setChapterIndex(int chapIndex) {
        this.chapIndex = chapIndex;
    }

    /**
     * getOffset returns position, and there is no separate offset field.
     */
    public float getOffset() {
        return position;
    }

    /**
     * getTime and setTime alias timestamp.
     */
    public long getTime() {
        return timestamp;
    }

    public void setTime(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The text accessors read and write the title column, not content. Code that uses both getText
     * and getTitle sees one value.
     */
    public String getText() {
        return title;
    }

    public void setText(String title) {
        this.title = title;
    }

    /**
     * The note accessors map to the content column, so a note's body is stored as content.
     */
    public String getNote() {
        return content;
    }

    public void setNote(String content) {
        this.content = content;
    }
}
