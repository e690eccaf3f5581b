/*
 * Dialog with two text fields, a word and its replacement, used both to add an entry with empty
 * fields and to edit one with prefilled fields. The caller reads the typed values through the two
 * getters when its OK button fires.
 */
package com.cyvivia.app.reader.core.views.setting.skipword;

import android.content.Context;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontEditText;

import unnamed.BaseDialog;

public class AddTtsSkipWordDialog extends BaseDialog {
    @BindView(R.id.et_word)
    public FontEditText etWord;
    @BindView(R.id.et_replace)
    public FontEditText etReplace;

    public AddTtsSkipWordDialog(Context context) {
        this(context, "", "");
    }

    public AddTtsSkipWordDialog(Context context, String word, String replace) {
        super(context);
        // The content layout must be set before binding, since binding looks up et_word and
        // et_replace inside it.
        setContentLayout(R.layout.layout_add_skip_word);
        ButterKnife.bind(this);
        setTitle(R.string.add_skip_word);
        etWord.setText(word);
        etReplace.setText(replace);
    }

    public String getWordText() {
        return etWord.getText().toString();
    }

    public String getReplaceText() {
        return etReplace.getText().toString();
    }
}
