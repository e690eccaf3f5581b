/*
 * Two-field dialog for a page name and URL, prefilled from the constructor and read back through
 * getName and getUrl; it sets only a cancel button, so callers attach the confirm button
 * themselves.
 */
package com.cyvivia.app.reader.text.chinese.views.lockup;

import android.content.Context;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;

import unnamed.BaseDialog;

public class AddOrEditLookupDialog extends BaseDialog {
    @BindView(R.id.et_name)
    EditText edName;
    @BindView(R.id.et_url)
    EditText edUrl;

    public AddOrEditLookupDialog(Context context, String name, String url) {
        super(context);
        setContentLayout(R.layout.layout_read_add_or_edit_lookup);
        // Binding must come before the setText calls, since edName and edUrl are null until it
        // runs.
        ButterKnife.bind(this);
        setTitle(com.cyvivia.app.R.string.add_page);
        edName.setText(name);
        edUrl.setText(url);
        setCancelButton(com.cyvivia.app.R.string.cancel, null);
    }

    public String getName() {
        return edName.getText().toString();
    }

    public String getUrl() {
        return edUrl.getText().toString();
    }
}
