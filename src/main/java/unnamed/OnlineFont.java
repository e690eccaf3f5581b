/*
 * Holds one row of the online font list for a diffing adapter, where the font's name is its
 * identity and only its download state counts as a change of content. withState returns a copy
 * with the new state and leaves this object as it is, while getSize formats the byte count for
 * display.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * A font of the online font list (RemoteConfig app_font_url: [{name, url, thumb, size}]). State 0
 * is not downloaded, 1 downloading, 2 in the font folder.
 */
public class OnlineFont implements DiffableItem<OnlineFont> {
    public final String name;
    public final String url;
    public final String thumbUrl;
    public final long size;
    public int state;

    public OnlineFont(String name, String url, String thumbUrl, long size, int state) {
        this.name = name;
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.size = size;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getSize() {
        return StorageHelper.formatFileSize(size);
    }

    public int getState() {
        return state;
    }

    public OnlineFont withState(int state) {
        return new OnlineFont(name, url, thumbUrl, size, state);
    }

    @Override
    public boolean isSameInstance(Object item) {
        return item instanceof OnlineFont;
    }

    @Override
    public boolean areItemsTheSame(@NonNull OnlineFont item) {
        // Two fonts with the same name are the same row even if their url, thumbnail or size
        // differ.
        return name.equals(item.name);
    }

    @Override
    public boolean areContentsTheSame(@NonNull OnlineFont item) {
        // Only the state is compared, so a row is redrawn when it goes from not downloaded to
        // downloading to stored, and for nothing else.
        return state == item.state;
    }
}
