package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.cyvivia.app.reader.core.customviews.HorizontalAutoScrollView;

/**
 * Auto-scroll for the paged modes: a snapshot of the current page covers the reader, the reader
 * turns to the next page beneath it, and a line moving down the screen wipes the snapshot away to
 * reveal the new page. Then the next page follows, until the book ends.
 */
public class HorizontalAutoScroller implements AutoScrollController, HorizontalAutoScrollView.OnFinishListener {
    public final AutoScrollHost activity;
    public final HorizontalAutoScrollView scrollView;
    public boolean active;
    public boolean running;

    public HorizontalAutoScroller(AutoScrollHost activity, HorizontalAutoScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
        scrollView.setOnFinishListener(this);
    }

    @Override
    public void start() {
        active = true;
        running = true;
        activity.setAutoScrolling(true);
        scrollNextPage();
    }

    public final void scrollNextPage() {
        if (!activity.hasNext()) {
            stop();
            return;
        }
        Bitmap snapshot = activity.getCurrentBitmap();
        if (snapshot == null) {
            stop();
            return;
        }
        activity.nextPage(false);
        scrollView.setBitmap(snapshot.copy(Bitmap.Config.ARGB_8888, true));
        scrollView.setVisibility(View.VISIBLE);
        scrollView.restart();
    }

    @Override
    public void onFinished() {
        if (active && running) {
            scrollNextPage();
        }
    }

    @Override
    public void stop() {
        active = false;
        running = false;
        scrollView.stopScroll();
        scrollView.setVisibility(View.GONE);
        activity.setAutoScrolling(false);
    }

    @Override
    public void pause() {
        running = false;
        scrollView.stopScroll();
    }

    @Override
    public void resume() {
        if (!active) {
            start();
            return;
        }
        running = true;
        scrollView.startScroll();
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public boolean isRunning() {
        return active && running;
    }

    @Override
    public void setSpeed(int speed) {
        scrollView.setSpeed(speed);
    }
}
