/*
 * Frame layout whose size comes from an AspectRatioMeasurer. onMeasure asks the measurer for a
 * width and height from the incoming specs, then measures the frame at exactly that size, with its
 * children measured within it.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.AspectRatioMeasurer;

public class MeasurementFrameLayout extends FrameLayout {

    public AspectRatioMeasurer measurer;

    /**
     * Without attributes, the measurer keeps its own defaults.
     */
    public MeasurementFrameLayout(Context context) {
        super(context);
        measurer = new AspectRatioMeasurer();
    }

    public MeasurementFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        measurer = new AspectRatioMeasurer();
        measurer.readAttributes(context, attrs);
    }

    public MeasurementFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        measurer = new AspectRatioMeasurer();
        measurer.readAttributes(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Index 0 is the width and index 1 the height; both are passed on as EXACTLY specs.
        int[] measurement = measurer.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(measurement[0], View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(measurement[1], View.MeasureSpec.EXACTLY)
        );

    }

}
