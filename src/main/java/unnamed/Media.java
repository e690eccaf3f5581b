package unnamed;

import android.net.Uri;

/**
 * An image or video of the device's media store, as the inline picker lists it.
 */
public abstract class Media {
    private final Uri uri;
    private final long dateAdded;
    private boolean selected;

    protected Media(Uri uri, long dateAdded) {
        this.uri = uri;
        this.dateAdded = dateAdded;
    }

    public Uri getUri() {
        return uri;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
