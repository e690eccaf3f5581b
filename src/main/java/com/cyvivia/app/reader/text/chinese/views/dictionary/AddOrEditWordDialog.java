/*
 * Shows a dialog for entering a source term and its replacement, both prefilled from the
 * constructor, with buttons that rewrite the capitalization of the replacement text. The
 * constructor binds the views, reads the theme text color and styles the case buttons with it.
 * Each case button passes a word count to changeCase, and callers read both fields back through
 * getFindText and getReplaceText.
 */
package com.cyvivia.app.reader.text.chinese.views.dictionary;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontEditText;

import unnamed.ThemeUtils;
import unnamed.BaseDialog;
import unnamed.ColorBlender;
import unnamed.DisplayUtils;
import unnamed.KeyboardUtils;
import unnamed.RoundRectDrawables;

public class AddOrEditWordDialog extends BaseDialog {
    public int textColor;

    @BindView(R.id.et_find)
    FontEditText etFind;

    @BindView(R.id.et_replace)
    FontEditText etReplace;

    @BindView(R.id.tv_upper)
    TextView tvUpper;

    @BindView(R.id.tv_upper_1)
    TextView tvUpper1;

    @BindView(R.id.tv_upper_2)
    TextView tvUpper2;

    @BindView(R.id.tv_upper_3)
    TextView tvUpper3;

    @BindView(R.id.tv_upper_0)
    TextView tvUpper0;

    @BindView(R.id.tv_upper_all)
    TextView tvUpperAll;

    public AddOrEditWordDialog(Context context, String pre, String post) {
        super(context);
        setLayout(R.layout.layout_read_add_or_edit_word);
        // Every bound view field is null until this bind call, so all view access in the
        // constructor has to come after it.
        ButterKnife.bind(this);
        setTitle(R.string.add_word);
        etFind.setText(pre);
        etReplace.setText(post);
        // textColor must be assigned before the applyButtonStyle calls below, because they build
        // the button borders from it.
        textColor = ThemeUtils.getColor(R.attr.colorTextPrimary);
        tvUpper.setTextColor(textColor);
        tvUpper0.setTextColor(textColor);
        tvUpper1.setTextColor(textColor);
        tvUpper2.setTextColor(textColor);
        tvUpper3.setTextColor(textColor);
        tvUpperAll.setTextColor(textColor);
        applyButtonStyle(tvUpper0);
        applyButtonStyle(tvUpper1);
        applyButtonStyle(tvUpper2);
        applyButtonStyle(tvUpper3);
        applyButtonStyle(tvUpperAll);

    }

    public String getFindText() {
        return etFind.getText().toString();
    }

    public String getReplaceText() {
        return etReplace.getText().toString();
    }

    /**
     * Gives a button a transparent fill and an outline drawn in textColor after
     * ColorBlender.adjustAlpha(…, 10), sized with 1dp and 2dp converted to pixels.
     */
    public final void applyButtonStyle(TextView textView) {
        textView.setBackground(
                RoundRectDrawables.create(
                        Color.TRANSPARENT,
                        ColorBlender.adjustAlpha(textColor, 10),
                        DisplayUtils.dpToPx(1.0F),
                        DisplayUtils.dpToPx(2.0F)
                )
        );
    }

    @OnClick({R.id.tv_upper_1})
    public void changeUpperText1() {
        changeCase(1);
    }

    @OnClick({R.id.tv_upper_2})
    public void changeUpperText2() {
        changeCase(2);
    }

    @OnClick({R.id.tv_upper_3})
    public void changeUpperText3() {
        changeCase(3);
    }

    @OnClick({R.id.tv_upper_0})
    public void changeUpperText0() {
        changeCase(0);
    }

    @OnClick({R.id.tv_upper_all})
    public void changeUpperTextAll() {
        // The character count is never less than the number of words, since each word has at least
        // one character, so every word gets capitalized.
        changeCase(etReplace.getText().length());
    }

    /**
     * Number 0 lowercases the whole text and keeps its spacing. Any other number capitalizes the
     * first letter of the first number words, lowercases the first letter of the rest, and leaves
     * the other letters as typed. The words are rejoined with single spaces, so runs of spaces and
     * line breaks collapse. Example: "hello big  world" with 2 becomes "Hello Big world".
     */
    public final void changeCase(int number) {
        String text = etReplace.getText().toString();
        String[] words = text.trim().split("\\s+");
        if (number == 0) {
            etReplace.setText(text.toLowerCase());
        } else {
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < words.length; i++) {
                // Empty or blank text splits into one empty string, and charAt(0) would throw on
                // it; skipping it leaves the result empty.
                if (words[i].isEmpty()) {
                    continue;
                }
                if (i < number) {
                    result.append(Character.toUpperCase(words[i].charAt(0)));
                } else {
                    result.append(Character.toLowerCase(words[i].charAt(0)));
                }
                result.append(words[i].substring(1));
                result.append(" ");
            }

            if (result.length() > 0) {
                // Bỏ khoảng trắng cuối cùng
                result.deleteCharAt(result.length() - 1);
            }

            etReplace.setText(result.toString());
        }
    }

    @Override
    public void show() {
        super.show();
        KeyboardUtils.showKeyboard(etFind);
    }
}
