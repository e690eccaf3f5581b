/*
 * Throwable handler whose addSuppressed discards the suppressed throwable and records nothing.
 */
package unnamed;

public final class SuppressingThrowableHandler extends ThrowableHandlerBase {
    @Override
    public final void addSuppressed(Throwable throwable, Throwable suppressed) {
    }
}
