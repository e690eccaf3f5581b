/*
 * Room row of the trash rules table: the find text is the primary key, and the order column holds
 * the id that sets the sort order. isEnabled and getPattern are aliases of isEnable and getFind.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity of tb_trashes in books.db: a text (or regex) removed from chapters; id is the sort
 * order.
 */
@Entity(tableName = "tb_trashes")
public class TrashRule {
    /**
     * Being the key, two rules with the same text cannot coexist; a REPLACE insert overwrites the
     * first. It starts as "" to meet the non-null rule.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "find")
    public String find = "";

    /**
     * Stored under the column name order, which TrashDao's findAll sorts by.
     */
    @ColumnInfo(name = "order")
    public long id;

    @ColumnInfo(name = "regex")
    public boolean regex;

    @ColumnInfo(name = "enable")
    public boolean enable;

    public String getFind() {
        return find;
    }

    public void setFind(String find) {
        this.find = find;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isRegex() {
        return regex;
    }

    public void setRegex(boolean regex) {
        this.regex = regex;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Same flag as isEnable.
     */
    public boolean isEnabled() {
        return enable;
    }

    /**
     * Returns the find text, treated as a pattern whether or not regex is set.
     */
    public String getPattern() {
        return find;
    }
}
