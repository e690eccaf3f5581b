/*
 * Holds one row of tb_emo_category: an id, the path of the album its images come from, a display
 * name and a thumbnail. Room reads and writes the public fields by their column names, and the
 * getters and setters wrap the same fields.
 */
package com.cyvivia.app.emoij.database.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity of tb_emo_category in the emoji database: an emoji category; path is the album its
 * images come from.
 */
@Entity(tableName = "tb_emo_category")
public class EmoCategoryEntity {
    @PrimaryKey
    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "path")
    public String path;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "thumb")
    public String thumb;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * Another name for path: it returns the same field, so changing path changes the source as
     * well.
     */
    public String getSource() {
        return path;
    }
}
