/*
 * Runnable whose run posts a DelayedTask to the queue of the owner's scheduler executor. It passes
 * itself to that DelayedTask, so the stored owner and the begin and end times stay reachable from
 * it.
 */
package unnamed;

/**
 * Posts a {@link DelayedTask} through the owner's scheduler.
 */
public final class TimedPostTask implements Runnable {
    public final long beginTime;
    public final long endTime;
    public final ScheduledTaskOwner owner;

    public TimedPostTask(ScheduledTaskOwner scheduledTaskOwner, long beginTime, long endTime) {
        this.owner = scheduledTaskOwner;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        this.owner.scheduler.executor.getQueue().post(new DelayedTask(this));
    }
}
