package unnamed;

/**
 * The day header above a day's media in the full-screen media picker.
 */
public class MediaTimeHeader implements DiffableItem<MediaTimeHeader> {
    private final String time;

    public MediaTimeHeader(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    @Override
    public boolean areItemsTheSame(MediaTimeHeader newItem) {
        return time.equals(newItem.time);
    }

    @Override
    public boolean areContentsTheSame(MediaTimeHeader newItem) {
        return time.equals(newItem.time);
    }
}
