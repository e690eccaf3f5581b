package unnamed;

/**
 * A PlatformHelper whose addSuppressed leaves both throwables unchanged.
 */
public final class ThrowableSuppressor extends PlatformHelper {
    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        // Suppressed exceptions are not recorded here.
    }
}
