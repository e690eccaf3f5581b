/*
 * Keeps a mark taken from a TimeSource and reports it expired when it is unset or once 3600000
 * clock units have passed since markNow; reset clears the mark.
 */
package unnamed;

public final class ExpiryTimer {
    public final TimeSource clock;
    public long timestampMillis;

    public ExpiryTimer(TimeSource clock) {
        Preconditions.j(clock);
        this.clock = clock;
    }

    public final void markNow() {
        timestampMillis = clock.b();
    }

    public final boolean isExpired(long millis) {
        // A zero mark counts as expired, so a new or reset timer reports true until markNow is
        // called.
        return timestampMillis == 0 ||
                this.clock.b() - timestampMillis >= 3600000;
    }

    public final void reset() {
        this.timestampMillis = 0;
    }
}
