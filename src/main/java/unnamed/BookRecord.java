/*
 * A plain Room row whose public fields each map to one tb_book column through @ColumnInfo. The
 * getters and setters read and write those same fields, so callers can use either form
 * interchangeably.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity of tb_book in a per-book data.db: the book's details as its source gave them, with
 * translations.
 */
@Entity(tableName = "tb_book")
public class BookRecord {
    /**
     * The primary key. It defaults to the empty string, so a new record never holds null in this
     * non-null column before setId is called.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    public String id = "";

    @ColumnInfo(name = "name")
    public String name;

    /**
     * Each *_trans column holds the translation of the column with the same stem. The pairs are
     * separate fields and are set independently, so either side may be null.
     */
    @ColumnInfo(name = "name_trans")
    public String nameTrans;

    @ColumnInfo(name = "author")
    public String author;

    @ColumnInfo(name = "author_trans")
    public String authorTrans;

    @ColumnInfo(name = "cover")
    public String cover;

    /**
     * The Java field is updateTime but the column is last_update; queries must use the column
     * name.
     */
    @ColumnInfo(name = "last_update")
    public long updateTime;

    @ColumnInfo(name = "description")
    public String description;

    @ColumnInfo(name = "description_trans")
    public String descriptionTrans;

    /**
     * detail and detail_trans are stored alongside description as separate text columns.
     */
    @ColumnInfo(name = "detail")
    public String detail;

    @ColumnInfo(name = "detail_trans")
    public String detailTrans;

    @ColumnInfo(name = "url")
    public String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameTrans() {
        return nameTrans;
    }

    public void setNameTrans(String nameTrans) {
        this.nameTrans = nameTrans;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorTrans() {
        return authorTrans;
    }

    public void setAuthorTrans(String authorTrans) {
        this.authorTrans = authorTrans;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionTrans() {
        return descriptionTrans;
    }

    public void setDescriptionTrans(String descriptionTrans) {
        this.descriptionTrans = descriptionTrans;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetailTrans() {
        return detailTrans;
    }

    public void setDetailTrans(String detailTrans) {
        this.detailTrans = detailTrans;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * getCoverUrl and getCover return the same cover field, so both read one column.
     */
    public String getCoverUrl() {
        return cover;
    }
}
