/*
 * Shows a bold, centered "Aa" sample in FontTextView's typeface and, while selected, draws a ring
 * in the current text color around it.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import unnamed.DisplayUtils;

public class ColorView extends FontTextView {
    public Paint paint;
    public int strokeWidth;
    public boolean selected;

    public ColorView(Context context) {
        super(context);
        initView();
    }

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        setGravity(Gravity.CENTER);
        setText("Aa");
        setTypeface(getStaticTypeface(), Typeface.BOLD);
        setTextSize(16);
        strokeWidth = DisplayUtils.dpToPx(3);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(getTextColors().getDefaultColor());
            // The radius is inset by half the stroke so the ring's outer edge meets the view's
            // edge: a 60px-wide view with a 6px stroke gets radius 27, and the stroke reaches 30.
            canvas.drawCircle(getMeasuredWidth() / 2f,
                    getMeasuredHeight() / 2f,
                    getMeasuredWidth() / 2f - strokeWidth / 2f,
                    paint);
        }
    }

    /**
     * Only records the flag that onDraw reads and schedules a redraw; postInvalidate also works
     * off the UI thread.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        postInvalidate();
    }
}
