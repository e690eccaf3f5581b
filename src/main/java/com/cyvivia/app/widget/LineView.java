/*
 * Fills its background with the theme's colorTextPrimaryLight, passed through ColorUtils.withAlpha
 * with an alpha read from attribute index 0, or 10 when that attribute is not set.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.cyvivia.app.R;

import unnamed.ColorUtils;
import unnamed.ThemeUtils;

public class LineView extends View {
    /**
     * Passes null attributes, so the default alpha of 10 is used.
     */
    public LineView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LineView);
        int color2 = ColorUtils.withAlpha(ThemeUtils.getAttrColor(R.attr.colorTextPrimaryLight), ta.getInt(0, 10));
        ta.recycle();
        setBackgroundColor(color2);
    }
}
