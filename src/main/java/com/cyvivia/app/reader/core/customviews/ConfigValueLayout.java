/*
 * A row with a title, decrease and increase buttons and a value text, used to step an integer
 * setting up or down. init inflates the row's layout into this view and wires the buttons to
 * increase and decrease. Those move value by step within the range, redisplay it through setValue
 * and then notify valueChangeListener. Values set from code through setValue are shown, but they
 * are neither clamped nor reported to the listener.
 */
package com.cyvivia.app.reader.core.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

public class ConfigValueLayout extends LinearLayout {

    public FontTextView    titleView;
    public AppCompatImageView     decreaseButton;
    public FontTextView    valueView;
    public AppCompatImageView     increaseButton;

    /**
     * Bounds of the value; a negative bound means unlimited.
     */
    public int maxValue;
    /**
     * Both bounds default to 0, which counts as a limit, so setRange must be called before the
     * buttons can move the value away from 0.
     */
    public int minValue;

    public int step = 1;
    public int value;
    /**
     * Appended to the number when it is shown; a change takes effect at the next setValue.
     */
    public String suffix = "";

    public ConfigValueLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ConfigValueLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ConfigValueLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        // Attaches the inflated children to this layout, so findViews can look them up right
        // after.
        LayoutInflater.from(context).inflate(R.layout.layout_read_config_value, this, true);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        findViews();

        decreaseButton.setOnClickListener(this::decrease);
        increaseButton.setOnClickListener(this::increase);
        valueView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public final void findViews() {
        this.titleView = findViewById(R.id.tv_label);
        this.decreaseButton = findViewById(R.id.btn_value_smaller);
        this.valueView = findViewById(R.id.tv_value);
        this.increaseButton = findViewById(R.id.btn_value_bigger);
    }

    public interface OnValueChangeListener {

        void onValueChanged(int value);
    }

    public OnValueChangeListener valueChangeListener;

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setValue(int value) {
        this.value = value;
        // Example: value 16 with suffix "sp" shows "16sp".
        valueView.setText(value + suffix);
    }

    public void setRange(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public void setOnValueChangeListener(OnValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * A step that would pass the maximum is refused whole rather than clamped: with maxValue 10,
     * value 9 and step 2, the sum 11 exceeds 10, so nothing changes and no listener call is made.
     * A negative maxValue disables the check.
     */
    private void increase(View view) {
        if (maxValue >= 0 && value + step > maxValue) {
            return;
        }
        value += step;
        setValue(value);
        if (valueChangeListener != null) {
            valueChangeListener.onValueChanged(value);
        }
    }

    /**
     * Same rule toward the minimum: with minValue 0, value 1 and step 2 the result -1 is refused,
     * and a negative minValue disables the check.
     */
    private void decrease(View view) {
        if (minValue >= 0 && value - step < minValue) {
            return;
        }
        value -= step;
        setValue(value);
        if (valueChangeListener != null) {
            valueChangeListener.onValueChanged(value);
        }
    }

    public void setColor(@ColorInt int color) {
        titleView.setTextColor(color);
        increaseButton.setColorFilter(color);
        decreaseButton.setColorFilter(color);
        valueView.setTextColor(color);
    }

}
