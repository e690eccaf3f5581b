/*
 * Runs Runnables on the Handler's thread. Each task is wrapped in a ScheduledRunnable and posted
 * as a delayed Message, either directly through scheduleDirect or through a HandlerWorker. Both
 * paths first pass the task through SchedulerHooks.onSchedule, convert the delay to milliseconds,
 * and mark the message asynchronous when async is set. A worker tags each of its messages with
 * itself so that dispose can remove them all at once. ScheduledRunnable is both the posted work
 * and the handle that cancels one task.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

/**
 * Scheduler which uses a {@link android.os.Handler} to post scheduled work items.
 */
public final class HandlerTaskScheduler extends TaskScheduler {
  public final Handler handler;
  public final boolean async;

  public HandlerTaskScheduler(Handler handler, boolean async) {
    this.handler = handler;
    this.async = async;
  }

  @SuppressLint("NewApi")
  @Override
  public TaskHandle scheduleDirect(Runnable run, long delay, TimeUnit unit) {
    if (run == null) throw new NullPointerException("run == null");
    if (unit == null) throw new NullPointerException("unit == null");

    // The hook may return a different Runnable, and it is that result that gets wrapped and
    // posted.
    run = SchedulerHooks.onSchedule(run);
    ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

    // Passing scheduled as the message callback makes the Handler run it on its Looper thread.
    Message message = Message.obtain(handler, scheduled);
    // Asynchronous messages are not held back by the Looper's synchronization barriers.
    if (async) {
      message.setAsynchronous(true);
    }
    // toMillis truncates, so a delay of 500 microseconds becomes 0 ms and the task runs as soon as
    // the Looper reaches it.
    handler.sendMessageDelayed(message, unit.toMillis(delay));

    return scheduled;
  }

  @Override
  public TaskScheduler.Worker createWorker() {
    return new HandlerWorker(handler, async);
  }



  public static final class HandlerWorker extends TaskScheduler.Worker {
    public final Handler handler;
    public final boolean async;

    public volatile boolean disposed;

    public HandlerWorker(Handler handler, boolean async) {
      this.handler = handler;
      this.async = async;
    }

    @SuppressLint("NewApi")
    @Override
    public TaskHandle schedule(Runnable run, long delay, TimeUnit unit) {
      if (run == null) throw new NullPointerException("run == null");
      if (unit == null) throw new NullPointerException("unit == null");

      // A disposed worker posts nothing and hands back an already-disposed handle.
      if (disposed) {
        return TaskHandles.disposed();
      }

      run = SchedulerHooks.onSchedule(run);

      ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

      Message message = Message.obtain(handler, scheduled);
      message.obj = this; // Used as token for batch disposal of this worker's runnables.

      if (async) {
        message.setAsynchronous(true);
      }

      handler.sendMessageDelayed(message, unit.toMillis(delay));

      // Re-check disposed state for removing in case we were racing a call to dispose().
      if (disposed) {
        handler.removeCallbacks(scheduled);
        return TaskHandles.disposed();
      }

      return scheduled;
    }

    @Override public boolean isDisposed() {
      return disposed;
    }

    @Override
    public void dispose() {
      // The flag is set before messages are removed, so a concurrent schedule that has just posted
      // sees it in its re-check and removes its own callback.
      disposed = true;
      handler.removeCallbacksAndMessages(this /* token */);
    }
  }

  public static final class ScheduledRunnable implements Runnable, TaskHandle {
    public final Handler handler;
    public final Runnable runnable;

    public volatile boolean disposed; // Tracked solely for isDisposed().

    public ScheduledRunnable(Handler handler, Runnable runnable) {
      this.handler = handler;
      this.runnable = runnable;
    }

    @Override public boolean isDisposed() {
      return disposed;
    }

    @Override
    public void dispose() {
      // Removes the task only if it has not started; a task that is already running finishes.
      handler.removeCallbacks(this);
      disposed = true;
    }

    @Override
    public void run() {
      try {
        runnable.run();
      } catch (Throwable t) {
        SchedulerHooks.onError(t);
      }
    }
  }
}
