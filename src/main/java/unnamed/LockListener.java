package unnamed;

/**
 * Told when the chapter content must be read again (rules changed, book renewed) or is locked
 * while auto-scrolling.
 */
public interface LockListener {
    void setLocked(boolean locked);
}
