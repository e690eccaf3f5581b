package unnamed;

import android.net.Uri;

/**
 * A media file found by MediaLoader: its display name, content uri and folder.
 */
public class MediaFile {
    private final String name;
    private final Uri uri;
    private final String folder;

    public MediaFile(String name, Uri uri, String folder) {
        this.name = name;
        this.uri = uri;
        this.folder = folder;
    }

    public String getName() {
        return name;
    }

    public Uri getUri() {
        return uri;
    }

    public String getFolder() {
        return folder;
    }
}
