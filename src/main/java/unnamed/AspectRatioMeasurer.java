/*
 * Computes measured width and height from parent measure specs so the result keeps an
 * aspectX:aspectY ratio. readAttributes loads the ratio, resize mode, per-axis scale and pixel
 * offsets from layout attributes, and the setters change ratio and mode later. measure reads these
 * fields and returns a {width, height} array.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.cyvivia.app.R;

public class AspectRatioMeasurer {
    public int aspectX = 1;
    public int aspectY = 1;
    public int resizeMode = 0;
    public float scaleX = 1;
    public float scaleY = 1;
    public int offsetX = 0;
    public int offsetY = 0;

    public int[] measure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // aspectX and aspectY must be nonzero or these divisions throw ArithmeticException.
        // Example: ratio 16:9 with a 320x320 spec gives fittedWidth 568 and fittedHeight 180.
        int fittedWidth = (height * aspectX) / aspectY;
        int fittedHeight = (width * aspectY) / aspectX;
        // 2: width follows height, 1: height follows width, anything else: fit inside
        switch (resizeMode) {
            default:
                // With that example fittedHeight 180 fits, so height drops to 180 and width stays
                // 320.
                if (fittedHeight > height) {
                    width = fittedWidth;
                } else {
                    // We don't need to adjust the width up/down for cases
                    // where the desired height is less than
                    // the current height
                    height = fittedHeight;
                }
                break;
            case 2:
                // Offsets are subtracted before the ratio is applied and added back after it.
                width = (((height - offsetY) * aspectX) / aspectY) + offsetX;
                break;
            case 1:
                height = (((width - offsetX) * aspectY) / aspectX) + offsetY;
                break;
        }
        // Scale is applied last, and the int cast truncates the result.
        return new int[]{
                (int) (width * scaleX),
                (int) (height * scaleY),
        };
    }

    public void readAttributes(Context context, AttributeSet attrs) {
        int[] attr = R.styleable.FixedAspectRatio;
        TypedArray ta = context.obtainStyledAttributes(attrs, attr);
        aspectX = ta.getInt(2, 1);
        aspectY = ta.getInt(0, 1);
        resizeMode = ta.getInt(1, 0);
        scaleX = ta.getFloat(6, 1);
        scaleY = ta.getFloat(5, 1);
        offsetX = ta.getDimensionPixelSize(4, 0);
        offsetY = ta.getDimensionPixelSize(3, 0);
        ta.recycle();
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public void setAspectY(int aspectY) {
        this.aspectY = aspectY;
    }

    public void setAspectX(int aspectX) {
        this.aspectX = aspectX;
    }
}
