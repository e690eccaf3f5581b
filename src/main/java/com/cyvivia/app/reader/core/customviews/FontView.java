/*
 * A text view that draws a rounded outline around itself, colored by whether it is selected.
 * onDraw draws the outline after the text, using selectColor or unSelectColor, and setSelected
 * invalidates the view so the color follows the selection state.
 */
package com.cyvivia.app.reader.core.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.DisplayUtils;

public class FontView extends AppCompatTextView {

    /**
     * In pixels, converted from 1.5 dp. It sets the stroke width, the inset of the outline from
     * each edge, and half the corner radius.
     */
    public int strokeWidth;

    public RectF strokeRect;
    public Paint strokePaint;
    public int selectColor;
    /**
     * Both colors are 0 until set.
     */
    public int unSelectColor;

    public FontView(Context context) {
        super(context);
        init();
    }

    public FontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokeWidth = DisplayUtils.dpToPx(1.5f);
        strokeRect = new RectF();
    }

    public int getSelectColor() {
        return selectColor;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    public int getUnSelectColor() {
        return unSelectColor;
    }

    public void setUnSelectColor(int unSelectColor) {
        this.unSelectColor = unSelectColor;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Forces onDraw to run again, so the outline changes color.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        strokePaint.setColor(isSelected() ? selectColor : unSelectColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        // Example: strokeWidth 3 on a 100×40 view gives a rect from 3,3 to 97,37 with corner
        // radius 6. The stroke is centred on that rect, so it covers 1.5 to 4.5 px in from each
        // edge.
        strokeRect.set(strokeWidth, strokeWidth, getMeasuredWidth() - strokeWidth, getMeasuredHeight() - strokeWidth);
        canvas.drawRoundRect(strokeRect, strokeWidth * 2, strokeWidth * 2, strokePaint);
    }
}
