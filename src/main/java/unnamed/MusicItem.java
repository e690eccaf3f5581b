package unnamed;

/**
 * A background-music track of the TTS settings: its title, content uri string, artist and length.
 */
public class MusicItem {
    private final String name;
    private final String path;
    private final String artist;
    private final long duration;

    public MusicItem(String name, String path, String artist, long duration) {
        this.name = name;
        this.path = path;
        this.artist = artist;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getArtist() {
        return artist;
    }

    public long getDuration() {
        return duration;
    }
}
