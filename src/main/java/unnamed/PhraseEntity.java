/*
 * Room row class for tb_chinese_vietphrase: each public field maps to the column named in its
 * ColumnInfo, and the getters and setters only read and write those fields.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A VietPhrase entry of table tb_chinese_vietphrase: Chinese source, Vietnamese meaning, the
 * entry type (0/1 add or replace, 2 remove), the word type and when it was saved.
 */
@Entity(tableName = "tb_chinese_vietphrase")
public class PhraseEntity {
    /**
     * src is the key, so there is one row per source phrase; being NonNull it starts as an empty
     * string rather than null.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "src")
    public String src = "";
    /**
     * dest may be null; only src is marked NonNull.
     */
    @ColumnInfo(name = "dest")
    public String dest;
    @ColumnInfo(name = "type")
    public int type;
    @ColumnInfo(name = "word_type")
    public int wordType;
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

    public int getWordType() {
        return wordType;
    }

    public void setWordType(int wordType) {
        this.wordType = wordType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
