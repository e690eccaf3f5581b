/*
 * Draws a left-edge bulge whose reach is the offset field. setSlideOffset sets the offset at once
 * or animates to it, invalidating on each change. onDraw rebuilds the shape from the current
 * offset and height on every frame. The config is only stored and handed out through getConfig.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The back indicator at the left edge: a bulge with an arrow that grows with the swipe offset.
 */
public class SlideBackView extends View {
    public final SlideConfig config;
    /**
     * One paint serves both the fill and the arrow strokes; onDraw switches its style and colour
     * before each use.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public float offset;
    public ValueAnimator animator;

    public SlideBackView(Context context, SlideConfig config) {
        super(context);
        this.config = config;
        int width = (int) SlideUtils.dp2px(context, 24);
        int height = (int) SlideUtils.dp2px(context, 120);
        setLayoutParams(new FrameLayout.LayoutParams(width, height));
        paint.setStrokeWidth(SlideUtils.dp2px(context, 2));
    }

    public SlideConfig getConfig() {
        return config;
    }

    /** Sets how far the indicator shows, from 0 to its width; animated back when asked. */
    public void setSlideOffset(float offset, boolean animate) {
        // Cancels a running animation first so it cannot keep overwriting offset after the new
        // value is set.
        if (animator != null) {
            animator.cancel();
        }
        if (animate) {
            // Starts from the current offset so the bulge moves on from where it is.
            animator = ValueAnimator.ofFloat(this.offset, offset);
            animator.addUpdateListener(a -> {
                this.offset = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            this.offset = offset;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (offset <= 0) {
            return;
        }
        float h = getHeight();
        path.reset();
        path.moveTo(0, 0);
        // Example with height 120 and offset 24: the first curve runs from (0,0) to the tip at
        // (24,60), the second mirrors it down to (0,120), and close joins the left edge.
        path.cubicTo(0, h / 4, offset, h * 3 / 8, offset, h / 2);
        path.cubicTo(offset, h * 5 / 8, 0, h * 3 / 4, 0, h);
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(160, 0, 0, 0));
        canvas.drawPath(path, paint);
        // The arrow is a quarter of the offset in size and is centred at half the offset: offset
        // 24 gives lines from (9,60) to (15,54) and to (15,66), a chevron pointing left.
        float arrow = offset / 4;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawLine(offset / 2 - arrow / 2, h / 2, offset / 2 + arrow / 2, h / 2 - arrow, paint);
        canvas.drawLine(offset / 2 - arrow / 2, h / 2, offset / 2 + arrow / 2, h / 2 + arrow, paint);
    }
}
