// Stand-in for the rarepebble ColorPickerView library (not served by Maven Central): a hue bar
// over a saturation/value square, with the chosen colour's hex code below; only the members the
// reader's colour dialog calls.
package com.rarepebble.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

public class ColorPickerView extends View {
    private final float[] hsv = {0f, 1f, 1f};
    private int alpha = 255;
    /**
     * Although showAlpha defaults to true, this stub draws no alpha bar, so alpha changes only
     * through setColor, whereas the library shows an alpha slider the user can drag.
     */
    private boolean showAlpha = true;
    private int hexTextColor = Color.BLACK;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the alpha of the colour can be chosen; when not, colours are opaque. */
    public void showAlpha(boolean showAlpha) {
        this.showAlpha = showAlpha;
        if (!showAlpha) {
            alpha = 255;
        }
        invalidate();
    }

    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        alpha = showAlpha ? Color.alpha(color) : 255;
        invalidate();
    }

    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    public void setHexTextColor(int color) {
        hexTextColor = color;
        invalidate();
    }

    private float textHeight() {
        return getResources().getDisplayMetrics().density * 24;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) (width * 0.8f + textHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float barHeight = w * 0.1f;
        float squareHeight = w * 0.65f;
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        paint.setShader(new LinearGradient(0, 0, w, 0, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, barHeight, paint);
        float top = barHeight + w * 0.05f;
        int hueColor = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
        paint.setShader(new LinearGradient(0, 0, w, 0, Color.WHITE, hueColor, Shader.TileMode.CLAMP));
        canvas.drawRect(0, top, w, top + squareHeight, paint);
        paint.setShader(new LinearGradient(0, top, 0, top + squareHeight, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(0, top, w, top + squareHeight, paint);
        paint.setShader(null);
        paint.setColor(getColor());
        float swatchTop = top + squareHeight;
        canvas.drawRect(0, swatchTop, w * 0.3f, swatchTop + textHeight(), paint);
        paint.setColor(hexTextColor);
        paint.setTextSize(textHeight() * 0.6f);
        // The hex code is only drawn in this stub, whereas the library shows it in an editable
        // field where a code can be typed.
        canvas.drawText(String.format(Locale.US, "#%08X", getColor()), w * 0.35f, swatchTop + textHeight() * 0.75f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float w = getWidth();
        float barHeight = w * 0.1f;
        float top = barHeight + w * 0.05f;
        float squareHeight = w * 0.65f;
        float x = Math.max(0, Math.min(w, event.getX()));
        float y = event.getY();
        if (y < top) {
            hsv[0] = x / w * 360f % 360f;
        } else if (y < top + squareHeight) {
            hsv[1] = x / w;
            hsv[2] = 1f - (y - top) / squareHeight;
        }
        invalidate();
        return true;
    }
}
