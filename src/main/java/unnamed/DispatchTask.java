/*
 * Deferred step that, when run, prepares a DownloadTask on an AnalyticsLogger and records the
 * captured timestamp with false. It then dispatches the task with the stored attempt, delay and
 * force values, passing true in the fifth argument. All inputs are fixed at construction, so every
 * run repeats the same call sequence.
 */
package unnamed;

/**
 * Prepares a task, records its timestamp and dispatches it.
 */
public final class DispatchTask implements Runnable {
    public final AnalyticsLogger dispatcher;
    public final DownloadTask task;
    public final long timestamp;
    public final int attempt;
    public final long delayMillis;
    public final boolean force;

    @Override
    public final void run() {
        dispatcher.prepareTask(task);
        dispatcher.recordTimestamp(this.timestamp, false);
        AnalyticsLogger.dispatch(this.dispatcher, this.task, this.attempt, this.delayMillis, true, this.force);
    }

    public DispatchTask(AnalyticsLogger dispatcher, DownloadTask task, long timestamp, int attempt, long delayMillis, boolean force) {
        this.dispatcher = dispatcher;
        this.task = task;
        this.timestamp = timestamp;
        this.attempt = attempt;
        this.delayMillis = delayMillis;
        this.force = force;
    }
}
