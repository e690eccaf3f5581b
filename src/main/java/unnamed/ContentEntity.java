package unnamed;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity of tb_caches in books.db: a cached chapter text (or a comic chapter's token) keyed
 * by "bookId-chapter". Callers also name the key key, the text content or value, and the
 * timestamp time or update time.
 */
@Entity(tableName = "tb_caches")
public class ContentEntity {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    public String id = "";

    @ColumnInfo(name = "text")
    public String text;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "timestamp")
    public long timestamp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setKey(String id) {
        this.id = id;
    }

    public String getContent() {
        return text;
    }

    public void setContent(String text) {
        this.text = text;
    }

    public void setUpdateTime(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getValue() {
        return text;
    }

    public void setValue(String text) {
        this.text = text;
    }

    public void setTime(long timestamp) {
        this.timestamp = timestamp;
    }
}
