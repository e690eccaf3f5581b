package unnamed;

import android.net.Uri;

/**
 * An image of the device's media store.
 */
public class ImageMedia extends Media {

    public ImageMedia(Uri uri, long dateAdded) {
        super(uri, dateAdded);
    }
}
