/*
 * Draws a LinearLayout with a filled, rounded background and a stroked border behind its children,
 * and hands the border paint to a GradientAnimator. Styling arrives through setters and is kept in
 * public fields and two Paints. updatePath turns the current size, stroke width and radii into the
 * shared Path, which dispatchDraw both fills and strokes. The size, visibility and screen-state
 * callbacks rebuild that path and start the animator when the view can be seen, and stop it when
 * it cannot. In e-ink mode, a theme flag read once, stroke colors are forced to plain black.
 */
package com.cyvivia.app.widget.animatedview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvivia.app.R;

import unnamed.ThemeUtils;
import unnamed.AnimatedView;
import unnamed.GradientAnimator;

public class AnimatedGradientBorderLinearLayout extends LinearLayout implements AnimatedView {
    /**
     * Replaced by a one-element black array in e-ink mode.
     */
    public int[] strokeColors;
    public int bgColor;
    public int strokeWidth;
    /**
     * Corner radii in the form Path.addRoundRect takes: an x and y radius per corner, eight
     * values, from top-left going clockwise.
     */
    public float[] radii;
    public int simultaneousColors, angle, speed, maxFps;

    public Paint strokePaint, fillPaint;
    public Path path = new Path();
    public GradientAnimator gradientAnimator;

    public boolean eInkMode;

    public AnimatedGradientBorderLinearLayout(Context context) {
        super(context);
        initialize(context);
    }

    public AnimatedGradientBorderLinearLayout(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public AnimatedGradientBorderLinearLayout(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        // These defaults are fixed here and passed to the animator when it is built.
        simultaneousColors = 3;
        angle = 45;
        speed = 1500;
        maxFps = 24;

        // Read once, so a later theme change is not picked up by this instance.
        eInkMode = ThemeUtils.getBoolean(context, R.attr.eInkMode);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Only the stroke paint is set to STROKE. fillPaint keeps the default FILL style, so
        // drawing the same path with both gives a filled shape with an outline.
        strokePaint.setStyle(Paint.Style.STROKE);

        gradientAnimator = new GradientAnimator(this,
                strokeColors, simultaneousColors,
                angle, speed, maxFps
        );
    }

    /**
     * Rebuilds the shared path as a rounded rectangle inset by strokeWidth on every side; a
     * 200x100 view with strokeWidth 4 gives the rect (4, 4, 196, 96). A stroke is centred on its
     * path, so the inset keeps the border inside the view. It must run after any change to size,
     * radii or stroke width, because dispatchDraw only reads the stored path.
     */
    public final void updatePath() {
        // Reset first, otherwise each call would add another rectangle to the same path.
        path.reset();
        path.addRoundRect(new RectF(strokeWidth, strokeWidth,
                        getWidth() - strokeWidth, getHeight() - strokeWidth),
                radii,
                Path.Direction.CW
        );
        path.close();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The fill goes first and the border over it, then super draws the children on top of
        // both.
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        super.dispatchDraw(canvas);
    }

    public int getAngle() {
        return angle;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getMaxFPS() {
        return maxFps;
    }

    /**
     * The paint exposed through AnimatedView is the stroke paint, so anything done to it affects
     * the border only, never the fill.
     */
    @Override
    public Paint getPaint() {
        return strokePaint;
    }

    public float[] getRadii() {
        return radii;
    }

    public int getSimultaneousColors() {
        return simultaneousColors;
    }

    public int getSpeed() {
        return speed;
    }

    public int[] getStrokeColors() {
        return strokeColors;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Screen off stops the animator. Screen on rebuilds the path in case the size or style
        // changed meanwhile, then starts it.
        if (screenState == SCREEN_STATE_OFF) {
            gradientAnimator.stop();
        } else if (screenState == SCREEN_STATE_ON) {
            updatePath();
            gradientAnimator.start();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The inset rectangle depends on width and height, so the path must follow every resize.
        // Stopping before starting restarts the animator even if it was already running.
        updatePath();
        gradientAnimator.stop();
        gradientAnimator.start();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (visibility == View.VISIBLE) {
            // At zero scale the view draws nothing, so the animator is not started. This branch
            // also returns without stopping it.
            if (getScaleX() == 0f || getScaleY() == 0f) {
                return;
            }

            updatePath();
            gradientAnimator.start();
        } else {
            gradientAnimator.stop();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (visibility == View.VISIBLE) {
            // Same rule as onVisibilityChanged, applied to the window's visibility.
            if (getScaleX() == 0f || getScaleY() == 0f) {
                return;
            }

            updatePath();
            gradientAnimator.start();
        } else {
            gradientAnimator.stop();
        }
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        fillPaint.setColor(bgColor);
    }

    public void setMaxFPS(int maxFps) {
        this.maxFps = maxFps;
    }

    public void setRadii(float[] radii) {
        this.radii = radii;
        // Radii only take effect through updatePath, so the path is rebuilt at once.
        updatePath();
    }

    public void setSimultaneousColors(int simultaneousColors) {
        this.simultaneousColors = simultaneousColors;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStrokeColors(int[] strokeColors) {
        // E-ink mode ignores the given colors and uses solid black.
        if (eInkMode) {
            this.strokeColors = new int[] { Color.BLACK };
        } else {
            this.strokeColors = strokeColors;
        }
        // The animator receives the stored array, not necessarily the argument.
        gradientAnimator.setColors(this.strokeColors);
        gradientAnimator.stop();
        gradientAnimator.start();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        // The path inset also uses strokeWidth, but it only picks up the new value on the next
        // updatePath: a resize, a radii change, becoming visible or screen-on.
        strokePaint.setStrokeWidth(strokeWidth);
    }
}
