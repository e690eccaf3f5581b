/*
 * Shows a dialog for entering a find text and a replace text, both prefilled from the constructor,
 * with buttons that rewrite the letter case of the replace text. Each case button calls changeCase
 * with a word count, and callers read the results back through getFindText and getReplaceText;
 * show opens the keyboard on the find field.
 */
package com.cyvivia.app.reader.chinese.views.dictionary;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontEditText;

import unnamed.ColorBlender;
import unnamed.ReaderColorUtils;
import unnamed.BaseDialog;
import unnamed.DisplayUtils;
import unnamed.KeyboardUtils;
import unnamed.ThemeUtils;

public class AddOrEditWordDialog extends BaseDialog {
    @BindView(R.id.et_find)
    public FontEditText etFind;
    @BindView(R.id.et_replace)
    public FontEditText etReplace;
    @BindView(R.id.tv_upper)
    public TextView tvUpper;
    @BindView(R.id.tv_upper_1)
    public TextView tvUpper1;
    @BindView(R.id.tv_upper_2)
    public TextView tvUpper2;
    @BindView(R.id.tv_upper_3)
    public TextView tvUpper3;
    @BindView(R.id.tv_upper_0)
    public TextView tvUpper0;
    @BindView(R.id.tv_upper_all)
    public TextView tvUpperAll;
    public int textColor;

    /**
     * The layout must be set before ButterKnife.bind looks up the views, and textColor must be
     * assigned before applyRoundedBackground reads it; tvUpper gets the colour but no background
     * or click handler.
     */
    public AddOrEditWordDialog(Context context, String find, String replace) {
        super(context);
        setContentLayout(R.layout.layout_read_add_or_edit_word);
        ButterKnife.bind(this);
        setTitle(R.string.add_word);

        etFind.setText(find);
        etReplace.setText(replace);

        textColor = ThemeUtils.getAttrColor(R.attr.colorTextPrimary);
        tvUpper.setTextColor(textColor);
        tvUpper0.setTextColor(textColor);
        tvUpper1.setTextColor(textColor);
        tvUpper2.setTextColor(textColor);
        tvUpper3.setTextColor(textColor);
        tvUpperAll.setTextColor(textColor);

        applyRoundedBackground(tvUpper0);
        applyRoundedBackground(tvUpper1);
        applyRoundedBackground(tvUpper2);
        applyRoundedBackground(tvUpper3);
        applyRoundedBackground(tvUpperAll);
    }

    public String getFindText() {
        return etFind.getText().toString();
    }

    public String getReplaceText() {
        return etReplace.getText().toString();
    }

    /**
     * Depends on textColor, so it only gives the intended look once the constructor has set that
     * field.
     */
    public final void applyRoundedBackground(TextView textView) {
        textView.setBackground(
                ColorBlender.createBackground(
                        Color.TRANSPARENT,
                        ReaderColorUtils.adjustAlpha(textColor, 10),
                        DisplayUtils.dpToPx(1.0F),
                        DisplayUtils.dpToPx(2.0F)
                )
        );
    }

    @OnClick(R.id.tv_upper_0)
    public void changeUpperText0() {
        changeCase(0);
    }

    @OnClick(R.id.tv_upper_1)
    public void changeUpperText1() {
        changeCase(1);
    }

    @OnClick(R.id.tv_upper_2)
    public void changeUpperText2() {
        changeCase(2);
    }

    @OnClick(R.id.tv_upper_3)
    public void changeUpperText3() {
        changeCase(3);
    }

    @OnClick(R.id.tv_upper_all)
    public void changeUpperTextAll() {
        // A text's character count is at least its word count, so every word is capitalised; an
        // empty field gives 0 and takes the lowercase branch.
        changeCase(etReplace.getText().length());
    }

    // 0 lowercases the whole text; otherwise the first `type` words start with a capital letter
    // and the remaining words with a lower-case one.
    public final void changeCase(int type) {
        String text = etReplace.getText().toString();
        // Splitting the trimmed text on runs of whitespace means the rebuilt text has single
        // spaces only, so "  hello   big world" with type 2 becomes "Hello Big world".
        String[] words = text.trim().split("\\s+");
        if (type == 0) {
            // This branch keeps the original spacing and lowercases every letter.
            etReplace.setText(text.toLowerCase());
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < words.length; i++) {
                // Blank text trims to "" and splits into one empty word, which is skipped here so
                // charAt(0) never fails on it.
                if (words[i].isEmpty()) {
                    continue;
                }
                if (i < type) {
                    stringBuilder.append(Character.toUpperCase(words[i].charAt(0)));
                } else {
                    stringBuilder.append(Character.toLowerCase(words[i].charAt(0)));
                }
                // Only the first letter changes and the rest is copied as it is, so "hELLO" with
                // type 1 becomes "HELLO".
                stringBuilder.append(words[i].substring(1));
                stringBuilder.append(" ");
            }
            if (0 < stringBuilder.length()) {
                // Removes the space added after the last word; the check covers the case where
                // every word was skipped.
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            etReplace.setText(stringBuilder.toString());
        }
    }

    @Override
    public void show() {
        // The keyboard is requested after super.show(), once the dialog is showing.
        super.show();
        KeyboardUtils.showKeyboard(etFind);
    }
}
