package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.NewThreadWorker;
import io.reactivex.internal.schedulers.RxThreadFactory;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.ThreadFactory;

/**
 * Scheduler whose workers each run on a newly created thread.
 */
public final class NewThreadScheduler extends Scheduler {

    /**
     * Priority comes from the system property rx2.newthread-priority and defaults to NORM_PRIORITY
     * (5). It is clamped to 1..10, so 20 becomes 10 and 0 becomes 1.
     */
    public static final RxThreadFactory defaultThreadFactory = new RxThreadFactory("RxNewThreadScheduler", Math.max(1, Math.min(10, Integer.getInteger("rx2.newthread-priority", Thread.NORM_PRIORITY))));

    public final ThreadFactory threadFactory;

    public NewThreadScheduler() {
        this(defaultThreadFactory);
    }

    /**
     * Constructs a NewThreadScheduler with the given {@link ThreadFactory}.
     * @param threadFactory thread factory to use for creating worker threads.
     */
    public NewThreadScheduler(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }

    @NonNull
    @Override
    public Scheduler.Worker createWorker() {
        return new NewThreadWorker(threadFactory);
    }
}
