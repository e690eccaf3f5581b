/*
 * This operator forwards at most limit items from the source, then completes downstream and
 * disposes the source. TakeSubscriber sits between the source and the downstream observer. It
 * counts down remaining and uses done so that at most one terminal event reaches downstream.
 */
package unnamed;

/**
 * Returns an Observable that emits only the first {@code limit} items emitted by the source Observable. If the source emits
 * fewer than {@code limit} items then all of its items are emitted.
 *
 * @param <T>
 *            the value type
 */
public final class ObservableTake<T> extends AbstractObservableOperator<T, T> {
    public final long limit;
    public ObservableTake(Subscribable<T> source, long limit) {
        super(source);
        this.limit = limit;
    }

    @Override
    public void subscribeActual(Observer<? super T> t) {
        source.subscribe(new TakeSubscriber<T>(t, limit));
    }

    public static final class TakeSubscriber<T> implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;
        public long remaining;

        public Disposable upstream;

        public boolean done;

        public TakeSubscriber(Observer<? super T> actual, long remaining) {
            this.downstream = actual;
            this.remaining = remaining;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                // With a limit of zero, the subscriber never hands itself to downstream. Instead
                // it disposes the source and completes downstream through EmptyDisposable.
                if (remaining == 0L) {
                    done = true;
                    d.dispose();
                    EmptyDisposable.complete(downstream);
                } else {
                    downstream.onSubscribe(this);
                }
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            // With a limit of 2, the first item leaves r at 1 and is forwarded. The second leaves
            // r at 0, is forwarded and triggers completion, and the done check drops any later
            // items. A negative limit forwards nothing and never completes.
            long r = remaining;
            remaining = --r;
            if (r >= 0L) {
                downstream.onNext(t);
                if (r == 0L) {
                    // last allowed item: complete
                    onComplete();
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // An error that arrives after termination goes to the global RxJavaPlugins handler
                // instead of downstream.
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;

            upstream.dispose();

            downstream.onError(t);
        }
        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;

            upstream.dispose();

            downstream.onComplete();
        }
        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }

}
