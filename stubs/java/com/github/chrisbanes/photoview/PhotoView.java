// Stand-in for Chris Banes' PhotoView library (com.github.chrisbanes.photoview), which Maven Central does not serve.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that the user can zoom with two fingers (from 1x to 3x) around the fingers' focus.
 */
public class PhotoView extends AppCompatImageView {
    public final Matrix zoomMatrix = new Matrix();
    public final ScaleGestureDetector scaleDetector;
    public float scale = 1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(3f, scale * factor));
                factor = target / scale;
                scale = target;
                if (scale == 1f) {
                    zoomMatrix.reset();
                } else {
                    zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                }
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only pinch is handled here; the PhotoView library also zooms on double-tap and pans a
        // zoomed image by dragging, which this stub does not.
        scaleDetector.onTouchEvent(event);
        if (scale > 1f) {
            setScaleType(ScaleType.MATRIX);
        }
        return scale > 1f || event.getPointerCount() > 1 || super.onTouchEvent(event);
    }

    public float getScale() {
        return scale;
    }
}
