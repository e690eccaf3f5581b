/*
 * Builds a settings row with a title and an RMSwitch, inflated from pref_checkbox. A click
 * anywhere on the row toggles the switch, and each change the switch reports to its observer is
 * forwarded as a plain boolean to the one OnCheckChangeListener, if one is set. When the row is
 * declared in XML, its title comes from the first CheckBoxLayout styleable attribute.
 */
package com.cyvivia.app.widget.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.rmswitch.RMSwitch;


public class CheckBoxLayout extends LinearLayout {

    @BindView(R.id.tv_title) public TextView tvTitle;
    @BindView(R.id.switch_button) public RMSwitch switchButton;

    public OnCheckChangeListener onCheckChangeListener;

    public CheckBoxLayout(Context context) {
        super(context);
        init(context, null);
    }

    public CheckBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CheckBoxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        // Inflation and binding come first so that tvTitle and switchButton exist before the
        // observer and the title are set below. Moving these lines later would dereference null
        // fields.
        inflate(getContext(), R.layout.pref_checkbox, this);
        ButterKnife.bind(this);
        setGravity(Gravity.CENTER_VERTICAL);
        switchButton.addSwitchObserver(this::onSwitchChanged);
        setOnClickListener(this::toggleSwitch);

        if (attrs != null) {
            TypedArray t = context.obtainStyledAttributes(attrs,
                    R.styleable.CheckBoxLayout);
            // Index 0 of the CheckBoxLayout styleable. getString returns null when the attribute
            // is absent, which leaves the title empty.
            tvTitle.setText(t.getString(0));
            t.recycle();
        }
    }

    private void onSwitchChanged(RMSwitch s, boolean isChecked) {
        if (onCheckChangeListener != null) {
            onCheckChangeListener.onCheckChanged(isChecked);
        }
    }

    private void toggleSwitch(View v) {
        switchButton.toggle();
    }

    public void setChecked(boolean b) {
        switchButton.setChecked(b);
    }

    public boolean isChecked() {
        return switchButton.isChecked();
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    public interface OnCheckChangeListener {
        void onCheckChanged(boolean isChecked);
    }
}
