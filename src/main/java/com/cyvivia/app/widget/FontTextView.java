/*
 * Text view that picks its typeface from a styled font-type attribute and can cap its width as a
 * fraction of the screen width. It also supplies the default typeface that the other font widgets
 * use.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyvivia.app.R;

import unnamed.TypefaceUtils;

public class FontTextView extends AppCompatTextView {
    public FontTextView(Context context) {
        // Each constructor chains to the three-argument one, so applyAttributes runs once.
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    public static Typeface getStaticTypeface() {
        return TypefaceUtils.getDefaultTypeface();
    }

    /**
     * Any failure while reading the attributes, including a null attribute set, falls back to the
     * default typeface with no style.
     */
    public final void applyAttributes(Context context, AttributeSet attributes) {
        try {
            final String SCHEMA_NS = "http://schemas.android.com/apk/res/android";
            final int style = attributes.getAttributeIntValue(SCHEMA_NS, "textStyle", 0);
            final TypedArray a = context.obtainStyledAttributes(attributes, R.styleable.FontTextView);
            int fontType = a.getInt(0, 0);

            // Maximum width as a fraction of the screen width
            if (a.hasValue(2)) {
                // For example, 0.8 on a screen 1080 px wide caps the width at 864 px.
                final float percent = a.getFloat(2, 1f);
                final DisplayMetrics dm = getResources().getDisplayMetrics();

                setMaxWidth((int) (dm.widthPixels * percent));
            }

            a.recycle();

            setFontType(fontType, style);
        } catch (Exception e) {
            setTypeface(getStaticTypeface());
        }
    }

    /**
     * Type 0 uses the default typeface with the given style; any other value uses the alternate
     * typeface and ignores style.
     */
    public void setFontType(int type, int style) {
        if (type == 0) {
            setTypeface(TypefaceUtils.getDefaultTypeface(), style);
        } else {
            setTypeface(TypefaceUtils.getAltTypeface());
        }
    }
}
