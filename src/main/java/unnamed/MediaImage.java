/*
 * An image row for a diffing list, keyed by its content uri; two rows with equal uris count as the
 * same item with the same content.
 */
package unnamed;

import android.net.Uri;

/**
 * An image row of the full-screen media picker.
 */
public class MediaImage implements DiffableItem<MediaImage> {
    private final Uri uri;

    public MediaImage(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public boolean areItemsTheSame(MediaImage newItem) {
        return uri.equals(newItem.uri);
    }

    @Override
    public boolean areContentsTheSame(MediaImage newItem) {
        return uri.equals(newItem.uri);
    }
}
