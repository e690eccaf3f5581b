/*
 * Text view built on FontTextView whose colors are handed to a GradientAnimator. The animator is
 * started while the view is visible and the screen is on, and stopped otherwise. Colors default to
 * black and are forced to black in e-ink mode, a theme flag read once at construction. The other
 * settings get fixed defaults before the animator is built, and setting colors pushes them to the
 * animator and restarts it.
 */
package com.cyvivia.app.widget.animatedview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

import unnamed.ThemeUtils;
import unnamed.AnimatedView;
import unnamed.GradientAnimator;

public class AnimatedGradientTextView extends FontTextView implements AnimatedView {
    public int[] colors;
    public int simultaneousColors, angle, speed, maxFps;

    public GradientAnimator gradientAnimator;

    public boolean eInkMode;

    public AnimatedGradientTextView(Context context) {
        super(context);
        initialize(context);
    }

    public AnimatedGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public AnimatedGradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        // Starts with a single black color, so the animator gets a non-null array when it is
        // built.
        colors = new int[] {
                Color.BLACK,
        };
        // These defaults differ from the bordered layout: two simultaneous colors, and a speed of
        // 1000 rather than 1500.
        simultaneousColors = 2;
        angle = 45;
        speed = 1000;
        maxFps = 24;

        eInkMode = ThemeUtils.getBoolean(context, R.attr.eInkMode);

        gradientAnimator = new GradientAnimator(this,
                colors, simultaneousColors,
                angle, speed, maxFps
        );
    }

    public int[] getColors() {
        return colors;
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        if (screenState == SCREEN_STATE_OFF) {
            gradientAnimator.stop();
        } else if (screenState == SCREEN_STATE_ON) {
            // There is no path to rebuild here, so screen-on only restarts the animator.
            gradientAnimator.start();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stopping and then starting restarts the animator after every resize, even if it was
        // already running.
        gradientAnimator.stop();
        gradientAnimator.start();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (visibility == View.VISIBLE) {
            // At zero scale nothing is drawn, so the animator is left as it is rather than
            // started.
            if (getScaleX() == 0f || getScaleY() == 0f) {
                return;
            }

            gradientAnimator.start();
        } else {
            gradientAnimator.stop();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (visibility == View.VISIBLE) {
            // Same zero-scale rule as onVisibilityChanged, applied to the window's visibility.
            if (getScaleX() == 0f || getScaleY() == 0f) {
                return;
            }

            gradientAnimator.start();
        } else {
            gradientAnimator.stop();
        }
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setColors(int[] colors) {
        // E-ink mode discards the given colors for solid black. The animator receives the stored
        // array, not the argument.
        if (eInkMode) {
            this.colors = new int[] { Color.BLACK };
        } else {
            this.colors = colors;
        }
        gradientAnimator.setColors(this.colors);
        gradientAnimator.stop();
        gradientAnimator.start();
    }

    public void setMaxFPS(int maxFps) {
        this.maxFps = maxFps;
    }

    public void setSimultaneousColors(int simultaneousColors) {
        this.simultaneousColors = simultaneousColors;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
