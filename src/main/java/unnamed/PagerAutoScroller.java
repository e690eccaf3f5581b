/*
 * Drives auto-scroll with a main-looper Handler that reposts this Runnable every FRAME_MS while
 * the session is active and running. Each frame scrolls the RecyclerView found in the pager's
 * current view, moves to the host's next page at the bottom, and stops when none is left. start
 * and stop also tell the host whether auto-scroll is on; pause and resume only halt and restart
 * the loop.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.reader.core.customviews.ReaderPager;

/**
 * Auto-scroll for the scrolling modes: the chapter list on screen scrolls down a few pixels every
 * frame; at the end of a chapter the pager moves on to the next one.
 */
public class PagerAutoScroller implements AutoScrollController, Runnable {
    public static final long FRAME_MS = 16;
    public final AutoScrollHost activity;
    public final ReaderPager pager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * active spans start to stop; pause clears only running, and run continues only while both are
     * true.
     */
    public boolean active;
    public boolean running;
    public int speed = 50;
    /**
     * Fractional pixels carried between frames.
     */
    public float pending;

    public PagerAutoScroller(AutoScrollHost activity, ReaderPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public void start() {
        active = true;
        running = true;
        activity.setAutoScrolling(true);
        // Dropping a queued frame first keeps one loop, so repeated start calls cannot double the
        // speed.
        handler.removeCallbacks(this);
        handler.postDelayed(this, FRAME_MS);
    }

    @Override
    public void run() {
        if (!active || !running) {
            return;
        }
        RecyclerView list = findList(pager.getCurrentView());
        if (list != null) {
            // Speed 100 scrolls one screen height in about 10 seconds.
            pending += list.getHeight() * speed / 100f * FRAME_MS / 10000f;
            // Height 1600 at speed 50 adds 1.28 per frame, so the list scrolls 1, 1, 1, then 2
            // once pending reaches 2.12.
            int dy = (int) pending;
            pending -= dy;
            if (list.canScrollVertically(1)) {
                list.scrollBy(0, dy);
            } else if (activity.hasNext()) {
                activity.nextPage(true);
            } else {
                stop();
                return;
            }
        }
        // With no RecyclerView found the frame is skipped and the loop keeps waiting.
        handler.postDelayed(this, FRAME_MS);
    }

    /**
     * Depth-first, returns the first RecyclerView in child order; null for a null view or when
     * none is found.
     */
    public static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void stop() {
        active = false;
        running = false;
        handler.removeCallbacks(this);
        activity.setAutoScrolling(false);
    }

    @Override
    public void pause() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void resume() {
        if (!active) {
            start();
            return;
        }
        running = true;
        handler.removeCallbacks(this);
        handler.postDelayed(this, FRAME_MS);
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
        this.speed = speed;
    }
}
