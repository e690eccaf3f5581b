/*
 * Image view whose size comes from an AspectRatioMeasurer. onMeasure asks the measurer for a width
 * and height from the incoming specs and measures the image at exactly that size. The setters pass
 * a new ratio or resize mode to the measurer without requesting a layout, so the change applies on
 * the next measure pass.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import unnamed.AspectRatioMeasurer;

public class MeasurementImageView extends AppCompatImageView {
    public AspectRatioMeasurer measurer;

    /**
     * Without attributes, the measurer keeps its own defaults.
     */
    public MeasurementImageView(@NonNull Context context) {
        super(context);
        measurer = new AspectRatioMeasurer();
    }

    public MeasurementImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        measurer = new AspectRatioMeasurer();
        measurer.readAttributes(context, attrs);
    }

    public MeasurementImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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

    public void setAspectRatioHeight(int ratio) {
        measurer.setAspectY(ratio);
    }

    public void setAspectRatioWidth(int ratio) {
        measurer.setAspectX(ratio);
    }

    public void setAspectOrientation(int orientation) {
        measurer.setResizeMode(orientation);
    }
}
