package unnamed;

/**
 * Callback with no arguments and no result.
 */
public interface Callback2 {
    void run();
}
