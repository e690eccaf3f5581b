/*
 * Dialog that edits one trash rule: a text field for its find string and two checkboxes for its
 * regex and enabled flags, filled from the rule passed in or from a new one. The caller sets the
 * positive button and calls collectTrash in that handler to write the fields back onto the same
 * rule object. The view fields are filled by ButterKnife.bind in the constructor, so they can be
 * used right after that call.
 */
package com.cyvivia.app.reader.core.views.setting.trash;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontEditText;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.SmoothCheckBox;

import unnamed.BaseDialog;
import unnamed.KeyboardUtils;
import unnamed.TrashRule;

public class AddOrEditTrashDialog extends BaseDialog {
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
    public TrashRule trash;

    public AddOrEditTrashDialog(Context context) {
        this(context, null);
    }

    public AddOrEditTrashDialog(Context context, TrashRule trash) {
        super(context);
        setContentLayout(R.layout.layout_read_add_trash);
        ButterKnife.bind(this);
        // With no rule given, a new one is made with the current time in milliseconds as its id
        // and starts enabled, so the add path works on a fresh object.
        if (trash == null) {
            trash = new TrashRule();
            trash.setId(System.currentTimeMillis());
            trash.setEnable(true);
        }
        this.trash = trash;
        setTitle(R.string.trash);
        // Tapping either label flips its checkbox, so the label text works as part of the
        // checkbox's tap target.
        tvRegex.setOnClickListener(this::toggleRegex);
        tvEnable.setOnClickListener(this::toggleEnable);
        // render
        cbRegex.setChecked(trash.isRegex());
        cbEnable.setChecked(trash.isEnable());
        etFind.setText(trash.getFind());
        setNegativeButton(R.string.cancel, null);
    }

    private void toggleRegex(View v) {
        cbRegex.toggle();
    }

    private void toggleEnable(View v) {
        cbEnable.toggle();
    }

    /**
     * Writes the three inputs onto the dialog's own rule and returns that same object, not a new
     * one; TrashFragment passes a Gson copy when editing so that a cancelled edit leaves the
     * listed rule untouched.
     */
    public TrashRule collectTrash() {
        trash.setFind(etFind.getText().toString());
        trash.setEnable(cbEnable.isChecked());
        trash.setRegex(cbRegex.isChecked());
        return trash;
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() so that the keyboard opens for the find field once the dialog is
        // on screen.
        KeyboardUtils.showKeyboard(etFind);
    }
}
