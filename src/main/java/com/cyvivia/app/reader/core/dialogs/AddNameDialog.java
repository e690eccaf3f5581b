/*
 * Builds a dialog for a find-and-replace name entry: two text fields hold the find and replace
 * strings, and two switches set case-insensitive matching and the general option, which starts on.
 * Every view is tinted with the reader text colour, and the text fields get a background drawn
 * from the dialog background colour. Tapping a switch's surrounding row flips that switch through
 * the click handlers. Callers read the fields and switch states through the getters, and can
 * prefill the find text with setFindText.
 */
package com.cyvivia.app.reader.core.dialogs;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog;
import com.cyvivia.app.widget.FontEditText;
import com.cyvivia.app.widget.rmswitch.RMSwitch;

import unnamed.ColorBlender;
import unnamed.ReaderColorUtils;
import unnamed.DisplayUtils;

public class AddNameDialog extends ReadDialog {

    @BindView(R.id.et_find)
    public FontEditText etFind;

    @BindView(R.id.et_replace)
    public FontEditText etReplace;

    @BindView(R.id.tv_ignore_case)
    public TextView tvIgnoreCase;

    @BindView(R.id.switch_ignore_case)
    public RMSwitch switchIgnoreCase;

    @BindView(R.id.tv_general)
    public TextView tvGeneral;

    @BindView(R.id.switch_general)
    public RMSwitch switchGeneral;

    public AddNameDialog(@NonNull Context context) {
        super(context, R.layout.layout_read_add_name);

        etFind.setTextColor(textColor);
        etFind.setHintTextColor(textColor);
        etReplace.setTextColor(textColor);
        etReplace.setHintTextColor(textColor);
        // All four switch colours, checked and unchecked, background and toggle, are the same text
        // colour, so colour alone does not tell the two states apart.
        switchIgnoreCase.setSwitchBkgCheckedColor(textColor);
        switchIgnoreCase.setSwitchToggleCheckedColor(textColor);
        switchIgnoreCase.setSwitchBkgNotCheckedColor(textColor);
        switchIgnoreCase.setSwitchToggleNotCheckedColor(textColor);
        switchGeneral.setSwitchBkgCheckedColor(textColor);
        switchGeneral.setSwitchToggleCheckedColor(textColor);
        switchGeneral.setSwitchBkgNotCheckedColor(textColor);
        switchGeneral.setSwitchToggleNotCheckedColor(textColor);
        tvGeneral.setTextColor(textColor);
        tvIgnoreCase.setTextColor(textColor);
        // Only the general switch is set on here; ignore case keeps the switch's own default.
        switchGeneral.setChecked(true);

        // Each field gets a drawable built from the background colour and a 0.06 shade of it, with
        // 1 dp and 5 dp converted to pixels.
        ViewCompat.setBackground(etFind, ColorBlender.createDrawable(
                backgroundColor, ReaderColorUtils.shade(backgroundColor, 0.06), DisplayUtils.dpToPx(1.0F), DisplayUtils.dpToPx(5.0F)
        ));

        ViewCompat.setBackground(etReplace, ColorBlender.createDrawable(
                backgroundColor, ReaderColorUtils.shade(backgroundColor, 0.06), DisplayUtils.dpToPx(1.0F), DisplayUtils.dpToPx(5.0F)
        ));
        
        setTitle(R.string.edit_name);
    }

    /**
     * The getters return the raw text, untrimmed, which is empty when the field is blank.
     */
    public String getReplaceText() {
        return etReplace.getText().toString();
    }

    public String getFindText() {
        return etFind.getText().toString();
    }

    public boolean isGeneral() {
        return switchGeneral.isChecked();
    }

    public boolean isIgnoreCase() {
       return switchIgnoreCase.isChecked();
    }

    /**
     * This is the row click handler wired by the binding class, so a tap anywhere on the row flips
     * the switch.
     */
    @OnClick(R.id.ll_general)
    public void onChangeGeneral() {
        switchGeneral.toggle();
    }

    @OnClick(R.id.ll_ignore_case)
    public void onChangeIgnoreCase() {
        switchIgnoreCase.toggle();
    }

    /**
     * Overwrites only the find field; the replace text and both switches stay as they are.
     */
    public void setFindText(String originalWord) {
        etFind.setText(originalWord);
    }
}
