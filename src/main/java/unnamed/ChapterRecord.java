package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity of tb_chapter in a per-book data.db: one chapter (index, url, name) and whether its
 * text is stored (downloaded, shown as checked in the chapter lists). The translated name is also
 * called alt name or display title, and the name raw title or title.
 */
@Entity(tableName = "tb_chapter")
public class ChapterRecord {
    @PrimaryKey
    @ColumnInfo(name = "id")
    public int index;

    @ColumnInfo(name = "url")
    public String url;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "downloaded")
    public boolean downloaded;

    @ColumnInfo(name = "name_trans")
    public String nameTrans;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getNameTrans() {
        return nameTrans;
    }

    public void setNameTrans(String nameTrans) {
        this.nameTrans = nameTrans;
    }

    public int getId() {
        return index;
    }

    public void setId(int index) {
        this.index = index;
    }

    public String getTitle() {
        return name;
    }

    public void setTitle(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return downloaded;
    }

    public boolean getChecked() {
        return downloaded;
    }

    public void setChecked(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getAltName() {
        return nameTrans;
    }

    public String getDisplayTitle() {
        return nameTrans;
    }

    public String getRawTitle() {
        return name;
    }
}
