package unnamed;

import io.reactivex.Scheduler;
import java.util.concurrent.Executor;

/**
 * RxJava schedulers for background work, including ones over an executor.
 */
public final class Schedulers2 {
    public static Scheduler io() {
        return io.reactivex.schedulers.Schedulers.io();
    }

    public static Scheduler computation() {
        return io.reactivex.schedulers.Schedulers.computation();
    }

    public static Scheduler from(Executor executor) {
        return io.reactivex.schedulers.Schedulers.from(executor);
    }
}
