/*
 * A confirmation dialog for importing words. It sets its content layout, binds tvContent, uses the
 * confirm string as its title and fills the body from the import message resource.
 */
package com.cyvivia.app.reader.text.chinese.views.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;

import unnamed.BaseDialog;
import unnamed.TextFormatter;

public class ConfirmImportWordDialog extends BaseDialog {

    @BindView(R.id.tv_content)
    TextView tvContent;

    public ConfirmImportWordDialog(@NonNull Context context) {
        super(context);
        setContentLayout(R.layout.layout_read_chinese_confirm_import);
        // This must come after setContentLayout, since tvContent is looked up in that layout.
        ButterKnife.bind(this);
        setTitle(R.string.confirm);
        tvContent.setText(TextFormatter.format(getContext().getString(R.string.import_word_msg), 0));
    }
}
