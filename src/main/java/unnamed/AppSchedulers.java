package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.concurrent.Executor;

/**
 * The app's RxJava schedulers: background work on io (or over an executor), results on the Android
 * main thread.
 */
public final class AppSchedulers {
    public static Scheduler io() {
        return io.reactivex.schedulers.Schedulers.io();
    }

    public static Scheduler background() {
        return io.reactivex.schedulers.Schedulers.io();
    }

    public static Scheduler diskIo() {
        return io.reactivex.schedulers.Schedulers.io();
    }

    public static Scheduler subscribeScheduler() {
        return io.reactivex.schedulers.Schedulers.io();
    }

    public static Scheduler computation() {
        return io.reactivex.schedulers.Schedulers.computation();
    }

    public static Scheduler from(Executor executor) {
        return io.reactivex.schedulers.Schedulers.from(executor);
    }

    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler uiThread() {
        return AndroidSchedulers.mainThread();
    }

    /** Where BookManager stores a fetched book: disk work, off the main thread. */
    public static Scheduler observeScheduler() {
        return io.reactivex.schedulers.Schedulers.io();
    }
}
