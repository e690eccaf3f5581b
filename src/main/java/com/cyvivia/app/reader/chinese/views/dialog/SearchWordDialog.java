/*
 * Looks up a Chinese word in a reader dialog and shows the results as rows of editable fields. The
 * rows hold the word itself, two term lists gathered from ChineseTextConverter and its two tables,
 * a converted text, and a translation that switches between English and Vietnamese. The dictionary
 * lookup and each translation run on an io thread through RxJava and are bound on the main thread;
 * every subscription goes into one CompositeDisposable that is cleared on dismiss. Row buttons
 * hand the field's current text to OnApplyListener, or the original word with an action code to
 * OnWordActionListener, and then close the dialog.
 */
package com.cyvivia.app.reader.chinese.views.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import unnamed.ChineseTextConverter;
import unnamed.ColorBlender;
import unnamed.ReaderColorUtils;
import unnamed.DisplayUtils;
import unnamed.GoogleTranslateClient;
import unnamed.ImageTintUtils;
import unnamed.SelectionPopup;
import unnamed.ToastUtils;
import unnamed.TranslateUtils;
import unnamed.ViewUtils;

/**
 * Dialog tra từ: hiển thị chữ gốc, các nghĩa tra được từ ChineseTextConverter và bản dịch.
 */
public class SearchWordDialog extends ReadDialog {

    /**
     * Holds the lookup and translation subscriptions; cleared in onDialogDismiss so no late result
     * touches the views after the dialog closes.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    @BindView(R.id.ll_cn)
    public View llCn;
    @BindView(R.id.d2_cn)
    public View d2Cn;
    @BindView(R.id.ll_hv)
    public View llHv;
    @BindView(R.id.d2_hv)
    public View d2Hv;
    @BindView(R.id.ll_vp)
    public View llVp;
    @BindView(R.id.d2_vp)
    public View d2Vp;
    @BindView(R.id.ll_name)
    public View llName;
    @BindView(R.id.d2_name)
    public View d2Name;
    @BindView(R.id.ll_gg)
    public View llGg;
    @BindView(R.id.ll_content)
    public View llContent;

    // Data
    public ChineseTextConverter dictionary;
    /**
     * May be null; the apply buttons then only dismiss the dialog.
     */
    public OnApplyListener applyListener;
    public OnWordActionListener editListener;

    public String word;
    /**
     * Target language for the translation row, toggled between "en" and "vi"; each language's
     * translation is cached in one of the two fields below.
     */
    public String language = "en";
    /**
     * Filled on an io thread by loadTranslation; a null or empty value makes the next request for
     * that language fetch again.
     */
    public String enTranslation;
    public String viTranslation;

    /**
     * Both fields are set before setupRow, which reads word and dictionary for the background
     * lookup it starts.
     */
    public SearchWordDialog(@NonNull Context context, String word, ChineseTextConverter dictionary) {
        super(context, R.layout.layout_read_chinese_search_word);
        this.dictionary = dictionary;
        this.word = word;

        setTitle(R.string.lookup);
        // Besides styling, each setupRow call rebinds llCn and starts a dictionary lookup and a
        // translation request, so these five calls start five of each; the null listeners leave
        // every row's more, apply and edit buttons hidden until results are bound.
        setupRow(llCn, d2Cn, "CN", null, null, null);
        setupRow(llHv, d2Hv, "HV", null, null, null);
        setupRow(llVp, d2Vp, "VP", null, null, null);
        setupRow(llName, d2Name, "NE", null, null, null);
        // The GG row has no separate divider, so rowDivider is null and setupRow skips it.
        setupRow(llGg, null, "GG", null, null, null);

        // The panel background is built from the text colour at alpha 20, the same faint colour
        // setupRow gives the dividers.
        llContent.setBackground(ColorBlender.makeBackground(
                Color.TRANSPARENT, ReaderColorUtils.withAlpha(textColor, 20), DisplayUtils.dp(1.0F), DisplayUtils.dp(3.0F)));
        setOnDismissListener(this::onDialogDismiss);
    }

    /**
     * Any value other than "en" flips to "en"; the new language is then requested and comes from
     * its cache once it holds a non-empty translation.
     */
    private void toggleLanguage(View view) {
        if (language.equals("en")) {
            language = "vi";
        } else {
            language = "en";
        }
        requestTranslation();
    }

    /**
     * Hands the field's current text, including any user edits, to applyListener and then closes
     * the dialog either way.
     */
    private void applyQueryText(EditText etContent, View ignored) {
        if (applyListener != null) {
            applyListener.onApply(etContent.getText().toString());
        }
        dismiss();
    }

    /**
     * clear disposes every pending lookup and translation but leaves the container usable.
     */
    private void onDialogDismiss(DialogInterface dialog) {
        disposables.clear();
    }

