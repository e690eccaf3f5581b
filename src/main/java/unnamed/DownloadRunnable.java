/*
 * Holds an owner, a task, an index, a timestamp and a notify flag so that the work on them can be
 * handed to a thread and run later.
 */
package unnamed;

public final class DownloadRunnable implements Runnable
{
    public final AnalyticsLogger owner;
    public final DownloadTask task;
    public final int index;
    public final long timestamp;
    public final boolean notifyListeners;
    
    public DownloadRunnable(final AnalyticsLogger owner, final DownloadTask task, final int index, final long timestamp, final boolean notifyListeners) {
        this.owner = owner;
        this.task = task;
        this.index = index;
        this.timestamp = timestamp;
        this.notifyListeners = notifyListeners;
    }
    
    @Override
    public final void run() {
        // prepare runs on the task first. The static process call then gets the stored values,
        // with false fixed as its fifth argument and the stored flag as its sixth.
        this.owner.prepare(this.task);
        AnalyticsLogger.process(this.owner, this.task, this.index, this.timestamp, false, this.notifyListeners);
    }
}
