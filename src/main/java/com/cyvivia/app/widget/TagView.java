/*
 * Shows a text label on a rounded rectangle with an optional outline, drawn by onDraw rather than
 * by a View background. The color, radius, stroke and margin setters only store fields that the
 * next onDraw reads. The Paint used there is created in onAttachedToWindow, so drawing needs the
 * view to be attached first.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyvivia.app.R;

import unnamed.DisplayUtils;
import unnamed.ThemeUtils;

public class TagView extends AppCompatTextView {

  public Paint paint;
  public RectF bounds = new RectF();

  public int cornerRadius;
  public int strokeWidth;
  public int fillColor;
  public int strokeColor;
  public int margin;

  public TagView(Context context) {
    super(context);
    initAttributes(context, null);
  }

  public TagView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initAttributes(context, attrs);
  }

  public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs);
  }

  /**
   * Sets a 3dp radius, centered text, the theme's primary text color as fill and 10 pixels of
   * padding. XML attributes at index 1 (radius) and index 0 (color) can then override the radius
   * and color.
   */
  public final void initAttributes(Context context, AttributeSet attrs) {
    setRadius(DisplayUtils.dpToPx(3f));
    setGravity(Gravity.CENTER);
    setBackgroundColor(ThemeUtils.resolveColor(R.attr.colorTextPrimary));
    setPadding(10, 10, 10, 10);

    if (attrs != null) {
      TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagView);

      int radius = ta.getDimensionPixelSize(1, DisplayUtils.dpToPx(3f));
      int color = ta.getColor(0, ThemeUtils.resolveColor(R.attr.colorTextPrimary));
      setRadius(radius);
      setBackgroundColor(color);

      ta.recycle();
    }
  }

  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();

    this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  }

  @Override public void onDraw(Canvas canvas) {
    // A radius of -1 asks for fully rounded ends. For a height of 40 it becomes 20, and that value
    // is kept for later draws.
    if (cornerRadius == -1) {
      cornerRadius = getHeight() / 2;
    }

    if (strokeWidth > 0) {
      paint.setColor(this.strokeColor);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(strokeWidth);
      bounds.set(margin, margin, getWidth() - margin, getHeight() - margin);
      canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
    }

    paint.setColor(fillColor);
    paint.setStyle(Paint.Style.FILL);
    // The fill sits inside the outline. With width 100, margin 2 and stroke 3, the outline rect
    // spans 2 to 98 and the fill rect spans 5 to 95.
    bounds.set(
        margin + strokeWidth,
        margin + strokeWidth,
        getWidth() - strokeWidth - margin,
        getHeight() - strokeWidth - margin
    );

    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);

    // Runs last so the text is drawn on top of the painted shape.
    super.onDraw(canvas);
  }

  @Override
  public void setBackgroundColor(int color) {
    this.fillColor = color;
  }

  public void setMargin(int margin) {
    this.margin = margin;
  }

  public void setRadius(int radius) {
    cornerRadius = radius;
  }

  public void setStrokeColor(int color) {
    this.strokeColor = color;
  }

  public void setStrokeWidth(int width) {
    this.strokeWidth = width;
  }
}
