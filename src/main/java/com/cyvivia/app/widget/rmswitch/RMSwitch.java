/*
 * Keeps a checked flag that setChecked() changes, redraws and reports; toggle() and a click both
 * go through it. Each colour setter redraws. onMeasure asks for 44 by 24 dp unless the parent's
 * spec forces another size, and onDraw scales the track and toggle to the size it gets.
 */
package com.cyvivia.app.widget.rmswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;

/**
 * On/off switch: a rounded track with a round toggle at its left (off) or right (on) end, each
 * in its own colour per state. A click toggles it and every observer hears the new state.
 */
public class RMSwitch extends View implements Checkable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final List<RMSwitchObserver> observers = new ArrayList<>();
    private boolean checked;
    private int bkgCheckedColor = Color.parseColor("#8BC34A");
    private int bkgNotCheckedColor = Color.parseColor("#BDBDBD");
    private int toggleCheckedColor = Color.WHITE;
    private int toggleNotCheckedColor = Color.WHITE;

    /** Hears the state after each change. */
    public interface RMSwitchObserver {
        void onCheckStateChange(RMSwitch switchView, boolean isChecked);
    }

    public RMSwitch(Context context) {
        this(context, null);
    }

    public RMSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RMSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(v -> toggle());
    }

    public void addSwitchObserver(RMSwitchObserver observer) {
        observers.add(observer);
    }

    /** Replaces the observers with this one. */
    public void setOnCheckedChangeListener(RMSwitchObserver observer) {
        observers.clear();
        observers.add(observer);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current state again neither redraws nor notifies, so observers hear only
        // real changes.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        // Loops over a copy, so an observer may add or replace observers in its callback without
        // breaking the loop.
        for (RMSwitchObserver observer : new ArrayList<>(observers)) {
            observer.onCheckStateChange(this, checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setSwitchBkgCheckedColor(int color) {
        bkgCheckedColor = color;
        invalidate();
    }

    public void setSwitchBkgNotCheckedColor(int color) {
        bkgNotCheckedColor = color;
        invalidate();
    }

    public void setSwitchToggleCheckedColor(int color) {
        toggleCheckedColor = color;
        invalidate();
    }

    public void setSwitchToggleNotCheckedColor(int color) {
        toggleNotCheckedColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(DisplayUtils.dpToPx(getContext(), 44), widthMeasureSpec),
                resolveSize(DisplayUtils.dpToPx(getContext(), 24), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2f;
        // The track spans the full width and the middle two thirds of the height; e.g. at 88 by
        // 48px it runs from y 8 to 40 with corner radius 24.
        track.set(0, height / 6f, getWidth(), height * 5f / 6f);
        paint.setColor(checked ? bkgCheckedColor : bkgNotCheckedColor);
        // setColor also sets the paint's alpha from the colour, so this alpha must follow it; the
        // checked track is drawn at 160 of 255.
        paint.setAlpha(checked ? 160 : 255);
        canvas.drawRoundRect(track, radius, radius, paint);
        // This setColor resets the alpha to the toggle colour's own, so the 160 does not carry
        // over to the circle.
        paint.setColor(checked ? toggleCheckedColor : toggleNotCheckedColor);
        // Off puts the circle at the left end, on at the right: at 88 by 48px its centre is x 24
        // or 64, radius 23.
        float cx = checked ? getWidth() - radius : radius;
        canvas.drawCircle(cx, radius, radius - 1, paint);
    }
}
