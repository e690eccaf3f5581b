/*
 * Draws a round check box on a canvas and keeps its checked state. A click calls toggle, which
 * goes through setChecked; only a real change of state redraws and notifies the listener. onDraw
 * shows a filled circle with a centre dot when checked, and a ring, with an optional filled inner
 * circle, when unchecked. The colour setters only store a colour and redraw.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * A round check box; a click toggles it, and listeners get this box and the new state.
 */
public class SmoothCheckBox extends View implements Checkable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * False at start, so a new box is drawn unchecked and no listener is called for that state.
     */
    private boolean checked;

    private OnCheckedChangeListener listener;

    /**
     * checkedColor fills the checked circle, floorColor draws the unchecked ring, unCheckedColor
     * fills inside that ring only when it differs from floorColor, and tickColor is the centre
     * dot.
     */
    private int checkedColor = Color.rgb(0, 150, 136);
    private int unCheckedColor = Color.GRAY;
    private int floorColor = Color.GRAY;
    private int tickColor = Color.WHITE;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // Making the view clickable and toggling on click is what lets a tap change the state.
        setOnClickListener(v -> toggle());
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again does nothing: no redraw and no callback.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
            if (listener != null) {
                listener.onCheckedChanged(this, checked);
            }
        }
    }

    /** animate only changes how the change is drawn. */
    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void toggle(boolean animate) {
        toggle();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setCheckedColor(int color) {
        checkedColor = color;
        invalidate();
    }

    public void setUnCheckedColor(int color) {
        unCheckedColor = color;
        invalidate();
    }

    public void setFloorColor(int color) {
        floorColor = color;
        invalidate();
    }

    public void setTickColor(int color) {
        tickColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants 22 dp on each side; at density 2 that is 44 px, and resolveSize lets an exact or
        // smaller parent size win.
        int size = Math.round(22 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the shorter side, so the circles stay round in a non-square view; for a 44 px
        // box, r is 22.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        // Stroke width r/6 (about 3.7 px for r 22); the circle radius r - r/6 (about 18.3) keeps
        // the stroke, centred on the outline, inside the bounds.
        paint.setStrokeWidth(r / 6f);
        paint.setColor(checked ? checkedColor : floorColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - r / 6f, paint);
        if (checked) {
            paint.setColor(tickColor);
            // The dot is filled because the checked branch set FILL above; its radius r/4 is 5.5
            // px when r is 22.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r / 4f, paint);
        } else if (unCheckedColor != floorColor) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(unCheckedColor);
            // Radius r - r/3 (about 14.7 for r 22) stays inside the ring's inner edge.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - r / 3f, paint);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
