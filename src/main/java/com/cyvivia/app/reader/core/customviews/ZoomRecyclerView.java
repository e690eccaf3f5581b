/*
 * Zooms and pans a RecyclerView by drawing its children through a canvas transform. scale,
 * translateX and translateY are shared by the pinch listener, the double-tap and scroll listener,
 * and dispatchDraw. Every touch event reaches both gesture detectors first, and each change clamps
 * the offsets and then redraws.
 */
package com.cyvivia.app.reader.core.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list (the webtoon strip) that can be zoomed with two fingers up to MAX_SCALE and
 * panned sideways while zoomed; a double tap toggles between 1x and 2x.
 */
public class ZoomRecyclerView extends RecyclerView {
    /**
     * The zoom always stays between 1x and this value.
     */
    public static final float MAX_SCALE = 3f;

    public boolean enableScale = true;
    /**
     * Drawing maps a child point p to translate + p * scale. The translations stay in [size - size
     * * scale, 0], so the zoomed content always covers the view.
     */
    public float scale = 1f;
    public float translateX = 0f;
    public float translateY = 0f;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public ZoomRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ZoomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: at 1x, with a factor of 1.5 and the fingers at x = 200, newScale is 1.5
                // and translateX becomes 200 - 200 * 1.5 = -100. Content x 200 is then drawn at
                // -100 + 200 * 1.5 = 200, still under the fingers.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = newScale / scale;
                // The point under the fingers stays where it is.
                translateX = detector.getFocusX() - (detector.getFocusX() - translateX) * factor;
                translateY = detector.getFocusY() - (detector.getFocusY() - translateY) * factor;
                scale = newScale;
                clampTranslation();
                invalidate();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (isZoomed()) {
                    resetZoom();
                } else {
                    // Zooms around the tap point: a tap at x = 300 gives translateX = 300 - 600 =
                    // -300, so content x 300 is drawn at -300 + 300 * 2 = 300.
                    scale = 2f;
                    translateX = e.getX() - e.getX() * scale;
                    translateY = e.getY() - e.getY() * scale;
                    clampTranslation();
                    invalidate();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (isZoomed()) {
                    // Only sideways panning is done here; vertical movement is left to the list's
                    // own scrolling.
                    translateX -= distanceX;
                    clampTranslation();
                    invalidate();
                }
                return false;
            }
        });
    }

    public void setEnableScale(boolean enableScale) {
        this.enableScale = enableScale;
        // Turning zoom off also undoes any zoom, since no gesture could undo it afterwards.
        if (!enableScale) {
            resetZoom();
        }
    }

    public boolean isZoomed() {
        return scale > 1f;
    }

    public void resetZoom() {
        scale = 1f;
        translateX = 0f;
        translateY = 0f;
        invalidate();
    }

    private void clampTranslation() {
        // Example: width 1000 at 2x gives minX = -1000, so translateX stays in [-1000, 0] and the
        // scaled content's right edge never moves inside the view.
        float minX = getWidth() - getWidth() * scale;
        float minY = getHeight() - getHeight() * scale;
        translateX = Math.max(minX, Math.min(0f, translateX));
        translateY = Math.max(minY, Math.min(0f, translateY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (enableScale) {
            scaleDetector.onTouchEvent(e);
            gestureDetector.onTouchEvent(e);
            // While a pinch is in progress the event is consumed, so the list does not scroll at
            // the same time.
            if (scaleDetector.isInProgress()) {
                return true;
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // A second finger makes this view take the gesture from its children, so that the pinch
        // reaches the scale detector.
        if (enableScale && e.getPointerCount() > 1) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Translating before scaling gives the mapping described at the fields. Save and restore
        // keep the transform off anything drawn after the children.
        canvas.save();
        canvas.translate(translateX, translateY);
        canvas.scale(scale, scale);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
