/*
 * Shows a settings row whose summary text is edited in a dialog. Tapping the row opens a
 * BaseDialog with an EditText prefilled from the summary and using the configured input type. OK
 * passes the typed text to the OnValueChangeListener. The row never writes the new text into its
 * own summary, so showing the accepted value takes a setValue call.
 */
package com.cyvivia.app.widget.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;

import unnamed.BaseDialog;

public class EditTextLayout extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.tv_title) public TextView tvTitle;
    @BindView(R.id.tv_summary) public TextView tvSummary;

    public CharSequence title;
    /**
     * Input type for the dialog's EditText. From XML it defaults to TYPE_CLASS_TEXT, but a row
     * built without attributes keeps the int default of 0.
     */
    public int inputType;
    public OnValueChangeListener onValueChangeListener;

    public EditTextLayout(Context context) {
        super(context);
        init(context, null);
    }

    public EditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EditTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setOnValueChangeListener(OnValueChangeListener onItemSelectListener) {
        this.onValueChangeListener = onItemSelectListener;
    }

    public final void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.pref_list_layout, this);
        setGravity(Gravity.CENTER_VERTICAL);
        ButterKnife.bind(this);
        if (attrs != null) {
            TypedArray t = context.obtainStyledAttributes(attrs,
                    R.styleable.EditTextLayout);
            this.title = t.getText(0);
            this.inputType = t.getInt(1, EditorInfo.TYPE_CLASS_TEXT);
            t.recycle();
        }
        // This runs whether or not attributes were given, so a row built in code gets a null title
        // and an empty title view.
        tvTitle.setText(title);
        setOnClickListener(this);
    }

    public String getValue() {
        return tvSummary.getText().toString();
    }

    public void setValue(String value) {
        tvSummary.setText(value);
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on every click, and nothing from an earlier dialog is reused.
        BaseDialog dialog = new BaseDialog(getContext());
        dialog.setContentView(R.layout.layout_dialog_edit_text);
        EditText et = dialog.findViewById(R.id.et_content);
        et.setInputType(this.inputType);
        et.setText(tvSummary.getText());
        dialog.setTitle(tvTitle.getText());
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.ok, v1 -> onConfirm(et, dialog, v1));
        dialog.show();
    }

    private void onConfirm(EditText et, BaseDialog dialog, View view) {
        // The dialog is dismissed only inside this check, so with no listener set, OK leaves it
        // open.
        if (onValueChangeListener != null) {
            onValueChangeListener.onValueChanged(et.getText().toString());
            dialog.dismiss();
        }
    }

    public interface OnValueChangeListener {
        void onValueChanged(String value);
    }
}
