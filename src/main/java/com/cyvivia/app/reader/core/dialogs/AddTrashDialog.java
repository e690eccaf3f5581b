/*
 * Builds a dialog for a text-removal entry: a find field plus two checkboxes, one marking the text
 * as a regular expression and one enabling the entry, which starts checked. The checkboxes take
 * the text colour when checked and the background colour when unchecked. Clicking a label toggles
 * its checkbox. Callers read the text and both flags through the getters, or prefill the text with
 * setFindText.
 */
package com.cyvivia.app.reader.core.dialogs;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog;
import com.cyvivia.app.widget.FontEditText;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.SmoothCheckBox;

import unnamed.ColorBlender;
import unnamed.ReaderColorUtils;
import unnamed.DisplayUtils;

public class AddTrashDialog extends ReadDialog {

    @BindView(R.id.et_find)
    public FontEditText etFind;

    @BindView(R.id.cb_regex)
    public SmoothCheckBox cbRegex;

    @BindView(R.id.tv_regex)
    public FontTextView tvRegex;

    @BindView(R.id.cb_enable)
    public SmoothCheckBox cbEnable;

    @BindView(R.id.tv_enable)
    public FontTextView tvEnable;

    public AddTrashDialog(@NonNull Context context) {
        super(context, R.layout.layout_read_add_trash);

        etFind.setTextColor(textColor);
        etFind.setHintTextColor(textColor);
        cbRegex.setCheckedColor(textColor);
        cbRegex.setUnCheckedColor(backgroundColor);
        cbRegex.setFloorColor(textColor);
        cbEnable.setCheckedColor(textColor);
        cbEnable.setUnCheckedColor(backgroundColor);
        cbEnable.setFloorColor(textColor);
        tvEnable.setTextColor(textColor);
        tvRegex.setTextColor(textColor);

        // Only enable is checked here; regex keeps the checkbox's own default.
        cbEnable.setChecked(true);

        ViewCompat.setBackground(etFind, ColorBlender.createDrawable(
                backgroundColor, ReaderColorUtils.shade(backgroundColor, 0.06), DisplayUtils.dpToPx(1.0F), DisplayUtils.dpToPx(5.0F)
        ));

        // Here the labels, not the rows, are made clickable, and they are wired in code rather
        // than through the binding class.
        tvRegex.setOnClickListener(this::onRegexClick);
        tvEnable.setOnClickListener(this::onEnableClick);
        setTitle(R.string.remove_trash);
    }

    private void onRegexClick(View view) {
        cbRegex.toggle(true);
    }

    private void onEnableClick(View view) {
        cbEnable.toggle(true);
    }

    public String getFindText() {
        return etFind.getText().toString();
    }

    /**
     * The flags are read at call time, so they reflect the last toggle.
     */
    public boolean isEnable() {
        return cbEnable.isChecked();
    }

    public boolean isRegex() {
       return cbRegex.isChecked();
    }

    public void setFindText(String name) {
        etFind.setText(name);
    }
}
