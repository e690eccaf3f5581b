package unnamed;

/**
 * Implementers must also satisfy MvpView besides these playback calls.
 */
public interface PlaybackControl extends MvpView {
    void pause();

    void play();

    void seekTo(long position);

    void setSource(Post post);
}
