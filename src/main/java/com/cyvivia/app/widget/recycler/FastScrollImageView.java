/*
 * Fast-scroll thumb view: a fixed icon centred inside a rounded background, with colors taken from
 * theme attributes read once at construction, and it consumes every touch it receives.
 */
package com.cyvivia.app.widget.recycler;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.cyvivia.app.R;

import unnamed.ThemeUtils;
import unnamed.ColorUtils;
import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.ImageTintUtils;

public class FastScrollImageView extends AppCompatImageView {
    public FastScrollImageView(@NonNull Context context) {
        super(context);
        initialize();
    }

    public FastScrollImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public FastScrollImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        setImageResource(R.drawable.ic_fast_move);
        setScaleType(ScaleType.CENTER_INSIDE);
        // The icon tint comes from the theme's primary text color. The background uses the primary
        // and light background colors with reduced alpha.
        ImageTintUtils.setImageTintList(this, ColorStateList.valueOf(ThemeUtils.getColor(R.attr.colorTextPrimary)));
        setBackground(DrawableUtils.createRoundedDrawable(
                ColorUtils.withAlpha(ThemeUtils.getColor(R.attr.colorBackgroundPrimary), 40),
                ColorUtils.withAlpha(ThemeUtils.getColor(R.attr.colorBackgroundLight), 100),
                DisplayUtils.dpToPx(1),
                DisplayUtils.dpToPx(40)
        ));
    }

    /**
     * Consuming every event keeps touches on the thumb from reaching views under it. Dragging is
     * driven by FastScrollFrameLayout, whose dispatchTouchEvent sees these events before this view
     * does.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
