/*
 * Edits one replace rule in a dialog. The constructor copies the rule's find text, replace text
 * and two flags into the text fields and switches, and collectRule writes them back. Callers add
 * their own positive button and read the result there; only cancel is set here.
 */
package com.cyvivia.app.reader.core.views.setting.name;

import android.content.Context;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontEditText;
import com.cyvivia.app.widget.rmswitch.RMSwitch;

import unnamed.BaseDialog;
import unnamed.KeyboardUtils;
import unnamed.ReplaceRule;

public class AddOrEditNameDialog extends BaseDialog {
    @BindView(R.id.et_find)
    public FontEditText etFind;
    @BindView(R.id.et_replace)
    public FontEditText etReplace;
    @BindView(R.id.switch_ignore_case)
    public RMSwitch switchIgnoreCase;
    @BindView(R.id.switch_general)
    public RMSwitch switchGeneral;

    public ReplaceRule rule;

    /**
     * Add case: builds a fresh rule whose general flag comes from isGeneral, then hands it to the
     * other constructor for the shared setup.
     */
    public AddOrEditNameDialog(Context context, boolean isGeneral) {
        this(context, new ReplaceRule(null, null, true, isGeneral));
    }

    public AddOrEditNameDialog(Context context, ReplaceRule replaceRule) {
        super(context);

        setContentLayout(R.layout.layout_read_add_name);
        ButterKnife.bind(this);

        // A null rule becomes a new one with ignore-case on, so the getters below and collectRule
        // never see a null rule.
        if (replaceRule == null) {
            replaceRule = new ReplaceRule();
            replaceRule.setIgnoreCase(true);
        }
        rule = replaceRule;

        setTitle(R.string.edit_name);

        switchIgnoreCase.setChecked(rule.isIgnoreCase());
        switchGeneral.setChecked(rule.isGeneral());

        etFind.setText(rule.getFind());
        etReplace.setText(rule.getReplace());

        setNegativeButton(R.string.cancel, null);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() so the find field is in a showing window when the keyboard is
        // requested.
        KeyboardUtils.showKeyboard(etFind);
    }

    /**
     * Writes into the rule given to the constructor, not into a copy, so a rule taken from a list
     * is changed in place.
     */
    public ReplaceRule collectRule() {
        rule.setFind(etFind.getText().toString());
        rule.setReplace(etReplace.getText().toString());
        rule.setIgnoreCase(switchIgnoreCase.isChecked());
        rule.setGeneral(switchGeneral.isChecked());
        return rule;
    }

    @OnClick(R.id.ll_general)
    public void onChangeGeneral() {
        switchGeneral.toggle();
    }

    @OnClick(R.id.ll_ignore_case)
    public void onChangeIgnoreCase() {
        switchIgnoreCase.toggle();
    }
}
