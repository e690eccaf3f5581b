package unnamed;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity of tb_web_search in the browser database: a searched text and when it was searched.
 */
@Entity(tableName = "tb_web_search")
public class SearchEntry {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "key")
    public String text = "";

    @ColumnInfo(name = "timestamp")
    public long timestamp;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
