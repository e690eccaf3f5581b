/*
 * getSize and draw both shrink the shared paint to 75% of its text size while measuring and
 * drawing, then set the size back.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * Draws a short text as a small rounded tag of one colour (white text), in place of the spanned
 * character.
 */
public class SpanColor extends ReplacementSpan {

    private final String text;

    private final int color;

    public SpanColor(String text, int color) {
        // Null becomes an empty string, leaving a tag of padding only.
        this.text = text == null ? "" : text;
        this.color = color;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence source, int start, int end, Paint.FontMetricsInt fm) {
        float size = paint.getTextSize();
        paint.setTextSize(size * 0.75f);
        // Example: at text size 40, with the text measuring 60 px at size 30, the span reserves
        // round(60 + 32) = 92 px, while draw fills 60 + 24 = 84 px, leaving 8 px of space after
        // the tag.
        int width = Math.round(paint.measureText(text) + size * 0.8f);
        paint.setTextSize(size);
        return width;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence source, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        float size = paint.getTextSize();
        int oldColor = paint.getColor();
        paint.setTextSize(size * 0.75f);
        float width = paint.measureText(text) + size * 0.6f;
        // The box is inset by a tenth of the text size at top and bottom and has corners of a
        // fifth; the text starts 0.3 of the size in and sits 0.1 above the line's baseline.
        RectF rect = new RectF(x, top + size * 0.1f, x + width, bottom - size * 0.1f);
        paint.setColor(color);
        canvas.drawRoundRect(rect, size * 0.2f, size * 0.2f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, x + size * 0.3f, y - size * 0.1f, paint);
        paint.setTextSize(size);
        // Colour and size are restored because the same paint draws the surrounding text.
        paint.setColor(oldColor);
    }
}
