/*
 * Shows a confirmation dialog whose body is the import-word message string, passed through
 * HtmlUtils.fromHtml and put into the bound text view.
 */
package com.cyvivia.app.reader.chinese.views.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;

import unnamed.BaseDialog;
import unnamed.HtmlUtils;

public class ConfirmImportWordDialog extends BaseDialog {

    public ConfirmImportWordDialog(@NonNull Context context) {
        super(context);
        // The layout must be set before ButterKnife.bind, which finds tv_content in it; tvContent
        // stays null until then.
        setContentView(R.layout.layout_read_chinese_confirm_import);
        ButterKnife.bind(this);
        setTitle(R.string.confirm);

        tvContent.setText(HtmlUtils.fromHtml(getContext().getString(R.string.import_word_msg), 0));
    }

    @BindView(R.id.tv_content)
    public TextView tvContent;

}
