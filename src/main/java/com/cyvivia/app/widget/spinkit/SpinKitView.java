/*
 * Makes itself indeterminate and installs the subclass's sprite as its indeterminate drawable,
 * tinted from the theme until setColor() overrides it.
 */
package com.cyvivia.app.widget.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import unnamed.AlphaDrawable;
import unnamed.ThemeUtils;

/**
 * Loading indicator that shows the animated sprite of getSprite(), in the theme's tab colour.
 */
public abstract class SpinKitView extends ProgressBar {
    private AlphaDrawable sprite;

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
        // getSprite() runs inside this constructor, before any subclass constructor body, so it
        // must not rely on subclass fields set there.
        sprite = getSprite();
        sprite.setColor(ThemeUtils.getAttrColor(com.cyvivia.app.R.attr.colorTabPrimary));
        setIndeterminateDrawable(sprite);
    }

    public abstract AlphaDrawable getSprite();

    public void setColor(int color) {
        sprite.setColor(color);
    }
}
