/*
 * Text button with centered bold text in FontTextView's typeface, whose background is a
 * GradientDrawable built from its fields: either a filled shape or an outline. The constructors
 * read the stroke flag, flat color, corner radius and stroke width from XML attributes when they
 * are present, then call updateBackground. setFlatColor changes the color and rebuilds the
 * background the same way.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.cyvivia.app.R;

import unnamed.DisplayUtils;
import unnamed.ThemeUtils;

public class FlatButton extends AppCompatTextView {
    public int flatColor;
    public boolean hasStroke;
    public int cornerRadius;
    public int strokeWidth;

    public FlatButton(@NonNull Context context) {
        super(context);
        initAttributes(context, null);
    }

    public FlatButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public FlatButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Without attributes every field keeps its Java default, so flatColor is 0, which is fully
     * transparent, and the corner radius is 0.
     */
    public final void initAttributes(Context context, AttributeSet attributeSet) {
        setGravity(Gravity.CENTER);
        setTypeface(FontTextView.getStaticTypeface(), Typeface.BOLD);
        if (attributeSet != null) {
            // Attributes are read by position in R.styleable.FlatButton, so that
            // array's order must match indexes 1 to 4 used here.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.FlatButton);
            hasStroke = typedArray.getBoolean(1, false);
            // Defaults to the theme's colorPrimary when the attribute is absent; the stroke width
            // defaults to 2dp and the radius to 0.
            flatColor = typedArray.getColor(2, ThemeUtils.getThemeColor(R.attr.colorPrimary));
            typedArray.getColor(0, -1);
            cornerRadius = typedArray.getDimensionPixelSize(3, 0);
            strokeWidth = typedArray.getDimensionPixelSize(4, DisplayUtils.dpToPx(2));
            // Recycling returns the array for reuse; the values read above are already stored in
            // fields.
            typedArray.recycle();
        }
        updateBackground();
    }

    public final void updateBackground() {
        GradientDrawable shape = new GradientDrawable();
        // An outlined button draws only the stroke in flatColor and leaves the inside unfilled;
        // otherwise the whole shape is filled and strokeWidth is not used.
        if (hasStroke) {
            shape.setStroke(strokeWidth, flatColor);
        } else {
            shape.setColor(flatColor);
        }
        shape.setCornerRadius(cornerRadius);
        setBackground(shape);
    }

    public int getFlatColor() {
        return flatColor;
    }

    public void setFlatColor(int flatColor) {
        this.flatColor = flatColor;
        updateBackground();
    }
}
