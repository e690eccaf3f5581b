package unnamed;

/**
 * Options of the slide-back indicator.
 */
public class SlideConfig {
    public final boolean followTouch;

    public SlideConfig(boolean followTouch) {
        this.followTouch = followTouch;
    }

    /** Whether the indicator moves with the finger's height. */
    public boolean isFollowTouch() {
        return followTouch;
    }
}
