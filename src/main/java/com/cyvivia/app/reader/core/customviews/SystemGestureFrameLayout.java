/*
 * Frame layout that drops touch gestures which start inside the system gesture insets. Every
 * constructor registers an insets listener that records the left, top, right and bottom gesture
 * insets. dispatchTouchEvent checks each ACTION_DOWN against those insets, and the decision then
 * applies to every later event of the same gesture.
 */
package com.cyvivia.app.reader.core.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import androidx.core.graphics.Insets;

public class SystemGestureFrameLayout extends FrameLayout {

    public int insetLeft, insetTop, insetRight, insetBottom;
    /**
     * Result of the last ACTION_DOWN check; it starts true, so events arriving before any down are
     * passed on.
     */
    public boolean touchEnabled = true;

    public SystemGestureFrameLayout(@NonNull Context context) {
        super(context);
        setupInsets();
    }

    public SystemGestureFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupInsets();
    }

    public SystemGestureFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupInsets();
    }

    public final void setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(this, this::onApplyInsets);
    }

    public final WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat windowInsets) {
        // The gesture insets stay 0 until the first insets pass, so until then no touch is
        // blocked.
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemGestures());
        insetLeft = insets.left;
        insetTop = insets.top;
        insetRight = insets.right;
        insetBottom = insets.bottom;
        // Returned unconsumed, so child views still receive the insets.
        return windowInsets;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // A gesture that starts inside the system gesture insets is consumed here and not passed on
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Example: with width 1080 and insetRight 48, a down at x 1040 is rejected because
            // 1040 > 1032, while a down at exactly x 1032 is accepted.
            touchEnabled = !(x < insetLeft) && !(x > getWidth() - insetRight)
                    && !(y < insetTop) && !(y > getHeight() - insetBottom);
        }
        //noinspection RedundantIfStatement
        if (touchEnabled) {
            return super.dispatchTouchEvent(event);
        } else {
            return true;
        }
    }
}
