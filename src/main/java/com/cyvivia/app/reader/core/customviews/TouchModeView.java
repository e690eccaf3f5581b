/*
 * Draws one of five diagrams that split the view into touch zones. Each diagram is drawn in two
 * passes: thin dashed lines mark the zone borders, then solid strokes draw three stacked
 * horizontal bars and a pair of chevron arrowheads. onDraw picks the diagram from the public type
 * field, and every draw method reuses the shared paint and path, so each one sets its own color,
 * style, width and path effect before stroking. Only setType calls invalidate(), so color, dash
 * and line width changes made first show up on that redraw or on any later one.
 */
package com.cyvivia.app.reader.core.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.DisplayUtils;

public class TouchModeView extends View {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    // Layout drawn by onDraw, from 1 to 5
    public int type = 1;
    /**
     * Shared by all five draw methods. Its settings persist between calls, which is why each
     * method sets color, style, stroke width and path effect itself rather than relying on the
     * previous state.
     */
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for both passes of every diagram; it must be reset before each pass or the earlier
     * segments would be stroked again with the new paint.
     */
    public Path path = new Path();
    public int color = Color.WHITE;
    /**
     * Used as both the on and the off length, in pixels, of the dashed border pattern.
     */
    public int dashWidth = DisplayUtils.dpToPxInt(3f);
    /**
     * Stroke width in pixels for the solid bars and chevrons only; the dashed borders always use a
     * fixed 1dp.
     */
    public int lineWidth = DisplayUtils.dpToPxInt(2f);

    public TouchModeView(Context context) {
        super(context);
    }

