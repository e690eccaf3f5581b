/*
 * Shows a popup for one Chinese word with five rows: CN holds the word itself, HV its hanviet
 * reading, VP its vietphrase meanings, NE its names and GG a machine translation. The constructor
 * styles all rows and then starts two background jobs. One collects meanings from the dictionary
 * and its user and system parts into a WordData, which bindWordData shows on the main thread. The
 * other fetches the translation for lang and caches one result per language. Apply buttons hand
 * the row's current text to OnTextChosenListener, edit buttons hand the word and an action code to
 * OnActionListener, and both then dismiss the dialog.
 */
package com.cyvivia.app.reader.text.chinese.views.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.AndroidRxSchedulers;
import unnamed.ColorBlender;
import unnamed.Dictionary;
import unnamed.DisplayUtils;
import unnamed.ExceptionLogger;
import unnamed.GoogleTranslate;
import unnamed.HanvietFormatter;
import unnamed.ImageTintUtils;
import unnamed.RoundRectDrawables;
import unnamed.AppSchedulers;
import unnamed.RxSingle;
import unnamed.ViewHitUtils;
import unnamed.WordPopupMenu;
import unnamed.rb5;
import unnamed.wi0;

public class SearchWordDialog extends ReadDialog {

    @BindView(R.id.d2_name)
    View d2Name;
    @BindView(R.id.ll_name)
    View llName;
    @BindView(R.id.d2_cn)
    View d2Cn;

    @BindView(R.id.d2_vp)
    View d2Vp;

    @BindView(R.id.ll_content)
    View llContent;
    @BindView(R.id.ll_vp)
    View llVp;
    @BindView(R.id.d2_hv)
    View d2Hv;
    @BindView(R.id.ll_hv)
    View llHv;
    @BindView(R.id.ll_cn)
    View llCn;
    @BindView(R.id.ll_gg)
    View llGg;

    /**
     * May stay null, in which case the apply buttons only dismiss the dialog.
     */
    public OnTextChosenListener textListener;
    /**
     * Receives action 0 from the VP row's edit button and action 1 from the NE row's. It may stay
     * null, in which case edit only dismisses.
     */
    public OnActionListener actionListener;

    public String word;
    /**
     * Only ever "en" or "vi". toggleLanguage flips between the two, and loadTranslation compares
     * against it to drop replies for a language that is no longer chosen.
     */
    public String lang = "en";
    public Dictionary dictionary;
    // translations are cached per target language
    public String cachedEn, cachedVi;
    /**
     * Every subscription this dialog starts is passed to a on this object, and onDialogDismiss
     * calls f on it when the dialog closes.
     */
    public final wi0 disposables = new wi0();

