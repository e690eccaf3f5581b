/*
 * Erases a bitmap from the top down at a steady rate, showing whatever lies behind the view, with
 * a soft shadow along the moving edge. startScroll drives a linear Scroller on the y axis from
 * scrollOffset to the view height. computeScroll copies the scroller's position into scrollOffset
 * on each draw pass. onDraw paints the bitmap, erases the band above scrollOffset from the bitmap
 * itself and draws the shadow just below that edge. When the scroller reaches its end,
 * scrollOffset returns to 0 and onFinishListener is called; setBitmap must be called before the
 * first draw.
 */
package com.cyvivia.app.reader.core.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import unnamed.DisplayUtils;

public class HorizontalAutoScrollView extends View {

    public interface OnFinishListener {
        void onFinished();

    }

    public Bitmap bitmap;
    public Canvas bitmapCanvas;
    public Paint paint;
    public RectF drawRect;
    public GradientDrawable shadowDrawable;
    /**
     * Height of the gradient drawn below the erase line, 8 dp in pixels.
     */
    public int shadowHeight;

    /**
     * Current erase line in pixels from the top; the band above it is cleared from the bitmap.
     */
    public int scrollOffset = 0;

    public Scroller scroller;
    public OnFinishListener onFinishListener;

    /**
     * Rate that startScroll turns into pixels per millisecond; see the worked example there.
     */
    public int speed;

    public HorizontalAutoScrollView(Context context) {
        super(context);
        init();
    }

    public HorizontalAutoScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HorizontalAutoScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawRect = new RectF();
        scroller = new Scroller(getContext(), new LinearInterpolator());
        shadowHeight = DisplayUtils.dpToPx(8.0f);
        paint.setColor(Color.TRANSPARENT);
        // SRC_OUT with a transparent source clears whatever the paint covers. This is how onDraw
        // erases the bitmap above scrollOffset.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        shadowDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x66000000, 0x00000000}
        );
        shadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    /**
     * A scroll already running is restarted from its current scrollOffset, so the new speed
     * applies to the remaining height; an idle view only stores the speed.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
        if (!scroller.isFinished()) {
            stopScroll();
            startScroll();
        }
    }

    public void stopScroll() {
        scroller.forceFinished(true);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            scrollOffset = y;
            // The last step lands on the final position, and the reset to 0 returns the shadow to
            // the top so later draws clear no further band.
            if (scroller.getFinalX() == x && scroller.getFinalY() == y) {
                scrollOffset = 0;
            }
            postInvalidate();
            // computeScrollOffset still reports true on the step that finishes, so the listener
            // fires in that pass. A run stopped by stopScroll or abortScroll is not reported,
            // because computeScrollOffset then returns false.
            if (scroller.isFinished() && onFinishListener != null) {
                onFinishListener.onFinished();
            }
        }
    }

    public void startScroll() {
        // Pixels per millisecond for the current speed
        float y = getHeight() * speed / 100.0f / 10000.0f ;
        // Only the rest of the height is scrolled, and the duration is distance divided by rate.
        // Height 2000 and speed 50 give 2000*50/100/10000 = 0.1 px/ms, so from offset 0 the 2000
        // px take 20000 ms, and from offset 500 the 1500 px take 15000 ms.
        int h = getHeight() - scrollOffset;
        scroller.startScroll(0, scrollOffset, 0, h, (int) (h / y));
        postInvalidate();
    }

    /**
     * Starts again from the top; pixels already erased from the bitmap stay erased.
     */
    public void restart() {
        scrollOffset = 0;
        startScroll();
    }

    /**
     * abortAnimation jumps the scroller to its end. Because computeScroll acts only while
     * computeScrollOffset reports motion, scrollOffset keeps its last value.
     */
    public void abortScroll() {
        scroller.abortAnimation();
    }


    public final void drawShadow(Canvas canvas) {
        canvas.save();
        shadowDrawable.setBounds(0, scrollOffset, getMeasuredWidth(), scrollOffset + shadowHeight);
        shadowDrawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawRect.set(
                0f,
                0f,
                getMeasuredWidth(),
                scrollOffset
        );
        // The bitmap is drawn before this frame's band is erased, so each erase shows up on the
        // next frame.
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        bitmapCanvas.drawRect(drawRect, paint);
        drawShadow(canvas);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The canvas draws into the given bitmap itself, so erasing alters the caller's bitmap,
        // which therefore has to be mutable.
        this.bitmapCanvas = new Canvas();
        this.bitmapCanvas.setBitmap(bitmap);
        this.bitmapCanvas.drawColor(Color.TRANSPARENT);
        this.bitmapCanvas.drawBitmap(bitmap, 0, 0, null);
    }


}
