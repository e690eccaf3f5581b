/*
 * Carries one shareable quote between Android components by packing its five strings and two ints
 * into a Parcel. writeToParcel writes name, chapName, content, cover and author, then textColor
 * and background, and the Parcel constructor reads them back in that same order when CREATOR
 * rebuilds the object. The public fields and the getter and setter pairs read and write the same
 * state.
 */
package com.cyvivia.app.reader.core.views.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A quote to share as a picture: the book, chapter, author and cover, the quoted text, and the
 * text colour and background drawable of one design.
 */
public class Share implements Parcelable {
    public String name;
    public String chapName;
    public String content;
    public String cover;
    public String author;
    public int textColor;
    public int background;

    public Share() {
    }

    /**
     * Reads strictly in the order writeToParcel wrote, so any field added, removed or moved must
     * change on both sides at once; otherwise every later value shifts and a string is read where
     * an int was written.
     */
    protected Share(Parcel in) {
        name = in.readString();
        chapName = in.readString();
        content = in.readString();
        cover = in.readString();
        author = in.readString();
        textColor = in.readInt();
        background = in.readInt();
    }

    /**
     * Used by the system to rebuild a Share, or an array of them, from a Parcel.
     */
    public static final Creator<Share> CREATOR = new Creator<Share>() {
        @Override
        public Share createFromParcel(Parcel in) {
            return new Share(in);
        }

        @Override
        public Share[] newArray(int size) {
            return new Share[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, since only strings and ints are written and no file descriptor is carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(chapName);
        dest.writeString(content);
        dest.writeString(cover);
        dest.writeString(author);
        dest.writeInt(textColor);
        dest.writeInt(background);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChapName() {
        return chapName;
    }

    public void setChapName(String chapName) {
        this.chapName = chapName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }
}