    public SearchWordDialog(@NonNull Context context, String word, Dictionary dictionary) {
        super(context, R.layout.layout_read_chinese_search_word);
        this.dictionary = dictionary;
        this.word = word;
        // All listeners are null here, so bindRow hides the more, apply and edit buttons of every
        // row until the data arrives.
        bindRow(llCn, d2Cn, "CN", null, null, null);
        bindRow(llHv, d2Hv, "HV", null, null, null);
        bindRow(llVp, d2Vp, "VP", null, null, null);
        bindRow(llName, d2Name, "NE", null, null, null);
        bindRow(llGg, null, "GG", null, null, null);

        // The content panel gets a rounded background with a transparent fill and the theme color
        // at alpha 20, sized from 1 dp and 3 dp converted to pixels.
        llContent.setBackground(RoundRectDrawables.create(
                Color.TRANSPARENT,
                ColorBlender.withAlpha(themeColor, 20),
                DisplayUtils.dpToPx(1f),
                DisplayUtils.dpToPx(3f)));

        setOnDismissListener(this::onDialogDismiss);
        // The dictionary lookups run on the io scheduler and the result is bound on the main
        // thread. A failure is only logged, which leaves the rows as bindRow styled them.
        disposables.a(
                RxSingle.create(this::emitWordData)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AndroidRxSchedulers.mainThread())
                .subscribe(this::bindWordData, ExceptionLogger::logError)
        );
        // Starts the first translation, for the default language "en".
        loadTranslation();
    }

    private void onDialogDismiss(DialogInterface dialog) {
        disposables.f();
    }

    /**
     * Runs on the io scheduler. The result is emitted only when em.b() returns false.
     */
    public final void emitWordData(rb5<WordData> em) {
        final WordData data = buildWordData();
        if (!em.b()) {
            em.onSuccess(data);
        }
    }

    /**
     * Sends the field's current text, which the user may have edited, so it is not necessarily the
     * dictionary entry. The HV row's apply button uses this method too.
     */
    public final void applyVietphraseEdit(EditText tcontent, View v) {
        if (textListener != null) {
            textListener.onTextChosen(tcontent.getText().toString());
        }
        dismiss();
    }

    public final void editVietphrase(View v) {
        if (actionListener != null) {
            actionListener.onActionSelected(word, 0);
        }
        dismiss();
    }

    public final void applyGoogleEdit(EditText tcontent, View v) {
        if (textListener != null) {
            textListener.onTextChosen(tcontent.getText().toString());
        }
        dismiss();
    }

    /**
     * Any value other than "en" becomes "en". A language that was fetched before is served from
     * its cache field without another request.
     */
    public final void toggleLanguage(View v) {
        if (lang.equals("en")) {
            lang = "vi";
        } else {
            lang = "en";
        }
        loadTranslation();
    }

    public final void applyNameEdit(EditText tcontent, View v) {
        if (textListener != null) {
            textListener.onTextChosen(tcontent.getText().toString());
        }
        dismiss();
    }

    public final void editName(View v) {
        if (actionListener != null) {
            actionListener.onActionSelected(word, 1);
        }
        dismiss();
    }

    /**
     * Names and vietphrases are each gathered from the combined dictionary first, then from the
     * user dictionary, then from the system dictionary. The LinkedHashSet keeps the order in which
     * items are first seen and drops repeats. For example, "A/B" from the first source and "B/C"
     * from the user dictionary give [A, B, C], so A is the item the row shows first.
     */
    public final WordData buildWordData() {
        Set<String> nameSet = new LinkedHashSet<>();
        addSplitWords(nameSet, dictionary.findNames(word));
        addSplitWords(nameSet, dictionary.userDictionary().findNames(word));
        addSplitWords(nameSet, dictionary.systemDictionary().findNames(word));

        Set<String> vietphraseSet = new LinkedHashSet<>();
        addSplitWords(vietphraseSet, dictionary.findVietphrases(word));
        addSplitWords(vietphraseSet, dictionary.userDictionary().findVietphrases(word));
        addSplitWords(vietphraseSet, dictionary.systemDictionary().findVietphrases(word));

        String hanvietValue = HanvietFormatter.format(HanvietFormatter.normalize(dictionary.findHanviet(word), false));

        return new WordData(new ArrayList<>(nameSet), new ArrayList<>(vietphraseSet), hanvietValue);
    }

    public void setOnTextChosenListener(OnTextChosenListener listener) {
        textListener = listener;
    }

    public void setOnActionListener(OnActionListener listener) {
        actionListener = listener;
    }

    /**
     * Hides the more, apply and edit buttons and the second divider but leaves the translate
     * button untouched, so the row shows its text with no actions.
     */
    public final void bindReadOnlyRow(View root, String content) {
        EditText tcontent = root.findViewById(R.id.edt_content);
        ImageView btn_more = root.findViewById(R.id.btn_more);
        ImageView btn_action = root.findViewById(R.id.btn_apply);
        ImageView btn_edit = root.findViewById(R.id.btn_edit);
        View d2 = root.findViewById(R.id.divider2);
        btn_more.setVisibility(View.GONE);
        btn_action.setVisibility(View.GONE);
        btn_edit.setVisibility(View.GONE);
        d2.setVisibility(View.GONE);
        tcontent.setText(content);
    }

    /**
     * An empty list hides the row and its divider. Otherwise the first item fills the field, and
     * the more button appears only for two or more items: ["x", "y"] shows "x" with more visible,
     * while ["x"] hides it.
     */
    public final void bindVietphraseRow(View root, View divider1, List<String> items) {
        EditText tcontent = root.findViewById(R.id.edt_content);
        ImageView btn_more = root.findViewById(R.id.btn_more);
        ImageView btn_action = root.findViewById(R.id.btn_apply);
        ImageView btn_edit = root.findViewById(R.id.btn_edit);
        boolean isEmpty = items.isEmpty();
        if (isEmpty) {
            root.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        } else {
            root.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            btn_action.setVisibility(View.VISIBLE);
            btn_edit.setVisibility(View.VISIBLE);
            tcontent.setText(items.get(0));
            btn_more.setVisibility(items.size() != 1 ? View.VISIBLE : View.GONE);
        }
        // This is attached even for an empty list; the row is then gone, so the menu cannot be
        // opened.
        attachMoreMenu(btn_more, tcontent, items);
        btn_action.setOnClickListener(v -> applyVietphraseEdit(tcontent, v));
        btn_edit.setOnClickListener(v -> editVietphrase(v));
    }

    /**
     * The index comes from the popup, which was built from a copy of this same list, so it points
     * at the matching item.
     */
    private static void setItemText(EditText t, List<String> items, int index) {
        t.setText(items.get(index));
    }

    /** A tap on "more" pops up the items near the finger; the picked item fills the field. */
    private void attachMoreMenu(ImageView btn_more, EditText tcontent, List<String> items) {
        // The popup's starting index is items.indexOf of the field's text, which is -1 once the
        // user has typed something that is not in the list.
        ViewHitUtils.attachTouchListener(btn_more, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(@NonNull MotionEvent e) {
                        WordPopupMenu menu = new WordPopupMenu(
                                getContext(), new ArrayList<>(items), items.indexOf(tcontent.getText().toString()));
                        menu.setOnItemSelectedListener(index -> setItemText(tcontent, items, index));
                        menu.show(btn_more, e);
                        return true;
                    }
                });
    }
    /**
     * A null or empty line hides the row, but its outer divider d2Hv is not touched here. Edit
     * stays hidden because this row offers only apply.
     */
    public final void bindHanvietRow(View root, String line) {
        EditText tcontent = root.findViewById(R.id.edt_content);
        ImageView btn_more = root.findViewById(R.id.btn_more);
        ImageView btn_action = root.findViewById(R.id.btn_apply);
        ImageView btn_edit = root.findViewById(R.id.btn_edit);
        btn_edit.setVisibility(View.GONE);
        btn_action.setVisibility(View.VISIBLE);
        boolean isEmpty = TextUtils.isEmpty(line);
        if (isEmpty) {
            root.setVisibility(View.GONE);
        } else {
            root.setVisibility(View.VISIBLE);
            tcontent.setText(line);
            btn_more.setVisibility(View.GONE);
        }
        btn_action.setOnClickListener(v -> applyVietphraseEdit(tcontent, v));
    }

    /**
     * Unlike the other rows, this one is never hidden, so an empty translation still shows an
     * empty field. The translate button switches the language and fetches again.
     */
    public final void bindGoogleRow(View root, String line) {
        EditText tcontent = root.findViewById(R.id.edt_content);
        ImageView btn_more = root.findViewById(R.id.btn_more);
        ImageView btn_action = root.findViewById(R.id.btn_apply);
        ImageView btn_edit = root.findViewById(R.id.btn_edit);
        ImageView btn_tran = root.findViewById(R.id.btn_translate);
        btn_action.setVisibility(View.VISIBLE);
        btn_edit.setVisibility(View.GONE);
        btn_more.setVisibility(View.GONE);
        btn_tran.setVisibility(View.VISIBLE);
        tcontent.setText(line);
        btn_action.setOnClickListener(v -> applyGoogleEdit(tcontent, v));
        btn_tran.setOnClickListener(v -> toggleLanguage(v));
    }

    /**
     * Only styles a row: the title and text take the theme color, the dividers take the theme
     * color at alpha 20, and all four buttons are tinted. The three listeners only decide which
     * buttons are visible and are never attached here.
     */
    public final void bindRow(View root, View divider1, String title,
                         View.OnClickListener moreListener,
                         View.OnClickListener actionListener,
                         View.OnClickListener editListener) {
        TextView tname = root.findViewById(R.id.tv_name);
        View d1 = root.findViewById(R.id.divider1);
        EditText tcontent = root.findViewById(R.id.edt_content);
        ImageView btn_more = root.findViewById(R.id.btn_more);
        View d2 = root.findViewById(R.id.divider2);
        ImageView btn_action = root.findViewById(R.id.btn_apply);
        ImageView btn_edit = root.findViewById(R.id.btn_edit);
        ImageView btn_tran = root.findViewById(R.id.btn_translate);
        tname.setText(title);
        tname.setTextColor(themeColor);
        tcontent.setTextColor(themeColor);
        int dividerColor = ColorBlender.withAlpha(themeColor, 20);
        d1.setBackgroundColor(dividerColor);
        d2.setBackgroundColor(dividerColor);
        // Null for the GG row, which has no outer divider.
        if (divider1 != null) {
            divider1.setBackgroundColor(dividerColor);
        }
        ImageTintUtils.setTint(btn_more, android.content.res.ColorStateList.valueOf(themeColor));
        ImageTintUtils.setTint(btn_action, android.content.res.ColorStateList.valueOf(themeColor));
        ImageTintUtils.setTint(btn_edit, android.content.res.ColorStateList.valueOf(themeColor));
        ImageTintUtils.setTint(btn_tran, android.content.res.ColorStateList.valueOf(themeColor));
        btn_more.setVisibility(moreListener != null ? View.VISIBLE : View.GONE);
        btn_action.setVisibility(actionListener != null ? View.VISIBLE : View.GONE);
        btn_edit.setVisibility(editListener != null ? View.VISIBLE : View.GONE);
        // Runs on every bindRow call, whatever root is, so the CN row always ends up showing the
        // word with its buttons hidden.
        bindReadOnlyRow(llCn, word);
    }

    /**
     * Follows the same visibility rules as bindVietphraseRow, but apply goes through applyNameEdit
     * and edit reports action 1.
     */
    public final void bindNameRow(View root, View divider1, List<String> items) {
        EditText tcontent = root.findViewById(R.id.edt_content);
        ImageView btn_more = root.findViewById(R.id.btn_more);
        ImageView btn_action = root.findViewById(R.id.btn_apply);
        ImageView btn_edit = root.findViewById(R.id.btn_edit);
        boolean isEmpty = items.isEmpty();
        if (isEmpty) {
            root.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        } else {
            root.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            btn_action.setVisibility(View.VISIBLE);
            btn_edit.setVisibility(View.VISIBLE);
            tcontent.setText(items.get(0));
            btn_more.setVisibility(items.size() != 1 ? View.VISIBLE : View.GONE);
        }
        attachMoreMenu(btn_more, tcontent, items);
        btn_action.setOnClickListener(v -> applyNameEdit(tcontent, v));
        btn_edit.setOnClickListener(v -> editName(v));
    }

    /**
     * Called on the main thread with the result of buildWordData. The CN and GG rows are filled
     * elsewhere.
     */
    public final void bindWordData(WordData data) {
        bindNameRow(llName, d2Name, WordData.getNames(data));
        bindVietphraseRow(llVp, d2Vp, WordData.getVietphrases(data));
        bindHanvietRow(llHv, WordData.getHanviet(data));
    }

    // dictionary entries hold several meanings separated by '/' or '|'
    public final void addSplitWords(Set<String> target, String source) {
        // A null source adds nothing.
        if (source != null) {
            // The regex splits on '/' or '|'. "a|b/c" adds a, b and c, while "a//b" also adds an
            // empty string between a and b. split drops trailing empty parts.
            Collections.addAll(target, source.split("[/\\|]"));
        }
    }

    /**
     * Each call starts a new fetch. lang is captured now so that the reply can be checked against
     * the language chosen by the time it arrives.
     */
    public final void loadTranslation() {
        final String lang = this.lang;
        disposables.a(
                RxSingle.create((rb5<String> em) -> fetchTranslation(lang, em))
                        .subscribeOn(AppSchedulers.io())
                        .observeOn(AndroidRxSchedulers.mainThread())
                        .subscribe(line -> {
                            // Example: with lang "en" the user taps translate, lang becomes "vi"
                            // and a second fetch starts. If the "en" reply then arrives, "en" no
                            // longer equals this.lang and the reply is ignored, so the GG row does
                            // not show the earlier language.
                            if (lang.equals(this.lang)) {
                                showGoogleTranslation(line);
                            }
                        }, ExceptionLogger::logError));
    }

    /**
     * Runs on the io scheduler and reads or writes cachedEn for "en" and cachedVi for any other
     * lang.
     */
    public final void fetchTranslation(String lang, rb5<String> emitter) {
        try {
            String value;
            if (lang.equals("en")) {
                // A null or empty cached value triggers a new request, so an empty result is
                // requested again on the next call.
                if (TextUtils.isEmpty(cachedEn)) {
                    cachedEn = GoogleTranslate.translate(word, "zh", lang);
                }
                value = cachedEn;
            } else {
                if (TextUtils.isEmpty(cachedVi)) {
                    cachedVi = GoogleTranslate.translate(word, "zh", lang);
                }
                value = cachedVi;
            }
            if (!emitter.b()) {
                emitter.onSuccess(value);
            }
        } catch (Exception e) {
            // Any exception from the request is passed on as an error, which loadTranslation only
            // logs. The cache field keeps the value it had before.
            if (!emitter.b()) {
                emitter.onError(e);
            }
        }
    }

    public final void showGoogleTranslation(String line) {
        bindGoogleRow(llGg, line);
    }

    /**
     * Carries the dictionary results from the io thread to the main thread. The fields are final,
     * and the lists are the ArrayLists that buildWordData built.
     */
    public static class WordData {
        public final List<String> names;
        public final List<String> vietphrases;
        public final String hanviet;

        public WordData(List<String> names, List<String> vietphrases, String hanviet) {
            this.names = names;
            this.vietphrases = vietphrases;
            this.hanviet = hanviet;
        }

        public static List<String> getNames(WordData data) {
            return data.names;
        }

        public static List<String> getVietphrases(WordData data) {
            return data.vietphrases;
        }

        public static String getHanviet(WordData data) {
            return data.hanviet;
        }
    }

    public interface OnTextChosenListener {
        void onTextChosen(String text);
    }

    /**
     * action is 0 for a vietphrase edit and 1 for a name edit, as sent by editVietphrase and
     * editName.
     */
    public interface OnActionListener {
        void onActionSelected(String text, int action);
    }
}
