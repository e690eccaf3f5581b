/*
 * Runs submitted tasks one at a time, in submission order, on the wrapped executor: execute queues
 * a SerialTask and starts it if nothing is running, and each SerialTask starts the next when it
 * ends. lock guards the queue and runningTask.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutor implements Executor {
    public final ArrayDeque<SerialTask> taskQueue;
    public final Executor executor;
    public final Object lock;
    public volatile Runnable runningTask;

    public SerialExecutor(@NonNull Executor executor) {
        this.executor = executor;
        this.taskQueue = new ArrayDeque<>();
        this.lock = new Object();
    }

    public boolean hasPending() {
        synchronized (lock) {
            return !taskQueue.isEmpty();
        }
    }

    public void scheduleNext() {
        synchronized (lock) {
            // An empty queue sets runningTask to null, so the next execute starts the chain again.
            if ((runningTask = taskQueue.poll()) != null) {
                executor.execute(runningTask);
            }
        }
    }

    @Override
    public void execute(@NonNull Runnable command) {
        synchronized (lock) {
            taskQueue.add(new SerialTask(this, command));
            if (runningTask == null) {
                scheduleNext();
            }
        }
    }

    public static class SerialTask implements Runnable {
        public final SerialExecutor serialExecutor;
        public final Runnable task;

        public SerialTask(@NonNull SerialExecutor serialExecutor, @NonNull Runnable task) {
            this.serialExecutor = serialExecutor;
            this.task = task;
        }

        @Override
        public void run() {
            try {
                task.run();
            } finally {
                serialExecutor.scheduleNext();
            }
        }
    }
}
