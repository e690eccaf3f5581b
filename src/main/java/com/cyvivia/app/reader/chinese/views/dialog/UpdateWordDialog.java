/*
 * Shows a Chinese term with its Vietnamese text, plus two switches whose states the caller reads
 * back as 0 or 1 flags. After the ReadDialog constructor inflates the layout, every label, the
 * icon and both switches are tinted with the inherited textColor, and the two strings are shown.
 * Tapping a label beside a switch moves that switch to the side the label names, and getAddToFlag
 * and getAddToDicFlag turn the switch states into the flags.
 */
package com.cyvivia.app.reader.chinese.views.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog;
import com.cyvivia.app.widget.rmswitch.RMSwitch;

public class UpdateWordDialog extends ReadDialog {

    @BindView(R.id.tv_chinese)
    public TextView tvChinese;
    @BindView(R.id.iv_trans)
    public ImageView ivTrans;
    @BindView(R.id.tv_viet)
    public TextView tvViet;
    @BindView(R.id.tv_add_to_name)
    public TextView tvAddToName;
    @BindView(R.id.sb_add_to)
    public RMSwitch sbAddTo;
    @BindView(R.id.tv_add_to_vietphrase)
    public TextView tvAddToVietphrase;
    @BindView(R.id.tv_add_to_dic_priv)
    public TextView tvAddToDicPriv;
    @BindView(R.id.sb_add_to_dic)
    public RMSwitch sbAddToDic;
    @BindView(R.id.tv_add_to_dic_general)
    public TextView tvAddToDicGeneral;

    /**
     * The bound fields are used right after super, so the base constructor must already have bound
     * them or these calls fail with NullPointerException.
     */
    public UpdateWordDialog(@NonNull Context context, String chinese, String viet) {
        super(context, R.layout.layout_read_update_word);

        tvChinese.setTextColor(textColor);
        tvViet.setTextColor(textColor);
        ivTrans.setColorFilter(textColor);
        tvAddToDicGeneral.setTextColor(textColor);
        tvAddToDicPriv.setTextColor(textColor);
        tvAddToName.setTextColor(textColor);
        tvAddToVietphrase.setTextColor(textColor);

        // All four colours of each switch are textColor, so the toggle position alone shows the
        // state.
        sbAddTo.setSwitchBkgCheckedColor(textColor);
        sbAddTo.setSwitchToggleCheckedColor(textColor);
        sbAddTo.setSwitchBkgNotCheckedColor(textColor);
        sbAddTo.setSwitchToggleNotCheckedColor(textColor);
        sbAddToDic.setSwitchBkgCheckedColor(textColor);
        sbAddToDic.setSwitchToggleCheckedColor(textColor);
        sbAddToDic.setSwitchBkgNotCheckedColor(textColor);
        sbAddToDic.setSwitchToggleNotCheckedColor(textColor);

        tvChinese.setText(chinese);
        tvViet.setText(viet);
    }

    /**
     * Returns 0 when checked and 1 when not: after onAddToVietPhrase it returns 0, and after
     * onAddToName it returns 1.
     */
    public int getAddToFlag() {
        return sbAddTo.isChecked() ? 0 : 1;
    }

    /**
     * Uses the same mapping: onAddToDicGeneral leads to 0 and onAddToDicPriv leads to 1.
     */
    public int getAddToDicFlag() {
        return sbAddToDic.isChecked() ? 0 : 1;
    }

    @OnClick(R.id.tv_add_to_dic_general)
    public void onAddToDicGeneral() {
        // Changes the switch only when it is on the other side, so tapping the label that is
        // already selected leaves it unchanged.
        if (!sbAddToDic.isChecked()) sbAddToDic.setChecked(true);
    }

    @OnClick(R.id.tv_add_to_dic_priv)
    public void onAddToDicPriv() {
        if (sbAddToDic.isChecked()) sbAddToDic.setChecked(false);
    }

    @OnClick(R.id.tv_add_to_name)
    public void onAddToName() {
        if (sbAddTo.isChecked()) sbAddTo.setChecked(false);
    }

    @OnClick(R.id.tv_add_to_vietphrase)
    public void onAddToVietPhrase() {
        if (!sbAddTo.isChecked()) sbAddTo.setChecked(true);
    }
}
