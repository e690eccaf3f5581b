package unnamed;

/**
 * Auto-scroll of the reader: started and stopped from the auto-scroll panel, paused and resumed
 * by a tap, and its speed (1 to 100) changed from the slider.
 */
public interface AutoScrollController {
    void start();

    void stop();

    void pause();

    void resume();

    /** Started and not yet stopped, paused or not. */
    boolean isActive();

    /** Active and not paused. */
    boolean isRunning();

    void setSpeed(int speed);
}
