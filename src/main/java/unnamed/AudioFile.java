package unnamed;

import android.net.Uri;

/**
 * An audio file found by MediaLoader, with its artist and length in milliseconds.
 */
public class AudioFile extends MediaFile {
    private final String artist;
    private final long duration;

    public AudioFile(String name, Uri uri, String folder, String artist, long duration) {
        super(name, uri, folder);
        this.artist = artist;
        this.duration = duration;
    }

    public String getArtist() {
        return artist;
    }

    public long getDuration() {
        return duration;
    }
}
