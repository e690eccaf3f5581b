/*
 * Holds one tb_web_history row: a page's URL, its title and the time of the visit. The DAO orders
 * by timestamp and looks up and deletes rows by url. Besides the Room accessors, getTime and
 * getSubtitle offer the same values under other names.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity of tb_web_history in the browser database: a visited page and when it was visited.
 */
@Entity(tableName = "tb_web_history")
public class HistoryEntry {
    /**
     * url is the primary key and is NOT NULL, so it starts as an empty string rather than null.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "url")
    public String url = "";

    /**
     * May be null. The DAO binds and reads NULL for it.
     */
    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "timestamp")
    public long timestamp;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public long getTime() {
        return timestamp;
    }

    /**
     * The URL doubles as the second line of a history row.
     */
    public String getSubtitle() {
        return url;
    }
}
