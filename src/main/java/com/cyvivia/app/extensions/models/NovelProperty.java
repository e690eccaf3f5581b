/*
 * Full description of a novel: its text fields, their translated variants, an int type and ongoing
 * and nsfw flags. It implements Parcelable so it can travel through Android Bundles and Intents.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. Two accessors normalise null to an empty string:
 * getDetail when reading and setDescription when storing.
 */
package com.cyvivia.app.extensions.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NovelProperty implements Parcelable {
    public String name;
    public String cover;
    public String author;
    public String description;
    public String detail;
    public String url;
    public String source;
    public int type;
    /**
     * New instances start as ongoing, while nsfw starts false and type starts at 0.
     */
    public boolean ongoing = true;
    public boolean nsfw;
    public String nameTrans;
    public String authorTrans;
    public String descriptionTrans;
    public String detailTrans;

    /**
     * Used for filling the object field by field through setters; parcelled data goes through the
     * Parcel constructor instead.
     */
    public NovelProperty() {
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorTrans() {
        return authorTrans;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionTrans() {
        return descriptionTrans;
    }

    /**
     * Returns an empty string instead of null, so callers can use the result directly; the field
     * itself may still hold null.
     */
    public String getDetail() {
        return detail == null ? "" : detail;
    }

    public String getDetailTrans() {
        return detailTrans;
    }

    public String getName() {
        return name;
    }

    public String getNameTrans() {
        return nameTrans;
    }

    public String getSource() {
        return source;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNsfw() {
        return nsfw;
    }

    public boolean isOngoing() {
        return ongoing;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorTrans(String authorTrans) {
        this.authorTrans = authorTrans;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * A null description is stored as an empty string. The public field and the Parcel constructor
     * can still set null directly.
     */
    public void setDescription(String description) {
        this.description = description == null ? "" : description;
    }

    public void setDescriptionTrans(String descriptionTrans) {
        this.descriptionTrans = descriptionTrans;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDetailTrans(String detailTrans) {
        this.detailTrans = detailTrans;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameTrans(String nameTrans) {
        this.nameTrans = nameTrans;
    }

    public void setNsfw(boolean nsfw) {
        this.nsfw = nsfw;
    }

    public void setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returning 0 means the flattened data holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor must read back exactly.
     * Adding, removing or reordering a field here without the same change there shifts every later
     * read. The int flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.cover);
        parcel.writeString(this.author);
        parcel.writeString(this.description);
        parcel.writeString(this.detail);
        parcel.writeString(this.url);
        parcel.writeString(this.source);
        parcel.writeInt(this.type);
        // Each boolean goes out as one byte: 1 for true, 0 for false.
        parcel.writeByte(this.ongoing ? (byte)1 : (byte)0);
        parcel.writeByte(this.nsfw ? (byte)1 : (byte)0);
        parcel.writeString(this.nameTrans);
        parcel.writeString(this.authorTrans);
        parcel.writeString(this.descriptionTrans);
        parcel.writeString(this.detailTrans);
    }

    /**
     * Reads in the same order that writeToParcel writes. readString returns null where null was
     * written, so the empty-string defaults of getDetail and setDescription are not applied here.
     */
    public NovelProperty(Parcel parcel) {
        this.name = parcel.readString();
        this.cover = parcel.readString();
        this.author = parcel.readString();
        this.description = parcel.readString();
        this.detail = parcel.readString();
        this.url = parcel.readString();
        this.source = parcel.readString();
        this.type = parcel.readInt();
        // Any nonzero byte reads as true.
        this.ongoing = parcel.readByte() != 0;
        this.nsfw = parcel.readByte() != 0;
        this.nameTrans = parcel.readString();
        this.authorTrans = parcel.readString();
        this.descriptionTrans = parcel.readString();
        this.detailTrans = parcel.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel and to allocate typed
     * arrays, so the field must keep this exact name.
     */
    public static final Creator<NovelProperty> CREATOR = new Creator<NovelProperty>() {
        @Override
        public NovelProperty createFromParcel(Parcel source) {
            return new NovelProperty(source);
        }

        @Override
        public NovelProperty[] newArray(int size) {
            return new NovelProperty[size];
        }
    };
}
