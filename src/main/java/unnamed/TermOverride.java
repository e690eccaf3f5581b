package unnamed;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A name entry of table tb_chinese_name: Chinese source, Vietnamese name, the entry type (0/1 add
 * or replace, 2 remove) and when it was saved.
 */
@Entity(tableName = "tb_chinese_name")
public class TermOverride {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "src")
    public String src = "";
    @ColumnInfo(name = "dest")
    public String dest;
    @ColumnInfo(name = "type")
    public int type;
    @ColumnInfo(name = "timestamp")
    public long timestamp;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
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
}
