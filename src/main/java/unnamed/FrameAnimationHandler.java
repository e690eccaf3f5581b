package unnamed;

import androidx.collection.SimpleArrayMap;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;

/**
 * This custom, static handler handles the timing sequence for all animations tied to the UI thread.
 * <p>
 * Each time a new animation is started on a thread, this handler will be notified in order to start
 * the timer if it is not already running. Once started, the timer will continue to run as long as
 * there are any active animations. Each frame, the AnimationHandler will iterate through its
 * callbacks to update any animations that exist on the same thread.
 */
public class FrameAnimationHandler {
    /**
     * Minimum spacing on the Handler path. Each post waits 10 ms minus the time since the last
     * frame, but never less than 0.
     */
    private static final long FRAME_DELAY_MS = 10;

    /**
     * One handler per thread, so callbacks and frame posting stay on the thread that created the
     * instance.
     */
    public static final ThreadLocal<FrameAnimationHandler> threadLocalHandler =
            new ThreadLocal<>();

    /**
     * Time after which each delayed callback may run.
     */
    public final SimpleArrayMap<FrameCallback, Long> startTimes = new SimpleArrayMap<>();

    /**
     * Per-thread list of active callbacks.
     */
    public final ArrayList<FrameCallback> callbacks = new ArrayList<>();

    public final FrameLoop frameLoop = new FrameLoop();

    public FrameProvider provider;

    public long lastFrameTime = 0;

    // True if some callbacks have been marked as needing removal from callbacks.
    public boolean needsCleanup = false;

    /**
     * 返回当前线程的实例
     */
    public static FrameAnimationHandler getInstance() {
        if (threadLocalHandler.get() == null) {
            threadLocalHandler.set(new FrameAnimationHandler());
        }
        return threadLocalHandler.get();
    }

    /**
     * The callback from posted frame.
     */
    public class FrameLoop {

        public void runFrame() {
            // Every callback in this frame receives the same timestamp.
            lastFrameTime = SystemClock.uptimeMillis();
            dispatchFrame(lastFrameTime);
            // If there are still active callbacks, we need to register the
            // frame callback to be called again.
            if (callbacks.size() > 0) {
                // dispatchFrame has already cleaned up, so removed callbacks no longer keep the
                // loop running.
                getProvider().postFrame();
            }
        }
    }

    /**
     * 将回调添加到监听中
     */
    public void    postCallback(FrameCallback callback, long delay){
        // A frame is requested only when the list is empty. A loop that is already running picks
        // up the new callback on its next frame.
        if (callbacks.size() == 0) {
            getProvider().postFrame();
        }
        // Posting the same callback twice keeps a single entry. A later positive delay replaces
        // the earlier start time.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }

        // A delay of 0 or less leaves any existing start time in place.
        if (delay > 0) {
            startTimes.put(callback, (SystemClock.uptimeMillis() + delay));
        }
    }

    /**
     * Removes callbacks that were set to null.
     */
    public final void cleanUpCallbacks(){
        // Remove the entries that removeCallback() set to null.
        if (needsCleanup) {
            // Iterates backwards so that removing by index does not shift entries still to be
            // visited.
            for (int i = callbacks.size() - 1; i >= 0; i--) {
                FrameCallback cb = callbacks.get(i);
                if (cb == null) {
                    callbacks.remove(i);
                }
            }
            needsCleanup = false;
        }
    }

    /**
     * 遍历所有回调
     */
    public void dispatchFrame(long frameTime) {
        long currentTime = SystemClock.uptimeMillis();
        // size() is re-read on each pass, so callbacks added during dispatch run in the same
        // frame. Removal only nulls slots, so indices stay valid.
        for (int i = 0; i < callbacks.size(); i++) {
            FrameCallback callback = callbacks.get(i);
            if (callback == null) {
                continue;
            }

            // 如果将 callback 对象 悬挂，直接忽略掉不执行 Runnable r.run() 方法
            if (shouldRun(callback, currentTime)) {
                callback.doFrame2(frameTime);
            }
        }

        cleanUpCallbacks();
    }

    /**
     * 类似 Handler
     */
    public FrameProvider getProvider() {
        if (provider == null) {
            //判断版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                provider = new ChoreographerFrameProvider(frameLoop);
            } else {
                provider = new HandlerFrameProvider(frameLoop);
            }
        }

        return provider;
    }

    /**
     * Whether the callback's start delay has passed; clears the delay once it has.
     */
    public final boolean shouldRun(FrameCallback callback, long frameTime) {
        // The comparison is strict. A callback posted at 1000 with delay 100 first runs on a frame
        // later than 1100.
        Long i = startTimes.get(callback);
        if (i == null) {
            return true;
        } else if (i < frameTime) {
            startTimes.remove(callback);
            return true;
        }
        return false;
    }


    /**
     * Interface for the delegate that can take action when a frame needs to be processed.
     *
     * 代理接口
     */
    public interface FrameCallback {
        /**
         * 每帧调用
         */
        boolean doFrame2(long frameTime);
    }

    /**
     * Provider of timing pulse mechanism that calls back
     */
    public abstract static class FrameProvider {
        public final FrameLoop loop;

        public FrameProvider(FrameLoop loop) {
            this.loop = loop;
        }

        /**
         * 请求下一帧
         */
        public abstract void postFrame();
    }

    public static class HandlerFrameProvider extends FrameProvider {
        public final Handler handler;

        /**
         * Starting at -1 makes the first computed delay negative, so the first frame is posted
         * immediately.
         */
        public long lastTime = -1;

        public final Runnable frameRunnable =
                new Runnable() {
                    @Override
                    public void run() {
                        lastTime = SystemClock.uptimeMillis();
                        loop.runFrame();
                    }
                };

        public HandlerFrameProvider(FrameLoop loop) {
            super(loop);
            // Bound to the looper of the thread that constructs the provider.
            handler = new Handler(Looper.myLooper());
        }

        @Override
        public void postFrame() {
            long delay = FRAME_DELAY_MS - (SystemClock.uptimeMillis() - lastTime);
            delay = Math.max(delay, 0L);
            handler.postDelayed(frameRunnable, delay);
        }
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    public static class ChoreographerFrameProvider extends FrameProvider {

        public final Choreographer choreographer;

        // Runs the frame loop in a Choreographer callback.
        public final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                // frameTimeNanos is ignored; runFrame reads its own uptimeMillis.
                loop.runFrame();
            }
        };

        public ChoreographerFrameProvider(FrameLoop loop) {
            super(loop);
            // Choreographer.getInstance() returns the calling thread's instance, which requires
            // that thread to have a Looper.
            choreographer = Choreographer.getInstance();
        }

        @Override
        public void postFrame() {
            choreographer.postFrameCallback(frameCallback);
        }
    }

    public void removeCallback(FrameCallback frameCallback) {

        // Clearing the start time first means a later postCallback with no delay runs on the next
        // frame.
        startTimes.remove(frameCallback);
        final int id = callbacks.indexOf(frameCallback);
        if (id >= 0) {
            // Instead of shuffling around the array, set to null. These will be removed
            // next time the handler cycles.
            callbacks.set(id, null);
            needsCleanup = true;
        }
    }
}
