/*
 * Shows a dialog holding one text field for an extension source, whose current text the caller
 * reads back through getSource.
 */
package com.cyvivia.app.ui.extensions.manager;

import android.content.Context;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontEditText;

import unnamed.BaseDialog;

public class AddSourceDialog extends BaseDialog {

    @BindView(R.id.ed_source)
    FontEditText edSource;

    public AddSourceDialog(Context context) {
        super(context);
        setContentLayout(R.layout.dialog_add_extension_source);
        // Binding comes after setContentLayout because the ed_source lookup needs that layout in
        // place; the text is returned untrimmed and may be empty.
        ButterKnife.bind(this);
        setTitle(R.string.add_extension_source);
    }

    public String getSource() {
        return edSource.getText().toString();
    }
}
