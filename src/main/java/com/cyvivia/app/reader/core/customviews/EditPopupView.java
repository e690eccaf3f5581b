/*
 * Settings row that shows a title, a value summary and an arrow icon, and edits the value in a
 * dialog. init inflates pref_list_layout, binds the three views, and reads the title and input
 * type from EditTextLayout attributes. A click opens a ReadDialog whose EditText is prefilled with
 * the summary and styled with inputType and textColor. OK passes the typed text to
 * valueChangeListener through onConfirm. The summary itself changes only through setValue.
 */
package com.cyvivia.app.reader.core.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog;
import com.cyvivia.app.widget.setting.EditTextLayout;

import unnamed.DisplayUtils;

public class EditPopupView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_summary)
    TextView tvSummary;

    public EditTextLayout.OnValueChangeListener valueChangeListener;
    public CharSequence title;
    /**
     * Defaults to TYPE_CLASS_TEXT when read from attrs; without attrs it stays 0.
     */
    public int inputType;
    /**
     * Stays 0 until setTextColor is called; the dialog's EditText takes its colour from this
     * field.
     */
    public int textColor;

    public EditPopupView(Context context) {
        super(context);
        init(context, null);
    }

    public EditPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EditPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.pref_list_layout, this);
        setGravity(Gravity.CENTER_VERTICAL);
        // Binding has to follow inflate, because it looks up the views that the inflated layout
        // has just added.
        ButterKnife.bind(this);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditTextLayout);
            title = a.getText(0);
            inputType = a.getInt(3, InputType.TYPE_CLASS_TEXT);
            a.recycle();
        }
        tvTitle.setText(title);
        // The title is capped at 70% of screen width; on a 1080 px screen that is 756 px.
        tvTitle.setMaxWidth((int) (DisplayUtils.getScreenWidth() * .7f));
        tvSummary.setSelected(true);
        setOnClickListener(this);
    }

    public final void onConfirm(EditText editText, ReadDialog dialog, View view) {
        // Without a listener, OK neither reports the text nor dismisses the dialog.
        if (valueChangeListener != null) {
            valueChangeListener.onValueChanged(editText.getText().toString());
            dialog.dismiss();
        }
    }

    public String getValue() {
        return tvSummary.getText().toString();
    }

    @Override
    public void onClick(View v) {
        ReadDialog dialog = new ReadDialog(getContext(), R.layout.layout_dialog_edit_text);
        dialog.setTitle(tvTitle.getText());

        EditText editText = dialog.findViewById(R.id.et_content);
        editText.setInputType(inputType);
        editText.setText(tvSummary.getText());
        editText.setTextColor(textColor);

        dialog.setTitle(tvTitle.getText());
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.ok, view -> onConfirm(editText, dialog, view));
        dialog.show();
    }

    public void setOnValueChangeListener(EditTextLayout.OnValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        tvTitle.setTextColor(textColor);
        tvSummary.setTextColor(textColor);
        tvSummary.setHintTextColor(textColor);
        ivNext.setColorFilter(textColor);
    }

    public void setValue(String value) {
        // Changes only the displayed text and does not call valueChangeListener.
        tvSummary.setText(value);
    }
}
