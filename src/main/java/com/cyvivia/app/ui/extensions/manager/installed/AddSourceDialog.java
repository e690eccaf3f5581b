/*
 * A dialog titled for adding an extension source, holding one text field whose typed text callers
 * read through getEdSource.
 */
package com.cyvivia.app.ui.extensions.manager.installed;

import android.content.Context;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontEditText;

import unnamed.BaseDialog;

public class AddSourceDialog extends BaseDialog {
    @BindView(R.id.ed_source)
    public FontEditText edSource;

    public AddSourceDialog(Context context) {
        super(context);
        setContentLayout(R.layout.dialog_add_extension_source);
        // Binding runs after setContentLayout so that ed_source already exists in the dialog.
        ButterKnife.bind(this);
        setTitle(R.string.add_extension_source);
    }

    public String getEdSource() {
        return edSource.getText().toString();
    }
}
