/*
 * List item for a novel with title, cover, url and description, which takes part in list diffing
 * through DiffableItem. Two Novels count as the same item when their urls are equal.
 */
package com.cyvivia.app.extensions.models;

import androidx.annotation.NonNull;

import unnamed.DiffableItem;

public class Novel implements DiffableItem<Novel> {
    public String title;
    public String cover;
    public String url;
    public String description;

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Accepts any Novel, whatever its field values.
     */
    @Override
    public boolean isSameInstance(Object data) {
        return data instanceof Novel;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Compares by url only; this item's url must be non-null, because equals is called on it.
     */
    @Override
    public boolean areItemsTheSame(@NonNull Novel newItem) {
        return this.url.equals(newItem.url);
    }

    /**
     * Reports equal contents for every pair, so only the url comparison can tell two Novels apart.
     */
    @Override
    public boolean areContentsTheSame(@NonNull Novel newItem) {
        return true;
    }
}
