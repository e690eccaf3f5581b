/*
 * Sizes an image view from a fixed aspect ratio, or from its drawable's shape when no ratio is
 * set, and crops the image to fill.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyvivia.app.R;

public class RatioImageView extends AppCompatImageView {
    /**
     * Height over width in mode 0, width over height in any other mode.
     */
    public float ratio = 1.5f;
    public int ratioMode = 0;

    public RatioImageView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
            // An XML-inflated view without the attribute ends up with -1 and takes the drawable
            // path; only the one-argument constructor keeps 1.5.
            ratio = a.getFloat(1, -1);
            ratioMode = a.getInt(0, 0);
            a.recycle();
        }
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        if (ratio > 0) {
            if (ratioMode == 0) {
                // Width 400 with ratio 1.5 measures 400 by 600.
                setMeasuredDimension(w, (int) (w * ratio));
            } else {
                // Height 200 with ratio 1.5 measures 300 by 200.
                setMeasuredDimension((int) (h * ratio), h);
            }
        }
        else if (d != null) {
            // Keeps the drawable's proportions at the given width: 400 wide with an 800 by 600
            // drawable gives 400 * 600 / 800 = 300.
            setMeasuredDimension(w, w * d.getIntrinsicHeight() / d.getIntrinsicWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
