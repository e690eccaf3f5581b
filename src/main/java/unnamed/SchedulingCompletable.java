/*
 * Moves a completable's terminal signal onto a scheduler. The source is subscribed with
 * SchedulingObserver, which on completion or error schedules itself; its run method then hands the
 * event to the downstream on that scheduler. The observer acts as the downstream's Cancellable,
 * and its AtomicReference slot is passed to DisposableHelper for subscribe, cancel and cancelled
 * checks.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SchedulingCompletable extends Completable2 {
    public final CompletableSource2 source;

    public final Scheduler scheduler;

    public SchedulingCompletable(CompletableSource2 source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(CompletableObserver2 observer) {
        source.subscribe(new SchedulingObserver(observer, scheduler));
    }

    // Delivers the terminal event to the downstream on the scheduler
    public static final class SchedulingObserver extends AtomicReference<Cancellable> implements CompletableObserver2, Cancellable, Runnable {

        /**
         * Set by onError before scheduling, so run can tell an error from completion; it is
         * cleared before delivery.
         */
        public Throwable error;
        public final CompletableObserver2 downstream;

        public final Scheduler scheduler;

        public SchedulingObserver(CompletableObserver2 downstream, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void onError(final Throwable throwable) {
            error = throwable;
            // The task returned by scheduleDirect goes to DisposableHelper.f together with this
            // observer.
            DisposableHelper.f(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onComplete() {
            DisposableHelper.f(this, scheduler.scheduleDirect(this));
        }

        @Override
        public boolean isCancelled() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onSubscribe(final Cancellable d) {
            if (DisposableHelper.m(this, d)) {
                // The downstream gets this observer only when DisposableHelper.m accepts d.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void cancel() {
            DisposableHelper.dispose(this);
        }

        /**
         * Runs on the scheduler and delivers onError if an error was stored, otherwise onComplete.
         */
        @Override
        public void run() {
            Throwable ex = error;
            if (ex != null) {
                error = null;
                downstream.onError(ex);
            } else {
                downstream.onComplete();
            }
        }
    }
}
