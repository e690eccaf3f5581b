/*
 * Draws a button whose background fills from the left as a rounded progress bar, with the text on
 * top. Each setter stores a value and invalidates. onDraw then paints the background, then the
 * progress, then the text.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ProgressButton extends AppCompatTextView {

    public int backgroundColor;
    public int progressColor;
    public int radius;
    public int progress;

    /**
     * Shared by both rectangles; only its color changes between the two draws.
     */
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();

    public ProgressButton(Context context) {
        super(context);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // draw background
        paint.setColor(backgroundColor);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);

        // draw progress
        paint.setColor(progressColor);
        // progress is a percentage of the width: 40 on a 250 px view fills 100 px, with the same
        // corner radius as the background.
        rect.set(0, 0, progress * getWidth() / 100F, getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);

        // draw text
        super.onDraw(canvas);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }
}
