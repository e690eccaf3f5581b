/*
 * Stores one find-and-replace rule keyed by its find text, with a case flag and a general flag
 * kept only in memory; getPattern and getReplacement return find and replace under other names.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Room entity of tb_names in books.db: a name replacement (find -> replace). general marks a rule
 * for every book rather than the current one; it is not stored.
 */
@Entity(tableName = "tb_names")
public class ReplaceRule {
    /**
     * Being the primary key, find identifies the row: inserting a rule whose find text already
     * exists replaces that row under ReplaceRuleDao's REPLACE strategy.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "name")
    public String find = "";

    @ColumnInfo(name = "replace")
    public String replace;

    @ColumnInfo(name = "ignore_case")
    public boolean ignoreCase;

    @Ignore
    public boolean general;

    public ReplaceRule() {
    }

    @Ignore
    public ReplaceRule(String find, String replace, boolean ignoreCase, boolean general) {
        this.find = find;
        this.replace = replace;
        this.ignoreCase = ignoreCase;
        this.general = general;
    }

    public String getFind() {
        return find;
    }

    public void setFind(String find) {
        this.find = find;
    }

    public String getReplace() {
        return replace;
    }

    public void setReplace(String replace) {
        this.replace = replace;
    }

    public boolean isIgnoreCase() {
        return ignoreCase;
    }

    public void setIgnoreCase(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    public boolean isGeneral() {
        return general;
    }

    public void setGeneral(boolean general) {
        this.general = general;
    }

    public boolean isRegex() {
        return ignoreCase;
    }

    public String getPattern() {
        return find;
    }

    public String getReplacement() {
        return replace;
    }
}
