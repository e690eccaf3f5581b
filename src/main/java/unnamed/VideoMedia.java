package unnamed;

import android.net.Uri;

/**
 * A video of the device's media store, with its length in milliseconds.
 */
public class VideoMedia extends Media {
    private final long duration;

    public VideoMedia(Uri uri, long dateAdded, long duration) {
        super(uri, dateAdded);
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
