/*
 * A horizontal scroll view whose measured width is capped by maxWidth.
 */
package com.cyvivia.app.reader.core.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class PopupHorizontalScrollView extends HorizontalScrollView {

    public int maxWidth;

    public PopupHorizontalScrollView(Context context) {
        super(context);
    }

    public PopupHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's width spec is replaced rather than combined, so the width is at most
        // maxWidth whatever room the parent offers. maxWidth is 0 until set, and setMaxWidth
        // requests no new layout, so a change applies only at the next measure.
        super.onMeasure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), heightMeasureSpec);
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }
}
