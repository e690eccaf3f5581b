/*
 * Adapts a source to a Maybe that expects at most one element. With none, the downstream
 * completes; with one, it receives onSuccess when the source completes. A second element cancels
 * the upstream and signals an IllegalArgumentException. The observer holds the pending element in
 * value and uses done so that at most one terminal event reaches the downstream.
 */
package unnamed;

public final class SingleElementMaybe<T> extends Maybe2<T> {

    public final Subscribable<T> source;

    public SingleElementMaybe(Subscribable<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(MaybeObserver2<? super T> observer) {
        source.subscribe(new SingleElementObserver<>(observer));
    }

    public static final class SingleElementObserver<T> implements Observer2<T>, Cancellable {

        public Cancellable upstream;

        public T value;
        public boolean done;

        public final MaybeObserver2<? super T> downstream;

        public SingleElementObserver(MaybeObserver2<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onError(final Throwable e) {
            // Errors arriving after a terminal event go to RxJavaPlugins.onError instead of the
            // downstream.
            if (done) {
                RxJavaPlugins.onError(e);
                return;
            }
            done = true;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            final T v = value;
            value = null;
            // A null value means no element arrived, so the Maybe completes empty.
            if (v == null) {
                downstream.onComplete();
            } else {
                downstream.onSuccess(v);
            }
        }

        @Override
        public boolean isCancelled() {
            return upstream.isCancelled();
        }

        @Override
        public void onSubscribe(final Cancellable d) {
            // The upstream is stored, and this observer handed downstream, only when
            // DisposableHelper.validate accepts d.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(final T v) {
            if (done) {
                return;
            }
            // a second element is an error
            if (value != null) {
                done = true;
                upstream.cancel();
                downstream.onError(new IllegalArgumentException("Sequence contains more than one element!"));
                return;
            }

            value = v;
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }
    }
}
