/*
 * Bridges task completion to a callback on a chosen executor. When a finished task reports in,
 * onComplete reads the lock-guarded listener, and returns if it has been cleared to null.
 * Otherwise it submits a CompleteTaskRunnable built from this instance to the executor. The lock
 * is released before the executor call, so the runnable is not run while holding it. Tasks that
 * are not yet complete are ignored.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class CompleteTaskListener<TResult> implements TaskListener<TResult> {
    public final Executor executor;
    public final Object lock = new Object();
    @Nullable
    @GuardedBy("lock")
    public TaskCallback listener;

    public CompleteTaskListener(@NonNull Executor executor, @NonNull TaskCallback callback) {
        this.executor = executor;
        this.listener = callback;
    }

    /**
     * Static accessors that expose the lock and the guarded listener to other code in the package.
     */
    public static Object getLock(CompleteTaskListener owner) {
        return owner.lock;
    }

    public static TaskCallback getListener(CompleteTaskListener owner) {
        return owner.listener;
    }

    @Override
    public final void onComplete(@NonNull TaskHandle<TResult> task) {
        if (task.isComplete()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new CompleteTaskRunnable(this));
        }
    }
}
