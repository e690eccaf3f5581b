package unnamed;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity of tb_name in a per-book data.db: a name replacement (title -> value) of this book;
 * checked means ignore case.
 */
@Entity(tableName = "tb_name")
public class CategoryEntry {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "name")
    public String title = "";

    @ColumnInfo(name = "replace")
    public String value;

    @ColumnInfo(name = "ignore_case")
    public boolean checked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getPattern() {
        return title;
    }

    public String getReplacement() {
        return value;
    }

    /**
     * A rule that ignores case is applied as a case-insensitive regex.
     */
    public boolean isRegex() {
        return checked;
    }
}
