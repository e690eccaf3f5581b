/*
 * Gives a button the app's default typeface while keeping the textStyle set in its XML attributes.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class FontButton extends AppCompatButton {
    public FontButton(Context context) {
        super(context);

        applyTypeface(context, null);
    }

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyTypeface(context, attrs);
    }

    public FontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyTypeface(context, attrs);
    }

    /**
     * Reads android:textStyle directly from the attribute set, with 0 (normal) as the default.
     * When attrs is null, as from the one-argument constructor, the read throws and the catch sets
     * the typeface with no style.
     */
    public final void applyTypeface(Context context, AttributeSet attrs) {
        try {
            final String SCHEMA_NS = "http://schemas.android.com/apk/res/android";
            int style = attrs.getAttributeIntValue(SCHEMA_NS, "textStyle", 0);
            setTypeface(FontTextView.getStaticTypeface(), style);
        } catch (Exception e) {
            setTypeface(FontTextView.getStaticTypeface());
        }
    }
}
