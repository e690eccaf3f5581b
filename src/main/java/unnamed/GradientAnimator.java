/*
 * Draws an animated gradient by re-posting one Runnable on the view. start() stamps the start time
 * and posts the first frame. Each frame works out from the elapsed time which colours are on show
 * and how far they have blended toward the next ones, sets a new LinearGradient on the view's
 * paint, invalidates, and schedules itself again. stop() clears the flag and removes any pending
 * frame.
 */
package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.SystemClock;

import androidx.core.graphics.ColorUtils;

/**
 * Moves a linear gradient through the colours on an AnimatedView's paint: the given number of
 * colours show at once along the angle, one colour step every `speed` milliseconds, at most
 * maxFps frames a second.
 */
public class GradientAnimator {
    private final AnimatedView view;
    private final int simultaneousColors;
    private final int angle;
    private final int speed;
    private final int maxFps;
    private int[] colors;
    private boolean running;
    private long startTime;
    /**
     * Kept as one instance so stop() can remove exactly the callback that start() and drawFrame
     * posted.
     */
    private final Runnable frame = this::drawFrame;

    public GradientAnimator(AnimatedView view, int[] colors, int simultaneousColors, int angle, int speed, int maxFps) {
        this.view = view;
        this.colors = colors;
        this.simultaneousColors = simultaneousColors;
        this.angle = angle;
        this.speed = speed;
        this.maxFps = maxFps;
    }

    /**
     * Takes effect from the next frame, whose index arithmetic uses the new array's length.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void start() {
        // Without this guard a second start() would post a second frame loop next to the first.
        if (running) {
            return;
        }
        running = true;
        startTime = SystemClock.uptimeMillis();
        view.post(frame);
    }

    public void stop() {
        running = false;
        view.removeCallbacks(frame);
    }

    private void drawFrame() {
        // Returning here posts no further frame, so the loop ends.
        if (!running || colors == null || colors.length == 0) {
            return;
        }
        // Example: speed 500 and 1250 ms elapsed give steps 2.5, so first is 2 and fraction is
        // 0.5.
        float steps = (SystemClock.uptimeMillis() - startTime) / (float) Math.max(1, speed);
        int first = (int) steps;
        float fraction = steps - first;
        // LinearGradient needs at least two colours, so one or zero is raised to two.
        int count = Math.max(2, simultaneousColors);
        int[] shown = new int[count];
        for (int i = 0; i < count; i++) {
            // Modulo wraps the window around the array; with 3 colours and first 2, slot 0 blends
            // colours 2 and 0, then slot 1 blends colours 0 and 1.
            int from = colors[(first + i) % colors.length];
            int to = colors[(first + i + 1) % colors.length];
            shown[i] = ColorUtils.blendARGB(from, to, fraction);
        }
        double radians = Math.toRadians(angle);
        // At angle 0 the gradient runs along the width; at 90 it runs down the height, since the
        // cosine is about zero.
        float x = (float) Math.cos(radians) * view.getWidth();
        float y = (float) Math.sin(radians) * view.getHeight();
        view.getPaint().setShader(new LinearGradient(0, 0, x, y, shown, null, Shader.TileMode.MIRROR));
        view.invalidate();
        // maxFps 30 gives a delay of 33 ms; zero or negative is treated as 1 frame a second.
        view.postDelayed(frame, 1000L / Math.max(1, maxFps));
    }
}
