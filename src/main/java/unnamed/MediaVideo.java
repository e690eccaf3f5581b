/*
 * An immutable video entry for a diffing list. Its identity is the uri, and a row counts as
 * unchanged only while both its uri and its duration match.
 */
package unnamed;

import android.net.Uri;

/**
 * A video row of the full-screen media picker, with its length in milliseconds.
 */
public class MediaVideo implements DiffableItem<MediaVideo> {
    private final Uri uri;
    private final long duration;

    public MediaVideo(Uri uri, long duration) {
        this.uri = uri;
        this.duration = duration;
    }

    public Uri getUri() {
        return uri;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public boolean areItemsTheSame(MediaVideo newItem) {
        return uri.equals(newItem.uri);
    }

    @Override
    public boolean areContentsTheSame(MediaVideo newItem) {
        // The same uri with a different duration, for example 5000 ms and then 5200 ms, is the
        // same item with changed contents.
        return uri.equals(newItem.uri) && duration == newItem.duration;
    }
}
