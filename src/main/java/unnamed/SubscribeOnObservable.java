/*
 * Completable operator that subscribes to an upstream source on a given scheduler. subscribeActual
 * wraps the downstream in a SubscribeOnObserver, hands it to the downstream as its cancel handle,
 * then schedules it as a Runnable; when it runs it subscribes to the source and passes onComplete
 * and onError through unchanged. The observer keeps the upstream handle in its own AtomicReference
 * and the scheduled task in a SerialCancellable, and cancel clears both.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnObservable extends Completable2 {

    public final CompletableSource source;

    public final Scheduler scheduler;

    public SubscribeOnObservable(CompletableSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(CompletableObserver incomingObserver) {
        final SubscribeOnObserver observer = new SubscribeOnObserver(incomingObserver, source);
        // onSubscribe comes before scheduling so the downstream can cancel before the source is
        // ever subscribed.
        incomingObserver.onSubscribe(observer);

        final Cancellable newCancellable = scheduler.schedule(observer);
        observer.disposables.replace(newCancellable);
    }

    public static final class SubscribeOnObserver extends AtomicReference<Cancellable>
            implements CompletableObserver, Cancellable, Runnable {

        public final CompletableObserver downstream;

        public final CompletableSource source;

        public final SerialCancellable disposables;

        public SubscribeOnObserver(CompletableObserver downstream, CompletableSource parent) {
            this.downstream = downstream;
            this.source = parent;
            this.disposables = new SerialCancellable();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable throwable) {

            downstream.onError(throwable);
        }

        @Override
        public boolean isCancelled() {
            return DisposableHelper.isCancelled(get());
        }

        @Override
        public void onSubscribe(Cancellable newCancellable) {

            DisposableHelper.setOnce(this, newCancellable);
        }

        @Override
        public void cancel() {
            DisposableHelper.cancel(this);
            disposables.cancel();

        }

        @Override
        public void run() {
            source.subscribe(this);
        }
    }
}
