/*
 * Value object for one discovery tab, holding its name, url, id and a selected flag. It implements
 * Parcelable so it can travel in a Bundle, as TabFragment.newInstance does. equals and hashCode
 * both cover all four fields.
 */
package com.cyvivia.app.ui.discovery.models;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.StringUtils;

public class Tab implements Parcelable {

    public String name;
    public String url;
    public String id;
    public boolean selected;

    public Tab() {
    }

    public Tab(String name, String url, String id, boolean selected) {
        this.name = name;
        this.url = url;
        this.id = id;
        this.selected = selected;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Changing one order without the
     * other would put values into the wrong fields.
     */
    public Tab(Parcel in) {
        name = in.readString();
        url = in.readString();
        id = in.readString();
        // The flag is stored as a single byte, and any nonzero byte reads back as true.
        selected = in.readByte() != 0;
    }

    public static final Creator<Tab> CREATOR = new Creator<Tab>() {
        @Override
        public Tab createFromParcel(Parcel in) {
            return new Tab(in);
        }

        @Override
        public Tab[] newArray(int size) {
            return new Tab[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Classes are compared exactly, so an instance of a subclass never equals a plain Tab.
        if (obj == null || Tab.class != obj.getClass()) {
            return false;
        }
        Tab tab = (Tab) obj;
        // Two tabs that differ only in selected are not equal, and they act as different keys
        // wherever a Tab is used as one.
        return this.selected == tab.selected
                && StringUtils.equals(this.name, tab.name)
                && StringUtils.equals(this.url, tab.url)
                && StringUtils.equals(this.id, tab.id);
    }

    @Override
    public int hashCode() {
        return StringUtils.hash(this.name, this.url, this.id, this.selected);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(id);
        // Writes 1 or 0 to match the nonzero test in the Parcel constructor.
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
