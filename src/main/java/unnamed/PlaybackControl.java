package unnamed;

/**
 * Implementers must also satisfy BaseView3 besides these playback calls.
 */
public interface PlaybackControl extends BaseView3 {
    void pause();

    void play();

    void seekTo(long position);

    void setSource(Post post);
}
