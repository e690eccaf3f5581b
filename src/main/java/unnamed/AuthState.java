package unnamed;

/**
 * The backup found on Google Drive: when it was last written.
 */
public class AuthState {
    public final long time;

    public AuthState(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