    private void applyCandidateText(EditText etContent, View ignored) {
        if (applyListener != null) {
            applyListener.onApply(etContent.getText().toString());
        }
        dismiss();
    }

    private void applyEditedText(EditText etContent, View ignored) {
        if (applyListener != null) {
            applyListener.onApply(etContent.getText().toString());
        }
        dismiss();
    }

    public void setApplyListener(OnApplyListener listener) {
        this.applyListener = listener;
    }

    /**
     * Shows the word in the llCn field with the more, apply and edit buttons and the second
     * divider hidden, so the row carries no actions.
     */
    public final void bindQueryRow(View cn, String word) {
        EditText editText = cn.findViewById(R.id.edt_content);
        ImageView ivMore = cn.findViewById(R.id.btn_more);
        ImageView ivApply = cn.findViewById(R.id.btn_apply);
        ImageView ivEdit = cn.findViewById(R.id.btn_edit);
        View line2 = cn.findViewById(R.id.divider2);
        ivMore.setVisibility(View.GONE);
        ivApply.setVisibility(View.GONE);
        ivEdit.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        editText.setText(word);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindCandidates(View vp, View rowDivider, List<String> terms) {
        EditText editText = vp.findViewById(R.id.edt_content);
        ImageView ivMore = vp.findViewById(R.id.btn_more);
        ImageView ivApply = vp.findViewById(R.id.btn_apply);
        ImageView ivEdit = vp.findViewById(R.id.btn_edit);
        if (terms.isEmpty()) {
            vp.setVisibility(View.GONE);
            rowDivider.setVisibility(View.GONE);
        } else {
            vp.setVisibility(View.VISIBLE);
            rowDivider.setVisibility(View.VISIBLE);
            ivApply.setVisibility(View.VISIBLE);
            ivEdit.setVisibility(View.VISIBLE);
            editText.setText(terms.get(0));
            ivMore.setVisibility(terms.size() == 1 ? View.GONE : View.VISIBLE);
        }

        bindMorePopup(ivMore, editText, terms);

        ivApply.setOnClickListener(v -> applyCandidateText(editText, v));
        ivEdit.setOnClickListener(v -> onSearchWordClick(v));
    }

    /**
     * Hides the row when the text is null or empty, otherwise shows it with only apply, which
     * passes the field's text on; the divider d2Hv is not touched here.
     */
    public final void bindTranslationRow(View hv, String pinyin) {
        EditText editText = hv.findViewById(R.id.edt_content);
        ImageView btnMore = hv.findViewById(R.id.btn_more);
        ImageView btnApply = hv.findViewById(R.id.btn_apply);
        ImageView btnEdit = hv.findViewById(R.id.btn_edit);
        btnEdit.setVisibility(View.GONE);
        btnApply.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(pinyin)) {
            hv.setVisibility(View.GONE);
        } else {
            hv.setVisibility(View.VISIBLE);
            editText.setText(pinyin);
            btnMore.setVisibility(View.GONE);
        }
        btnApply.setOnClickListener(v -> applyQueryText(editText, v));
    }

    /**
     * Reports the original word, not the field text, with action 0, then dismisses.
     */
    private void onSearchWordClick(View unused) {
        if (editListener != null) {
            editListener.onWordAction(word, 0);
        }
        dismiss();
    }

    /**
     * Any failure from loadTranslation, including an UnsupportedEncodingException thrown inside
     * Observable.create, arrives here and shows a toast.
     */
    private void showTranslateError(Throwable error) {
        ToastUtils.makeText(getContext(), R.string.error_translate).show();
    }

    /**
     * Runs on an io thread. The language argument picks the cache, "en" for enTranslation and
     * anything else for viTranslation; an empty cache is first filled by translating word from
     * zh-CN, so a language is fetched on every request until a non-empty result is stored. The
     * text is emitted only if the subscriber is not yet disposed.
     */
    private void loadTranslation(String language, ObservableEmitter<String> emitter) throws UnsupportedEncodingException {
        String text;
        if (language.equals("en")) {
            if (TextUtils.isEmpty(enTranslation)) {
                enTranslation = GoogleTranslateClient.translate(word, "zh-CN", language);
            }
            text = enTranslation;
        } else {
            if (TextUtils.isEmpty(viTranslation)) {
                viTranslation = GoogleTranslateClient.translate(word, "zh-CN", language);
            }
            text = viTranslation;
        }
        if (!emitter.isDisposed()) {
            emitter.onNext(text);
        }
    }

    private void showGoogleTranslate(String text) {
        bindTranslateRow(llGg, text);
    }

