/*
 * Holds a CancelAction that runs at most once. cancel atomically swaps it for null, so among
 * concurrent callers only the one that gets the non-null action runs it. A null value means
 * cancelled, including when null is passed to the constructor.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicCancellable extends AtomicReference<CancelAction> implements Cancellable {
    public AtomicCancellable(final CancelAction run) {
        super(run);
    }

    @Override
    public boolean isCancelled() {
        return get() == null;
    }

    @Override
    public void cancel() {
        if (get() != null) {
            CancelAction r = getAndSet(null);
            if (r != null) {
                try {
                    r.cancel();
                } catch (final Exception ex) {
                    // Exceptions from the action go to ExceptionUtils.throwIfFatal and then to
                    // RxJavaPlugins.onError.
                    ExceptionUtils.throwIfFatal(ex);
                    RxJavaPlugins.onError(ex);
                }
            }
        }
    }
}
