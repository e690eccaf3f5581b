/*
 * Text view that draws a rounded outline around itself, coloured by its selected state.
 * setSelected redraws so the colour follows the state.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.DisplayUtils;

public class FontView extends AppCompatTextView {
    /**
     * Both colours stay 0, fully transparent, until set; a change shows on the next draw.
     */
    public int selectColor;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int unSelectColor;
    public int strokeWidth;
    public RectF rect;

    public FontView(Context context) {
        super(context);
        init(context);
    }

    public FontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        // This pixel width also sets the inset and the corner radius used in onDraw.
        strokeWidth = DisplayUtils.dpToPx(1.5f);
        rect = new RectF();
    }

    public int getSelectColor() {
        return selectColor;
    }

    public int getUnSelectColor() {
        return unSelectColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(isSelected() ? selectColor : unSelectColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The outline is inset by the stroke width on each side. With a 3 px stroke on a 100 by 40
        // view, the box runs from 3,3 to 97,37 with a 6 px corner radius.
        rect.set(strokeWidth, strokeWidth, getMeasuredWidth() - strokeWidth, getMeasuredHeight() - strokeWidth);
        canvas.drawRoundRect(rect, strokeWidth * 2, strokeWidth * 2, paint);
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    public void setUnSelectColor(int unSelectColor) {
        this.unSelectColor = unSelectColor;
    }
}
