/*
 * Wraps a single source so that a given action runs once after the outcome, whether success, error
 * or cancel. DoFinallyObserver sits between the source and downstream. It forwards each signal
 * first, then calls runFinally, whose AtomicInteger state prevents a second run.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class SingleDoFinally<T> extends Observable2<T> {

    public final SingleSource<T> source;
    public final ThrowingRunnable onFinally;

    public SingleDoFinally(SingleSource<T> source, ThrowingRunnable onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    @Override
    public void subscribeActual(ResultObserver<? super T> observer) {
        source.subscribe(new DoFinallyObserver<>(observer, onFinally));
    }

    public static final class DoFinallyObserver<T> extends AtomicInteger
        implements ResultObserver<T>, Cancellable {

        public final ResultObserver<? super T> downstream;

        public final ThrowingRunnable onFinally;

        public Cancellable upstream;

        public DoFinallyObserver(ResultObserver<? super T> actual, ThrowingRunnable onFinally) {
            this.downstream = actual;
            this.onFinally = onFinally;
        }

        @Override
        public void onError(Throwable e) {
            // Downstream is notified before the action runs, so the result is already delivered
            // when the action starts.
            downstream.onError(e);
            runFinally();
        }

        // runs the final action at most once
        public void runFinally() {
            // The state moves from 0 to 1 only once, so a cancel racing with success or error
            // still runs the action a single time.
            if (compareAndSet(0, 1)) {
                try {
                    onFinally.run();
                } catch (Throwable ex) {
                    FatalErrors.throwIfFatal(ex);
                    // Downstream has already received its terminal signal, so a non-fatal error
                    // from the action goes to the global plugin handler instead.
                    RxJavaPlugins.onError(ex);
                }
            }
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
            runFinally();
        }

        @Override
        public boolean isCancelled() {
            // upstream is assigned in onSubscribe, so this and cancel require a prior
            // subscription.
            return upstream.isCancelled();
        }

        @Override
        public void onSubscribe(Cancellable d) {
            // validate accepts only the first subscription. After that, this observer is handed
            // downstream as its cancel handle.
            if (DisposableHelper.validate(upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void cancel() {
            upstream.cancel();
            runFinally();
        }

    }

}
