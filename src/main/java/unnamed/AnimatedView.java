package unnamed;

import android.graphics.Paint;

/**
 * A view whose paint GradientAnimator fills with a moving gradient.
 */
public interface AnimatedView {

    Paint getPaint();

    int getWidth();

    int getHeight();

    void invalidate();

    boolean post(Runnable action);

    boolean postDelayed(Runnable action, long delayMillis);

    boolean removeCallbacks(Runnable action);
}
