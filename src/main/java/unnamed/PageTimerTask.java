/*
 * Runnable that passes its timer and stored delay to PageTimer.handleDelay when run, so that call
 * can be posted to any executor or handler.
 */
package unnamed;

public final class PageTimerTask implements Runnable {
    public final PageTimer timer;
    public final long delayMillis;

    public PageTimerTask(PageTimer timer, long delayMillis) {
        this.timer = timer;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        PageTimer.handleDelay(this.timer, this.delayMillis);
    }
}
