/*
 * Draws a circular progress arc that also spins continuously while shown. setProgress maps a
 * percentage to a sweep angle that setRealProgress animates toward, and onDraw draws the arc
 * clockwise from the top with the stroke sized in onLayout. The spin is a RotateAnimation around
 * the view's centre. It starts when the view becomes visible or is attached, and it is cleared
 * when the view is hidden or detached.
 */
package com.cyvivia.app.reader.core.customviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.Nullable;

public class ReaderProgressBar extends View {

    public Paint paint;
    public RectF rect;
    /**
     * Current sweep in degrees, not percent; it starts at 10°.
     */
    public float progress = 10f;
    public RotateAnimation spinAnimation;

    public ReaderProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public ReaderProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ReaderProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        rect = new RectF();
        spinAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setRepeatCount(Animation.INFINITE);
        // One full turn every 3 seconds at constant speed, repeating without end.
        spinAnimation.setDuration(3000);
    }

    /**
     * Animates the sweep from its current value to the target over 250 ms, decelerating, and
     * redraws on every frame.
     */
    private void setRealProgress(int percent) {
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(progress, toAngle(percent));
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.setDuration(250);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator.start();
    }

    public final float toAngle(int percent) {
        // 3.6 degrees per percent, so 100 is a full circle.
        return percent * 3.6f;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sized from the smaller side so the circle fits. The rect is inset by half the stroke so
        // the stroke stays inside, and the square is centred so the rotation pivot is its centre:
        // 200×240 gives a 10 px stroke and a rect of 5..195 across and 25..215 down.
        float w = Math.min(getWidth(), getHeight());
        float sw = w / 20;
        float padding = sw / 2;
        float dx = (getWidth() - w) / 2;
        float dy = (getHeight() - w) / 2;
        rect.set(dx + padding, dy + padding, dx + w - padding, dy + w - padding);
        paint.setStrokeWidth(sw);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * The arithmetic is integer: 50 gives 10 + 4250/100 = 52, which toAngle turns into 187.2°; 0
     * gives 36° and 100 gives 342°.
     */
    public void setProgress(int percent) {
        // Map 0..100 onto 10..95 so the arc is never empty
        setRealProgress(10 + percent * 85 / 100);
    }

    public final void startSpinner() {
        // Starts only when the view and its window are both visible and no animation is set yet,
        // so repeated calls do not restart the spin.
        if (getVisibility() == VISIBLE
                && getWindowVisibility() == VISIBLE
                && getAnimation() == null) {
            setAnimation(spinAnimation);
            spinAnimation.start();
        }
    }

    public final void stopSpinner() {
        // Removing the animation also lets the next startSpinner pass its getAnimation() check.
        clearAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            startSpinner();
        } else {
            stopSpinner();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startSpinner();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the spin when the view leaves its window; onAttachedToWindow starts it again.
        stopSpinner();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // -90 puts the start at 12 o'clock and a positive sweep runs clockwise; useCenter false
        // draws an open arc rather than a wedge.
        canvas.drawArc(rect, -90, progress, false, paint);
    }
}
