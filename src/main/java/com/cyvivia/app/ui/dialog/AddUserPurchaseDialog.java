/*
 * Holds one bound content text view; its only constructor is protected and passes a null context
 * to BaseDialog.
 */
package com.cyvivia.app.ui.dialog;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

import unnamed.BaseDialog;

public class AddUserPurchaseDialog extends BaseDialog {
    @BindView(R.id.tv_content)
    public FontTextView tvContent;

    protected AddUserPurchaseDialog() {
        super(null);
    }
}
