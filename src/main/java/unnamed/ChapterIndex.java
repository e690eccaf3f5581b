package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity of tb_page in a per-book data.db: the url of one page of the chapter list.
 */
@Entity(tableName = "tb_page")
public class ChapterIndex {
    @PrimaryKey
    @ColumnInfo(name = "id")
    public int index;

    @ColumnInfo(name = "url")
    public String url;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String url) {
        this.url = url;
    }
}
