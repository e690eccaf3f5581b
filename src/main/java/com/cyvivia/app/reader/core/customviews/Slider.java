/*
 * Draws a horizontal slider as a track line with a round thumb, and turns drags of the thumb into
 * a float between valueFrom and valueTo. onTouchEvent starts a drag only when ACTION_DOWN lands
 * inside the box from isThumbTouched. Each ACTION_MOVE then goes to updateValueFromTouch, which
 * stores the value, redraws and calls the change listener, and an up or cancel ends the drag.
 * onDraw and isThumbTouched place the thumb with the same formula. onDraw resets thumbSize to the
 * padded height on every pass, so hit tests use the size from the last draw.
 */
package com.cyvivia.app.reader.core.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.DisplayUtils;

public class Slider extends View {
    /**
     * setValue does not clamp this; only touch updates keep it within valueFrom..valueTo.
     */
    public float value;

    /**
     * valueTo must differ from valueFrom, because every position formula divides by their
     * difference.
     */
    public int valueFrom = 0;
    public int valueTo = 100;
    public int trackColor;
    public int thumbColor;
    public int haloColor;
    public int inactiveColor;
    /**
     * onDraw replaces this with the padded content height, so the 10dp default only affects hit
     * tests made before the first draw.
     */
    public int thumbSize = DisplayUtils.dpToPx(10);
    public int trackSize = DisplayUtils.dpToPx(2);
    /**
     * Margin around the thumb that both enlarges the touch box and sets how far the ring drawn
     * during a drag reaches past the thumb.
     */
    public final int haloSize = DisplayUtils.dpToPx(4);
    public boolean dragging;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OnSliderTouchListener sliderTouchListener;

    public OnChangeListener changeListener;

    public Slider(Context context) {
        super(context);
    }

