/*
 * Maps the value of an optional source, which may succeed, complete empty or fail, to a
 * SingleSource and relays that single's result downstream. FlatMapObserver subscribes upstream,
 * applies the mapper on success, then subscribes an InnerObserver to the produced single. An empty
 * completion becomes a NoSuchElementException error. The outer observer is itself an
 * AtomicReference holding the current Cancellable: first the upstream one, then the inner
 * single's. Cancelling it therefore targets whichever stage is active.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapSingle<T, R> extends Observable2<R> {

    public final OptionalSource<T> source;
    public final ThrowingFunction<? super T, ? extends SingleSource<? extends R>> mapper;

    public FlatMapSingle(OptionalSource<T> source,
                         ThrowingFunction<? super T, ? extends SingleSource<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(ResultObserver<? super R> observer) {
        source.subscribe(new FlatMapObserver<>(observer, mapper));
    }

    public static final class FlatMapObserver<T, R>
        extends AtomicReference<Cancellable>
        implements OptionalObserver<T>, Cancellable {

        public final ResultObserver<? super R> downstream;

        public final ThrowingFunction<? super T, ? extends SingleSource<? extends R>> mapper;

        public FlatMapObserver(
            ResultObserver<? super R> actual,
            ThrowingFunction<? super T, ? extends SingleSource<? extends R>> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        /**
         * An empty upstream has no value to map, so downstream receives a NoSuchElementException
         * instead of a completion.
         */
        @Override
        public void onComplete() {
            downstream.onError(new NoSuchElementException());
        }

        @Override
        public void onSuccess(T value) {
            SingleSource<? extends R> ss;

            try {
                Object o = mapper.apply(value);
                NullChecks.requireNonNull(o, "The mapper returned a null SingleSource");
                ss = (SingleSource<? extends R>) o;
            } catch (Throwable ex) {
                FatalErrors.throwIfFatal(ex);
                onError(ex);
                return;
            }

            // If downstream cancelled while the mapper ran, the produced single is never
            // subscribed.
            if (isCancelled()) {
                return;
            }

            ss.subscribe(new InnerObserver<>(this, downstream));
        }

        @Override
        public boolean isCancelled() {
            return DisposableHelper.isCancelled(get());
        }

        @Override
        public void onSubscribe(Cancellable d) {
            // setOnce admits only the first upstream Cancellable, and only then is downstream
            // given this observer as its cancel handle.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void cancel() {
            DisposableHelper.cancel(this);
        }
    }

    /**
     * Relays the inner single's result to the same downstream, and moves the parent's cancel
     * handle over to the inner subscription.
     */
    public static final class InnerObserver<R> implements ResultObserver<R> {

        public final AtomicReference<Cancellable> parent;
        public final ResultObserver<? super R> downstream;

        public InnerObserver(AtomicReference<Cancellable> parent,
                             ResultObserver<? super R> downstream) {
            this.parent = parent;
            this.downstream = downstream;
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onSuccess(R value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onSubscribe(Cancellable d) {
            // The inner single's Cancellable takes the upstream one's place in the shared
            // reference, so a later downstream cancel reaches the inner source.
            DisposableHelper.replace(parent, d);
        }

    }

}
