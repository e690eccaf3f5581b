/*
 * A checkable row of a check icon and a label, where the check state shows as the icon's
 * visibility and the text's color. Both colors come from theme attributes once at inflation, and
 * setChecked, which toggle also goes through, applies them to the two child views.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivia.app.R;

import unnamed.ThemeUtils;

public class SingleCheckView extends LinearLayout implements Checkable {

    public ImageView iconView;
    public TextView textView;
    /**
     * Assigning this field directly leaves the views unchanged; only setChecked updates the icon
     * and text.
     */
    public boolean checked;
    public int checkedColor;
    public int uncheckedColor;

    public SingleCheckView(Context context) {
        super(context);
        initViews();
    }

    public SingleCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SingleCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        inflate(getContext(), R.layout.single_check_item, this);
        iconView = findViewById(R.id.iv_check);
        textView = findViewById(R.id.tv_check);

        // Read once here and reused by every later setChecked call.
        checkedColor = ThemeUtils.resolveColor(R.attr.colorTextPrimary);
        uncheckedColor = ThemeUtils.resolveColor(R.attr.colorTextPrimaryLight);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            iconView.setVisibility(VISIBLE);
            // The tint is applied only when checking; an unchecked icon is invisible, so its
            // filter is left as is.
            iconView.setColorFilter(this.checkedColor);
            textView.setTextColor(checkedColor);
        } else {
            iconView.setVisibility(INVISIBLE);
            textView.setTextColor(uncheckedColor);
        }
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

}
