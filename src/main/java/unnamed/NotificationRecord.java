/*
 * Holds one stored notice row; the getter and setter pairs add no logic to the public fields.
 * bookId links the notice to a book so notices can be marked read per book, and read splits them
 * into the unread and read groups.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity of tb_notifications: one new-chapter notice; data holds the JSON of a
 * NotificationPayload.
 */
@Entity(tableName = "tb_notifications")
public class NotificationRecord {
    /**
     * Primary key without auto-generation, so callers must pick distinct ids; a repeated id
     * collides with the existing row.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    public long id;

    @ColumnInfo(name = "type")
    public int type;

    @ColumnInfo(name = "timestamp")
    public long timestamp;

    @ColumnInfo(name = "data")
    public String data;

    @ColumnInfo(name = "book_id")
    public String bookId;

    @ColumnInfo(name = "read")
    public boolean read;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
