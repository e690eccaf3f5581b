/*
 * Dialog with two text fields, name and URL, filled from the constructor arguments; callers attach
 * the positive button and read the fields back through getName and getUrl.
 */
package com.cyvivia.app.reader.chinese.views.lockup;

import android.content.Context;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;

import unnamed.BaseDialog;

public class AddOrEditLookupDialog extends BaseDialog {

    @BindView(R.id.et_name)
    public EditText edName;
    @BindView(R.id.et_url)
    public EditText edUrl;

    public AddOrEditLookupDialog(Context context, String name, String url) {
        super(context);
        // The content layout must be set before binding, or the two EditText lookups would find
        // nothing.
        setContentLayout(R.layout.layout_read_add_or_edit_lookup);
        ButterKnife.bind(this);

        setTitle(R.string.add_page);
        edName.setText(name);
        edUrl.setText(url);

        setNegativeButton(R.string.cancel, null);
    }

    public String getName() {
        return edName.getText().toString();
    }

    public String getUrl() {
        return edUrl.getText().toString();
    }
}