    public TouchModeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchModeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Dashed vertical lines at one third and two thirds of the width form left, middle and right
     * zones. The bars sit at the center, with a right-pointing chevron in the right zone and a
     * left-pointing one in the left zone.
     */
    public final void drawLeftRightArrows(Canvas canvas) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayUtils.dpToPxInt(1f));
        // The intervals array {dashWidth, dashWidth} gives equal dash and gap lengths with phase
        // 0, so a 3dp default yields 3dp on, 3dp off.
        paint.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashWidth}, 0));
        path.reset();
        path.moveTo(getWidth() / 3f, 0);
        path.lineTo(getWidth() / 3f, getHeight());
        path.moveTo(getWidth() * 2 / 3f, 0);
        path.lineTo(getWidth() * 2 / 3f, getHeight());
        canvas.drawPath(path, paint);
        // The effect must be cleared here, or the bars and chevrons in the second pass would also
        // come out dashed.
        paint.setPathEffect(null);
        paint.setStrokeWidth(lineWidth);
        path.reset();
        // The bar length is capped both by width and by density. For example, at width 1080px and
        // 3px per dp, 0.18 × 1080 = 194.4 but 36dp = 108px, so size = 108 and the three bars sit
        // 36px apart.
        float size = Math.min(0.18f * getWidth(), DisplayUtils.dpToPx(36f));
        path.moveTo((getWidth() - size) / 2f, getHeight() / 2f);
        path.lineTo((getWidth() + size) / 2f, getHeight() / 2f);
        path.moveTo((getWidth() - size) / 2f, getHeight() / 2f - size / 3f);
        path.lineTo((getWidth() + size) / 2f, getHeight() / 2f - size / 3f);
        path.moveTo((getWidth() - size) / 2f, getHeight() / 2f + size / 3f);
        path.lineTo((getWidth() + size) / 2f, getHeight() / 2f + size / 3f);
        // The same cap logic as size, at half scale. With the numbers above, cornerWidth =
        // min(97.2, 54) = 54px, so each chevron is 54px wide and 108px tall, because cornerWidth *
        // 2 / 2 is its half height.
        float cornerWidth = Math.min(0.09f * getWidth(), DisplayUtils.dpToPx(18f));
        // This is the center of the right zone, 900px for a 1080px width.
        float x = getWidth() * 5 / 6f;
        float y = getHeight() / 2f;
        path.moveTo(x - cornerWidth / 2f, y - cornerWidth * 2 / 2f);
        path.lineTo(x + cornerWidth / 2f, y);
        path.lineTo(x - cornerWidth / 2f, y + cornerWidth * 2 / 2f);
        x = getWidth() / 6f;
        path.moveTo(x + cornerWidth / 2f, y - cornerWidth * 2 / 2f);
        path.lineTo(x - cornerWidth / 2f, y);
        path.lineTo(x + cornerWidth / 2f, y + cornerWidth * 2 / 2f);
        canvas.drawPath(path, paint);
    }

    /**
     * Dashed horizontal stubs run from each edge to the quarter marks at mid-height, joined to a
     * dashed rectangle spanning w/4..3w/4 and h/3..2h/3. The chevrons are rotated versions of the
     * left/right ones: the half width is cornerWidth and the half height is cornerWidth/2.
     */
    public final void drawUpDownArrows(Canvas canvas) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayUtils.dpToPxInt(1f));
        paint.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashWidth}, 0));
        path.reset();
        path.moveTo(0, getHeight() / 2f);
        path.lineTo(getWidth() / 4f, getHeight() / 2f);
        path.moveTo(getWidth() * 3 / 4f, getHeight() / 2f);
        path.lineTo(getWidth(), getHeight() / 2f);
        path.moveTo(getWidth() / 4f, getHeight() / 3f);
        path.lineTo(getWidth() / 4f, getHeight() * 2 / 3f);
        path.lineTo(getWidth() * 3 / 4f, getHeight() * 2 / 3f);
        path.lineTo(getWidth() * 3 / 4f, getHeight() / 3f);
        path.lineTo(getWidth() / 4f, getHeight() / 3f);
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
        paint.setStrokeWidth(lineWidth);
        path.reset();
        float size = Math.min(0.18f * getWidth(), DisplayUtils.dpToPx(36f));
        path.moveTo((getWidth() - size) / 2f, getHeight() / 2f);
        path.lineTo((getWidth() + size) / 2f, getHeight() / 2f);
        path.moveTo((getWidth() - size) / 2f, getHeight() / 2f - size / 3f);
        path.lineTo((getWidth() + size) / 2f, getHeight() / 2f - size / 3f);
        path.moveTo((getWidth() - size) / 2f, getHeight() / 2f + size / 3f);
        path.lineTo((getWidth() + size) / 2f, getHeight() / 2f + size / 3f);
        float cornerWidth = Math.min(0.09f * getWidth(), DisplayUtils.dpToPx(18f));
        float x = getWidth() / 2f;
        // Bottom sixth of the height; this chevron opens upward and its tip points down.
        float y = getHeight() * 5 / 6f;
        path.moveTo(x - cornerWidth * 2 / 2f, y - cornerWidth / 2f);
        path.lineTo(x, y + cornerWidth / 2f);
        path.lineTo(x + cornerWidth * 2 / 2f, y - cornerWidth / 2f);
        // Top sixth; this chevron reuses the same x and its tip points up.
        y = getHeight() / 6f;
        path.moveTo(x - cornerWidth * 2 / 2f, y + cornerWidth / 2f);
        path.lineTo(x, y - cornerWidth / 2f);
        path.lineTo(x + cornerWidth * 2 / 2f, y + cornerWidth / 2f);
        canvas.drawPath(path, paint);
    }

    /**
     * Two dashed step-shaped lines divide the view. The first runs from the left edge at h/3
     * across to w/3, then down to the bottom. The second starts at (w/3, 2h/3), runs right to
     * 2w/3, up to h/3, then out to the right edge.
     */
    public final void drawStepPattern(Canvas canvas) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayUtils.dpToPxInt(1f));
        paint.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashWidth}, 0));
        path.reset();
        path.moveTo(0, getHeight() / 3f);
        path.lineTo(getWidth() / 3f, getHeight() / 3f);
        path.lineTo(getWidth() / 3f, getHeight());
        path.moveTo(getWidth() / 3f, getHeight() * 2 / 3f);
        path.lineTo(getWidth() * 2 / 3f, getHeight() * 2 / 3f);
        path.lineTo(getWidth() * 2 / 3f, getHeight() / 3f);
        path.lineTo(getWidth(), getHeight() / 3f);
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
        paint.setStrokeWidth(lineWidth);
        path.reset();
        float size = Math.min(0.18f * getWidth(), DisplayUtils.dpToPx(36f));
        // Unlike the other diagrams, the bars are centered on the h/3 line rather than mid-height.
        path.moveTo((getWidth() - size) / 2f, getHeight() / 3f);
        path.lineTo((getWidth() + size) / 2f, getHeight() / 3f);
        path.moveTo((getWidth() - size) / 2f, getHeight() / 3f - size / 3f);
        path.lineTo((getWidth() + size) / 2f, getHeight() / 3f - size / 3f);
        path.moveTo((getWidth() - size) / 2f, getHeight() / 3f + size / 3f);
        path.lineTo((getWidth() + size) / 2f, getHeight() / 3f + size / 3f);
        float cornerWidth = Math.min(0.09f * getWidth(), DisplayUtils.dpToPx(18f));
        // Both chevrons sit at 5h/6. The right-pointing one is at two thirds of the width, not
        // five sixths as in the other diagrams.
        float x = getWidth() * 2 / 3f;
        float y = getHeight() * 5 / 6f;
        path.moveTo(x - cornerWidth / 2f, y - cornerWidth * 2 / 2f);
        path.lineTo(x + cornerWidth / 2f, y);
        path.lineTo(x - cornerWidth / 2f, y + cornerWidth * 2 / 2f);
        x = getWidth() / 6f;
        path.moveTo(x + cornerWidth / 2f, y - cornerWidth * 2 / 2f);
        path.lineTo(x - cornerWidth / 2f, y);
        path.lineTo(x + cornerWidth / 2f, y + cornerWidth * 2 / 2f);
        canvas.drawPath(path, paint);
    }

    /**
     * Two dashed L shapes interlock on the verticals at 2/7 and 5/7 of the width. One rises from
     * the bottom to h/3 and turns right; the other drops from the top to 2h/3 and turns left.
     */
    public final void drawBracketPattern(Canvas canvas) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayUtils.dpToPxInt(1f));
        paint.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashWidth}, 0));
        path.reset();
        path.moveTo(getWidth() * 2 / 7f, getHeight());
        path.lineTo(getWidth() * 2 / 7f, getHeight() / 3f);
        path.lineTo(getWidth() * 5 / 7f, getHeight() / 3f);
        path.moveTo(getWidth() * 5 / 7f, 0);
        path.lineTo(getWidth() * 5 / 7f, getHeight() * 2 / 3f);
        path.lineTo(getWidth() * 2 / 7f, getHeight() * 2 / 3f);
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
        paint.setStrokeWidth(lineWidth);
        path.reset();
        float size = Math.min(0.18f * getWidth(), DisplayUtils.dpToPx(36f));
        path.moveTo((getWidth() - size) / 2f, getHeight() / 2f);
        path.lineTo((getWidth() + size) / 2f, getHeight() / 2f);
        path.moveTo((getWidth() - size) / 2f, getHeight() / 2f - size / 3f);
        path.lineTo((getWidth() + size) / 2f, getHeight() / 2f - size / 3f);
        path.moveTo((getWidth() - size) / 2f, getHeight() / 2f + size / 3f);
        path.lineTo((getWidth() + size) / 2f, getHeight() / 2f + size / 3f);
        float cornerWidth = Math.min(0.09f * getWidth(), DisplayUtils.dpToPx(18f));
        // The chevrons are placed diagonally: right-pointing in the lower right at (5w/6, 5h/6),
        // and left-pointing in the upper left at (w/6, h/6).
        float x = getWidth() * 5 / 6f;
        float y = getHeight() * 5 / 6f;
        path.moveTo(x - cornerWidth / 2f, y - cornerWidth * 2 / 2f);
        path.lineTo(x + cornerWidth / 2f, y);
        path.lineTo(x - cornerWidth / 2f, y + cornerWidth * 2 / 2f);
        x = getWidth() / 6f;
        y = getHeight() / 6f;
        path.moveTo(x + cornerWidth / 2f, y - cornerWidth * 2 / 2f);
        path.lineTo(x - cornerWidth / 2f, y);
        path.lineTo(x + cornerWidth / 2f, y + cornerWidth * 2 / 2f);
        canvas.drawPath(path, paint);
    }

    /**
     * A dashed central rectangle spans 2w/7..5w/7 and h/3..2h/3. Dashed vertical segments on the
     * center line connect it to the top and bottom edges.
     */
    public final void drawRectangleArrows(Canvas canvas) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayUtils.dpToPxInt(1f));
        paint.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashWidth}, 0));
        path.reset();
        path.moveTo(getWidth() / 2f, 0);
        path.lineTo(getWidth() / 2f, getHeight() / 3f);
        path.moveTo(getWidth() / 2f, getHeight() * 2 / 3f);
        path.lineTo(getWidth() / 2f, getHeight());
        path.moveTo(getWidth() * 2 / 7f, getHeight() / 3f);
        path.lineTo(getWidth() * 5 / 7f, getHeight() / 3f);
        path.lineTo(getWidth() * 5 / 7f, getHeight() * 2 / 3f);
        path.lineTo(getWidth() * 2 / 7f, getHeight() * 2 / 3f);
        path.lineTo(getWidth() * 2 / 7f, getHeight() / 3f);
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
        paint.setStrokeWidth(lineWidth);
        path.reset();
        float size = Math.min(0.18f * getWidth(), DisplayUtils.dpToPx(36f));
        path.moveTo((getWidth() - size) / 2f, getHeight() / 2f);
        path.lineTo((getWidth() + size) / 2f, getHeight() / 2f);
        path.moveTo((getWidth() - size) / 2f, getHeight() / 2f - size / 3f);
        path.lineTo((getWidth() + size) / 2f, getHeight() / 2f - size / 3f);
        path.moveTo((getWidth() - size) / 2f, getHeight() / 2f + size / 3f);
        path.lineTo((getWidth() + size) / 2f, getHeight() / 2f + size / 3f);
        float cornerWidth = Math.min(0.09f * getWidth(), DisplayUtils.dpToPx(18f));
        // The chevrons are centered in the side strips outside the rectangle, at one seventh in
        // from each edge.
        float x = getWidth() * 6 / 7f;
        float y = getHeight() / 2f;
        path.moveTo(x - cornerWidth / 2f, y - cornerWidth * 2 / 2f);
        path.lineTo(x + cornerWidth / 2f, y);
        path.lineTo(x - cornerWidth / 2f, y + cornerWidth * 2 / 2f);
        x = getWidth() / 7f;
        // Mirrored chevron in the left zone, pointing left.
        path.moveTo(x + cornerWidth / 2f, y - cornerWidth * 2 / 2f);
        path.lineTo(x - cornerWidth / 2f, y);
        path.lineTo(x + cornerWidth / 2f, y + cornerWidth * 2 / 2f);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A view with zero size has not been laid out yet; returning here skips building paths
        // from degenerate coordinates.
        if (getWidth() == 0 || getHeight() == 0) return;
        // Any type outside 1 to 5 matches no case, so nothing is drawn and the view stays blank.
        switch (type) {
            case 1:
                drawLeftRightArrows(canvas);
                break;
            case 2:
                drawUpDownArrows(canvas);
                break;
            case 3:
                drawStepPattern(canvas);
                break;
            case 4:
                drawBracketPattern(canvas);
                break;
            case 5:
                drawRectangleArrows(canvas);
                break;
        }
    }

    /**
     * No invalidate() here, so the new color appears only on the next redraw, for example after
     * setType.
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Like setColor, this waits for the next redraw. A new DashPathEffect is built from the field
     * on every draw, so the value is not cached anywhere else.
     */
    public void setDashWidth(int dashWidth) {
        this.dashWidth = dashWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * This is the only setter that requests a redraw. Calling it after the other setters applies
     * all of their changes at once.
     */
    public void setType(int type) {
        this.type = type;
        invalidate();
    }
}
