/*
 * Builds a vertical, centered tab from an inflated layout that holds an icon, a second icon for
 * the selected state and a title. It then applies colors, title text and drawables read from the
 * ItemTab XML attributes. Every constructor runs init, which ends by giving the tab its unselected
 * look. setSelected then switches the title's weight and color and shows or hides the selected
 * icon.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivia.app.R;


/**
 * A tab item with a title, an icon and an icon shown when selected.
 */

public class ItemTab extends LinearLayout {

    public TextView titleView;
    public ImageView iconView;
    public ImageView selectedIconView;
    /**
     * Both colors come from the styleable attributes and stay 0 when the attributes are absent or
     * reading them fails.
     */
    public int normalColor;
    public int selectedColor;

    public ItemTab(Context context) {
        super(context);
        init(context, null);
    }


    public ItemTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ItemTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.comui_tab_view, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        iconView = findViewById(R.id.tab_icon);
        selectedIconView = findViewById(R.id.tab_icon_selected);
        titleView = findViewById(R.id.tab_title);

        String titleTab = null;
        // If any exception occurs while reading attributes, construction continues with the title
        // null and the colors and icons at whatever values were set before the failure.
        try {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemTab);
            normalColor = a.getColor(0, 0);
            selectedColor = a.getColor(1, 0);
            titleTab = a.getString(5);
            if (a.hasValue(3)) {
                iconView.setImageDrawable(a.getDrawable(3));
            }
            if (a.hasValue(4)) {
                selectedIconView.setImageDrawable(a.getDrawable(4));
            }
            a.recycle();
        } catch (Exception e) {
            //Bỏ qua
        }

        if (titleTab != null) {
            titleView.setText(titleTab);
        }
        // This call must come after the views are found and the colors are read, because
        // setSelected uses titleView and both colors. The icon tints are set once here and do not
        // change with selection.
        setSelected(false);
        iconView.setColorFilter(normalColor);
        selectedIconView.setColorFilter(selectedColor);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            titleView.setTypeface(FontTextView.getStaticTypeface(), Typeface.BOLD);
            titleView.setTextColor(selectedColor);
            selectedIconView.setVisibility(VISIBLE);
        } else {
            titleView.setTypeface(FontTextView.getStaticTypeface(), Typeface.NORMAL);
            titleView.setTextColor(normalColor);
            // Using INVISIBLE rather than GONE keeps the selected icon's space in the layout, so
            // toggling selection does not move the other children.
            selectedIconView.setVisibility(INVISIBLE);
        }
    }
}
