/*
 * Room entity for the tb_searches table, holding one row per string key together with a long
 * value.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "tb_searches")
public class CacheEntry {
    @NonNull
    @PrimaryKey
    @ColumnInfo
    public String key;

    /**
     * The column is named timestamp, so queries must use that name rather than updatedAt.
     */
    @ColumnInfo(name = "timestamp")
    public long updatedAt;

    public CacheEntry(@NonNull String key, long updatedAt) {
        this.key = key;
        this.updatedAt = updatedAt;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }
}