    /**
     * Shows apply and translate, hides edit and more, and fills the field; translate flips the
     * language and requests again, and each result rebinds both click listeners.
     */
    public final void bindTranslateRow(View gg, String translation) {
        EditText editText = gg.findViewById(R.id.edt_content);
        ImageView btnMore = gg.findViewById(R.id.btn_more);
        ImageView btnApply = gg.findViewById(R.id.btn_apply);
        ImageView btnEdit = gg.findViewById(R.id.btn_edit);
        ImageView btnTranslate = gg.findViewById(R.id.btn_translate);
        btnApply.setVisibility(View.VISIBLE);
        btnEdit.setVisibility(View.GONE);
        btnMore.setVisibility(View.GONE);
        btnTranslate.setVisibility(View.VISIBLE);

        editText.setText(translation);
        btnApply.setOnClickListener(v -> applyQueryText(editText, v));
        btnTranslate.setOnClickListener(v -> toggleLanguage(v));
    }

    /**
     * Thiết lập tên, màu và nút cho một hàng, sau đó tra từ và tải bản dịch.
     */
    public final void setupRow(View row, View rowDivider, String title,
                          View.OnClickListener moreListener, View.OnClickListener innerApply,
                          View.OnClickListener innerEdit) {

        TextView tvName = row.findViewById(R.id.tv_name);
        View divider1 = row.findViewById(R.id.divider1);
        EditText tvContent = row.findViewById(R.id.edt_content);
        ImageView ivMore = row.findViewById(R.id.btn_more);
        View divider2 = row.findViewById(R.id.divider2);
        ImageView btnApply = row.findViewById(R.id.btn_apply);
        ImageView btnEdit = row.findViewById(R.id.btn_edit);
        ImageView btnMagic = row.findViewById(R.id.btn_translate);

        // --- Tên cột ---
        tvName.setText(title);
        tvName.setTextColor(textColor);

        tvContent.setTextColor(textColor);

        // Text colour at alpha 20, shared by both in-row dividers and the optional row divider.
        int itemDivider = ReaderColorUtils.withAlpha(textColor, 20);
        divider1.setBackgroundColor(itemDivider);
        divider2.setBackgroundColor(itemDivider);
        if (rowDivider != null) {
            rowDivider.setBackgroundColor(itemDivider);
        }

        ImageTintUtils.setTint(ivMore, ColorStateList.valueOf(textColor));
        ImageTintUtils.setTint(btnApply, ColorStateList.valueOf(textColor));
        ImageTintUtils.setTint(btnEdit, ColorStateList.valueOf(textColor));
        ImageTintUtils.setTint(btnMagic, ColorStateList.valueOf(textColor));
        // The buttons' words take their icons' colour.
        ((TextView) row.findViewById(R.id.tv_more_label)).setTextColor(textColor);
        ((TextView) row.findViewById(R.id.tv_apply_label)).setTextColor(textColor);
        ((TextView) row.findViewById(R.id.tv_edit_label)).setTextColor(textColor);
        ((TextView) row.findViewById(R.id.tv_translate_label)).setTextColor(textColor);

        // A button is shown only when its listener argument is non-null, but the listeners
        // themselves are not attached here.
        ivMore.setVisibility(moreListener != null ? View.VISIBLE : View.GONE);
        btnApply.setVisibility(innerApply != null ? View.VISIBLE : View.GONE);
        btnEdit.setVisibility(innerEdit != null ? View.VISIBLE : View.GONE);

        // === Query row ===
        bindQueryRow(llCn, word);
        // buildResult runs on an io thread and bindResult on the main thread; errors are
        // swallowed, so a failed lookup leaves the rows as styled above.
        disposables.add(Observable.create((ObservableEmitter<LookupResult> emitter) -> emitResult(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bindResult, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));

        requestTranslation();
    }

    /** A tap on "more" pops up the terms near the finger; the picked term fills the field. */
    @SuppressLint("ClickableViewAccessibility")
    private void bindMorePopup(ImageView ivMore, EditText editText, List<String> terms) {
        // Copied so the popup keeps the terms given at bind time.
        final ArrayList<String> finTerms = new ArrayList<>(terms);
        ViewUtils.setGestureListener(ivMore, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The selected index is the current field text's position in the list, or -1 when
                // the user has typed something not in it.
                SelectionPopup popup = new SelectionPopup(getContext(),
                        new ArrayList<CharSequence>(finTerms), finTerms.indexOf(editText.getText().toString()));
                popup.setOnItemSelectedListener(position -> editText.setText(finTerms.get(position)));
                popup.showNearTouch(ivMore, e);
                // Returning true consumes the tap.
                return true;
            }
        });
    }

    /**
     * Same layout rules as bindCandidates, e.g. a single term hides more; apply passes the field
     * text on and edit reports action 1 instead of 0.
     */
    public final void bindEditableList(View vn, View rowDivider, List<String> terms) {
        EditText editText = vn.findViewById(R.id.edt_content);
        ImageView ivMore = vn.findViewById(R.id.btn_more);
        ImageView ivApply = vn.findViewById(R.id.btn_apply);
        ImageView ivEdit = vn.findViewById(R.id.btn_edit);
        if (terms.isEmpty()) {
            vn.setVisibility(View.GONE);
            rowDivider.setVisibility(View.GONE);
        } else {
            vn.setVisibility(View.VISIBLE);
            rowDivider.setVisibility(View.VISIBLE);
            ivApply.setVisibility(View.VISIBLE);
            ivEdit.setVisibility(View.VISIBLE);
            editText.setText(terms.get(0));
            ivMore.setVisibility(terms.size() == 1 ? View.GONE : View.VISIBLE);
        }

        bindMorePopup(ivMore, editText, terms);

        ivApply.setOnClickListener(v -> applyEditedText(editText, v));
        ivEdit.setOnClickListener(v -> onEditWordClick(v));
    }

    private void onEditWordClick(View unused) {
        if (editListener != null) {
            editListener.onWordAction(word, 1);
        }
        dismiss();
    }

    public void setEditListener(OnWordActionListener listener) {
        this.editListener = listener;
    }

    /**
     * Runs on an io thread. Each LinkedHashSet keeps first-seen order and drops duplicates, so
     * terms from lookupPrimary or lookupVariant come first, then the extra table, then the main
     * table: "a/b" followed by "b|c" gives [a, b, c].
     */
    public final LookupResult buildResult() {
        // Gather Primary terms cho query
        Set<String> primary = new LinkedHashSet<>();
        addSplitWords(primary, dictionary.lookupPrimary(word));
        addSplitWords(primary, dictionary.getExtraTable().getNames().get(word));
        addSplitWords(primary, dictionary.getTable().getNames().get(word));
        // Gather Variant terms cho query
        Set<String> variant = new LinkedHashSet<>();
        addSplitWords(variant, dictionary.lookupVariant(word));
        addSplitWords(variant, dictionary.getExtraTable().getVietPhrases().get(word));
        addSplitWords(variant, dictionary.getTable().getVietPhrases().get(word));

        // The third LookupResult field comes from convertChars on the word, laid out by
        // layoutTokensWithCapital with false and joined; bindResult shows it in llHv.
        String chineseVp = TranslateUtils.joinText(
                TranslateUtils.layoutTokensWithCapital(dictionary.convertChars(word), false));
        return new LookupResult(new ArrayList<>(primary), new ArrayList<>(variant), chineseVp);
    }

    private void emitResult(ObservableEmitter<LookupResult> emitter) {
        LookupResult result = buildResult();
        if (!emitter.isDisposed()) emitter.onNext(result);
    }

    /**
     * Called on the main thread: primary terms go to llName, secondary terms to llVp and the
     * converted text to llHv.
     */
    public final void bindResult(LookupResult result) {
        bindEditableList(llName, d2Name, result.primaryTerms);
        bindCandidates(llVp, d2Vp, result.secondaryTerms);
        bindTranslationRow(llHv, result.pinyin);
    }

    /**
     * Splits on '/' or '|' and skips null input; String.split drops trailing empty pieces, so
     * "a/b/" adds only a and b.
     */
    public final void addSplitWords(Set<String> out, String content) {
        if (content != null) {
            Collections.addAll(out, content.split("[/\\|]"));
        }
    }

    /**
     * The language is captured now, so the result fills that language's cache even if it is
     * toggled meanwhile. Earlier requests are not cancelled, but only a result for the language
     * selected when it arrives sets the text.
     */
    public final void requestTranslation() {
        String lang = language;
        // Each call adds its own subscription to disposables, and errors show the translate-error
        // toast.
        disposables.add(Observable.create((ObservableEmitter<String> emitter) -> loadTranslation(lang, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> {
                    if (lang.equals(language)) {
                        showGoogleTranslate(text);
                    }
                }, error -> showTranslateError(error)));
    }

    /* ---- POJO nội bộ ---- */
    public static class LookupResult {
        /**
         * Both lists are fresh ArrayLists built in buildResult and are only read afterwards.
         */
        public final List<String> primaryTerms;
        public final List<String> secondaryTerms;
        public final String pinyin;

        public LookupResult(List<String> primaryTerms, List<String> secondaryTerms, String pinyin) {
            this.primaryTerms = primaryTerms;
            this.secondaryTerms = secondaryTerms;
            this.pinyin = pinyin;
        }
    }

    /**
     * actionType is 0 from the llVp row's edit button and 1 from the llName row's; oldWord is the
     * dialog's original word, not the edited field.
     */
    public interface OnWordActionListener {
        void onWordAction(String oldWord, int actionType);
    }

    /**
     * Receives the current text of the field whose apply button was tapped.
     */
    public interface OnApplyListener {
        void onApply(String string);
    }
}
