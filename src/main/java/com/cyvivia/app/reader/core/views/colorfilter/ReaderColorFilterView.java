/*
 * Paints one color over this view's whole canvas and blends it with the pixels already there,
 * using a Porter-Duff transfer mode picked by an integer code. setFilterColor stores both the
 * color and the mode in the shared filterPaint and then invalidates the view, so the next onDraw
 * fills the canvas with that paint.
 */
package com.cyvivia.app.reader.core.views.colorfilter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ReaderColorFilterView extends View {

    /**
     * Shared by setFilterColor, which writes it, and onDraw, which reads it; until setFilterColor
     * is called it draws with the Paint defaults.
     */
    public Paint filterPaint = new Paint();

    public ReaderColorFilterView(Context context) {
        super(context);
    }

    public ReaderColorFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderColorFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawPaint fills the entire clip, so the filter covers the full bounds of the view
        // whatever its content.
        canvas.drawPaint(filterPaint);
    }

    public void setFilterColor(int color, int blendMode) {
        filterPaint.setColor(color);
        // Code 0 and any code outside 1 to 5 fall through the switch and keep this plain SRC_OVER
        // mode.
        Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
        switch (blendMode) {
            case 1:
                xfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
                break;
            case 2:
                xfermode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
                break;
            case 3:
                xfermode = new PorterDuffXfermode(PorterDuff.Mode.OVERLAY);
                break;
            case 4:
                xfermode = new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN);
                break;
            case 5:
                xfermode = new PorterDuffXfermode(PorterDuff.Mode.DARKEN);
                break;
        }
        filterPaint.setXfermode( xfermode);
        // Without invalidate the new color and mode would only show on the next redraw triggered
        // for some other reason.
        invalidate();
    }
}