    public Slider(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Slider(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Tests the touch against the thumb's box, grown by haloSize on every side. With width 200, no
     * padding, thumbSize 20, range 0..100 and value 50, the thumb spans x 90..110, so the box
     * spans 90 - haloSize to 110 + haloSize.
     */
    public final boolean isThumbTouched(MotionEvent event) {
        RectF thumbRect = new RectF();
        thumbRect.set(getPaddingLeft() + (getWidth() - thumbSize - getPaddingLeft() - getPaddingRight()) * ((value - valueFrom) / (valueTo - valueFrom)) - haloSize,
                getPaddingTop() - haloSize,
                getPaddingLeft() + (getWidth() - thumbSize - getPaddingLeft() - getPaddingRight()) * ((value - valueFrom) / (valueTo - valueFrom)) + thumbSize + haloSize,
                getHeight() - getPaddingBottom() + haloSize);
        return thumbRect.contains(event.getX(), event.getY());
    }

    public final void notifyTrackingStarted() {
        if (sliderTouchListener != null) {
            sliderTouchListener.onStartTrackingTouch(this);
        }
    }

    public final void notifyTrackingStopped() {
        if (sliderTouchListener != null) {
            sliderTouchListener.onStopTrackingTouch(this);
        }
    }

    /**
     * Clamps x so that the thumb centre stays inside the padded width, then maps it linearly onto
     * the range. With width 200, no padding, thumbSize 20 and range 0..100: x=100 gives
     * (100-10)/180 = 0.5 and a value of 50, x=5 is clamped to 10 and gives 0, and x=195 is clamped
     * to 190 and gives 100.
     */
    public final void updateValueFromTouch(MotionEvent event) {
        float posX = event.getX();
        if (event.getX() < (thumbSize / 2f + getPaddingLeft())) {
            posX = thumbSize / 2f + getPaddingLeft();
        }

        if (event.getX() > getWidth() - getPaddingRight() - thumbSize / 2f) {
            posX = getWidth() - getPaddingRight() - thumbSize / 2f;
        }

        float percentage = (posX - getPaddingLeft() - thumbSize / 2f) / (getWidth() - getPaddingLeft() - getPaddingRight() - thumbSize);
        value = valueFrom + (percentage * (valueTo - valueFrom));
        invalidate();
        if (changeListener != null) {
            // fromUser is true because this method runs only for drag moves.
            changeListener.onValueChange(this, value, true);
        }
    }

    public float getValue() {
        return value;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The thumb diameter follows the padded height, so the thumb fills the view vertically.
        thumbSize = getHeight() - getPaddingTop() - getPaddingBottom();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // track
        paint.setColor(trackColor);
        paint.setStrokeWidth(trackSize);
        // The part of the track from its start to the thumb centre is drawn in trackColor.
        canvas.drawLine(getPaddingLeft() + thumbSize / 2f,
                (float) getHeight() / 2,
                getPaddingLeft() + thumbSize / 2f + (getWidth() - thumbSize - getPaddingLeft() - getPaddingRight()) * ((value - valueFrom) / (valueTo - valueFrom)),
                (float) getHeight() / 2,
                paint);
        // inactive
        paint.setColor(haloColor);
        // The rest of the track, from the thumb centre to the right end, is drawn in haloColor.
        canvas.drawLine(getPaddingLeft() + thumbSize / 2f + (getWidth() - thumbSize - getPaddingLeft() - getPaddingRight()) * ((value - valueFrom) / (valueTo - valueFrom)),
                (float) getHeight() / 2,
                getWidth() - thumbSize / 2f - getPaddingRight(),
                (float) getHeight() / 2,
                paint);
        // Resets the stroke so the circles below are filled discs of exactly the given radius.
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);

        // During a drag, a larger disc in inactiveColor is drawn under the thumb and reaches
        // haloSize past its edge.
        if (dragging) {
            //halo
            paint.setColor(inactiveColor);
            canvas.drawCircle(getPaddingLeft() + thumbSize / 2f + (getWidth() - thumbSize - getPaddingLeft() - getPaddingRight()) * ((value - valueFrom) / (valueTo - valueFrom)),
                    (float) getHeight() / 2,
                    thumbSize / 2f + haloSize,
                    paint);
        }

        // A disabled slider draws its thumb in inactiveColor.
        if (isEnabled()) {
            paint.setColor(thumbColor);
        } else {
            paint.setColor(inactiveColor);
        }
        // thumb
        canvas.drawCircle(getPaddingLeft() + thumbSize / 2f + (getWidth() - thumbSize - getPaddingLeft() - getPaddingRight()) * ((value - valueFrom) / (valueTo - valueFrom)),
                (float) getHeight() / 2,
                thumbSize / 2f,
                paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled leaves the event to other views.
        if (!isEnabled()) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press outside the thumb's box never moves the value; only the thumb can be
                // dragged.
                if (isThumbTouched(event)) {
                    dragging = true;
                    invalidate();
                    notifyTrackingStarted();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    invalidate();
                    notifyTrackingStopped();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    updateValueFromTouch(event);
                }
                break;
            default:
                break;
        }

        // Consuming every event, including presses that miss the thumb, keeps the later move and
        // up events of the gesture coming to this view.
        return true;
    }

    /**
     * The color and size setters do not invalidate, so a change shows on the next draw.
     */
    public void setHaloColor(int haloColor) {
        this.haloColor = haloColor;
    }

    public void setInactiveColor(int inactiveColor) {
        this.inactiveColor = inactiveColor;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.changeListener = listener;
    }

    public void setOnSliderTouchListener(OnSliderTouchListener listener) {
        this.sliderTouchListener = listener;
    }

    public void setThumbColor(int thumbColor) {
        this.thumbColor = thumbColor;
    }

    public void setTrackColor(int trackColor) {
        this.trackColor = trackColor;
    }

    public void setTrackSize(int trackSize) {
        this.trackSize = trackSize;
    }

    /**
     * Redraws the slider but does not call the change listener.
     */
    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    /**
     * The range setters neither redraw nor clamp the current value.
     */
    public void setValueFrom(int valueFrom) {
        this.valueFrom = valueFrom;
    }

    public void setValueTo(int valueTo) {
        this.valueTo = valueTo;
    }

    public interface OnChangeListener {
        void onValueChange(@NonNull Slider slider, float value, boolean fromUser);
    }

    public interface OnSliderTouchListener {
        void onStartTrackingTouch(@NonNull Slider slider);

        void onStopTrackingTouch(@NonNull Slider slider);
    }
}
