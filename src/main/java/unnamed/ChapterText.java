package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity of tb_text in a per-book data.db: the stored text of the chapter with this index,
 * with its translation. Callers also name the text raw content or html, and the translation alt,
 * display or converted text.
 */
@Entity(tableName = "tb_text")
public class ChapterText {
    @PrimaryKey
    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "text")
    public String text;

    @ColumnInfo(name = "text_trans")
    public String textTrans;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextTrans() {
        return textTrans;
    }

    public void setTextTrans(String textTrans) {
        this.textTrans = textTrans;
    }

    public String getContent() {
        return text;
    }

    public void setContent(String text) {
        this.text = text;
    }

    public void setIndex(int id) {
        this.id = id;
    }

    public String getAltContent() {
        return textTrans;
    }

    public String getDisplayContent() {
        return textTrans;
    }

    public String getConvertedText() {
        return textTrans;
    }

    public void setConvertedText(String textTrans) {
        this.textTrans = textTrans;
    }

    public String getRawContent() {
        return text;
    }

    public String getHtml() {
        return text;
    }
}
