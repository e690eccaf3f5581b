package unnamed;

/**
 * {@link Callback} implementation that does nothing.
 */
public final class NoOpCallback implements Callback { }
