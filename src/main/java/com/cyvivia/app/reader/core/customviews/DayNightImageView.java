/*
 * An image view whose icon follows the night setting and which sits on a round background built
 * from its own colors. setBackgroundColor and setIconColor each store one color and rebuild the
 * whole look through applyColors, using the other stored value, so whichever is called last
 * decides the result.
 */
package com.cyvivia.app.reader.core.customviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.cyvivia.app.R;

import unnamed.DisplayUtils;
import unnamed.ImageTintUtils;
import unnamed.ReaderColorUtils;

public class DayNightImageView extends AppCompatImageView {

    /**
     * Both start at 0 until set; each setter redraws using the other's current value.
     */
    public int iconColor;
    public int backgroundColor;

    public DayNightImageView(@NonNull Context context) {
        super(context);
    }

    public DayNightImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DayNightImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNight(boolean night) {
        setImageResource(night ? R.drawable.menu_day_icon : R.drawable.menu_night_icon);
    }

    /**
     * Tints the icon with fg and replaces the background with a new oval filled with bg. The oval
     * is edged by a 1 dp stroke whose color ReaderColorUtils.adjustColor derives from bg.
     */
    public final void applyColors(int bg, int fg) {
        ImageTintUtils.setImageTintList(this, ColorStateList.valueOf(fg));

        // Circular background with a thin stroke derived from the background color
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bg);
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setStroke(DisplayUtils.dpToPx(1.0f), ReaderColorUtils.adjustColor(bg, 0.1));

        setBackground(drawable);
    }

    /**
     * Overridden so the color is not applied as a plain background; it becomes the fill of the
     * oval that applyColors builds.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        applyColors(backgroundColor, iconColor);
    }

    public void setIconColor(int foregroundColor) {
        this.iconColor = foregroundColor;
        applyColors(backgroundColor, foregroundColor);
    }

}
