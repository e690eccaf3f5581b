/*
 * Gives an edit text the app's default typeface while honouring the textStyle set in XML.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class FontEditText extends AppCompatEditText {
    public FontEditText(Context context) {
        super(context);
        applyTypeface(context, null);
    }

    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyTypeface(context, attrs);
    }

    public FontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyTypeface(context, attrs);
    }

    /**
     * textStyle is read from the Android namespace with 0 as the default. A null attrs, passed by
     * the one-argument constructor, makes the read throw, and the fallback then applies the plain
     * typeface.
     */
    public final void applyTypeface(Context context, AttributeSet attrs)
    {
        try
        {
            final String SCHEMA_NS = "http://schemas.android.com/apk/res/android";
            int style = attrs.getAttributeIntValue(SCHEMA_NS, "textStyle", 0);
            setTypeface(FontTextView.getStaticTypeface(), style);
        } catch (Exception e)
        {
            setTypeface(FontTextView.getStaticTypeface());
        }
    }
}
