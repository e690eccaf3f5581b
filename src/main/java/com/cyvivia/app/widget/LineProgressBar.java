/*
 * Draws a horizontal bar in two steps: a full rectangle in the background colour, then a rectangle
 * from the left edge in the progress colour whose width is value/max of the view width. Only
 * setValue triggers a redraw; setMax and the colour setters show on the next draw.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cyvivia.app.R;

import unnamed.ThemeUtils;

public class LineProgressBar extends View {
    public int max = 100;
    public int value;

    public Paint paint;

    public int backgroundColor;
    public int progressColor;

    /**
     * Reads no attributes, so both colours stay 0, which is fully transparent, until they are set.
     */
    public LineProgressBar(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public LineProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initAttributes(context, attrs);
    }

    public LineProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        initAttributes(context, attrs);
    }


    /**
     * Index 1 gives the progress colour, defaulting to the theme's colorPrimary. Index 0 gives the
     * background colour, defaulting to R.color.tab.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LineProgressBar);
        progressColor = ta.getColor(1, ThemeUtils.getAttrColor(R.attr.colorPrimary));
        backgroundColor = ta.getColor(0, context.getResources().getColor(R.color.tab));
        ta.recycle();
    }

    /**
     * Example: value 25 with max 100 gives 0.25, so the fill covers a quarter of the width. max
     * must be non-zero for a finite ratio.
     */
    public double getPercent() {
        return value * 1.0 / max;
    }

    public int getValue() {
        return value;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(backgroundColor);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);

        paint.setColor(progressColor);
        canvas.drawRect(0, 0, (float) (getPercent() * getMeasuredWidth()), getMeasuredHeight(), paint);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgressBackground(int color) {
        this.backgroundColor = color;
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }
}
