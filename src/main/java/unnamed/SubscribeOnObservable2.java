/*
 * Subscribes to its source on a given scheduler rather than the caller's thread and passes every
 * event downstream unchanged. subscribeActual gives the downstream its cancel handle first and
 * then schedules the task that subscribes the source. The wrapper keeps two handles, the scheduled
 * task in itself and the source's subscription in upstream, and cancel disposes both.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnObservable2<T> extends AbstractObservableOperator<T, T> {
    public final Scheduler scheduler;

    public final class SubscribeTask implements Runnable {
        public final SubscribeOnObserver<T> observer;

        public SubscribeTask(SubscribeOnObserver<T> subscribeOnObserver) {
            this.observer = subscribeOnObserver;
        }

        @Override
        public void run() {
            SubscribeOnObservable2.this.source.subscribe(this.observer);
        }
    }

    public SubscribeOnObservable2(RxSingle<T> rxSingle, Scheduler scheduler) {
        super(rxSingle);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        SubscribeOnObserver<T> subscribeOnObserver = new SubscribeOnObserver<>(observer);
        // Called before scheduling, so the downstream holds the cancel handle before the source
        // can emit.
        observer.onSubscribe(subscribeOnObserver);
        // The handle returned by scheduleDirect is stored in the wrapper's own reference, where
        // cancel can dispose it.
        subscribeOnObserver.setDisposable(this.scheduler.scheduleDirect(new SubscribeTask(subscribeOnObserver)));
    }

    /**
     * The object itself is the AtomicReference holding the scheduled task, and upstream holds the
     * source's subscription.
     */
    public static final class SubscribeOnObserver<T> extends AtomicReference<Cancellable> implements Observer<T>, Cancellable {
        public final Observer<? super T> downstream;
        public final AtomicReference<Cancellable> upstream;

        public SubscribeOnObserver(Observer<? super T> observer) {
            this.downstream = observer;
            this.upstream = new AtomicReference<>();
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public void onNext(T t) {
            this.downstream.onNext(t);
        }

        public void setDisposable(Cancellable cancellable) {
            DisposableHelper.set(this, cancellable);
        }

        @Override
        public void cancel() {
            // Disposes the source subscription first, then the scheduled task.
            DisposableHelper.dispose(this.upstream);
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isCancelled() {
            // Checks only the scheduled task's reference, not upstream.
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onSubscribe(Cancellable cancellable) {
            DisposableHelper.set(this.upstream, cancellable);
        }
    }
}
