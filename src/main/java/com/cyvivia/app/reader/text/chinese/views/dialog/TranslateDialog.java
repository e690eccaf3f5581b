/*
 * Shows a dialog that translates a selected span of Chinese text. The constructor joins the
 * sources of the given words into `text` and records the selection as character offsets selStart
 * and selEnd. It then starts three background loads. loadHanviet translates the whole text into
 * clickable spans through showData. refreshWords translates only the selection into the edit boxes
 * and option chips through onDataLoaded. loadLockup builds the lookup-page links. Arrow buttons
 * and span clicks move the selection, and each move reruns updateText and then refreshWords. Every
 * async task is collected in disposables, which onDismiss disposes. The background loads share the
 * dictionary that getDictionary caches.
 */
package com.cyvivia.app.reader.text.chinese.views.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog;
import com.cyvivia.app.reader.text.chinese.views.lockup.LockupFragment;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.FontTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ContentSource;
import unnamed.AssetUtils;
import unnamed.AppSchedulers;
import unnamed.TranslatedWord;
import unnamed.RoundRectDrawables;
import unnamed.ClickSpan;
import unnamed.ToastUtils;
import unnamed.ColorMarkSpan;
import unnamed.ClipboardUtils;
import unnamed.ResultTask;
import unnamed.ChineseDictionary;
import unnamed.DisplayUtils;
import unnamed.FragmentLauncher;
import unnamed.ChineseTextUtils;
import unnamed.LookupPage;
import unnamed.ReadingModeManager;
import unnamed.ResultEmitter;
import unnamed.WorkSchedulers;
import unnamed.ChineseContentSource;
import unnamed.ColorBlender;
import unnamed.ActionTask;
import unnamed.ExceptionLogger;
import unnamed.DisposableBag;
import unnamed.ColorConverter;
import unnamed.FontManager;
import unnamed.ImageTintUtils;

public class TranslateDialog extends ReadDialog {

    @BindView(R.id.tab_translate)
    TabLayout tabTrans;

    @BindView(R.id.iv_next_left)
    ImageView ivNextLeft;

    @BindView(R.id.iv_next_right)
    ImageView ivNextRight;

    @BindView(R.id.iv_prev_left)
    ImageView ivPrevLeft;

    @BindView(R.id.iv_prev_right)
    ImageView ivPrevRight;

    @BindView(R.id.btn_erase)
    ImageView btnErase;

    @BindView(R.id.edt_content_hanviet)
    EditText edtContentHanviet;

    @BindView(R.id.ll_trans_hanviet)
    LinearLayout llTransHanviet;

    @BindView(R.id.ll_trans_one_mean)
    LinearLayout llTransOneMean;

    @BindView(R.id.tv_content_one_mean)
    TextView tvContentOneMean;

    @BindView(R.id.tv_content_one_mean2)
    TextView tvContentOneMean2;

    @BindView(R.id.tv_content_hanviet)
    TextView tvContentHanviet;

    @BindView(R.id.tv_content_hanviet2)
    TextView tvContentHanviet2;

    @BindView(R.id.tv_chinese_content)
    TextView tvChineseContent;

    @BindView(R.id.d1)
    View divider1;

    @BindView(R.id.d2)
    View divider2;

    @BindView(R.id.d3)
    View divider3;

    @BindView(R.id.d4)
    View divider4;

    @BindView(R.id.edt_content_one_mean)
    EditText edtContentOneMean;

    @BindView(R.id.tv_upper)
    TextView tvUpper;

    @BindView(R.id.tv_upper_0)
    TextView tvUpper0;

    @BindView(R.id.tv_upper_1)
    TextView tvUpper1;

    @BindView(R.id.tv_upper_2)
    TextView tvUpper2;

    @BindView(R.id.tv_upper_3)
    TextView tvUpper3;

    @BindView(R.id.tv_upper_all)
    TextView tvUpperAll;

    @BindView(R.id.ll_vp)
    LinearLayout llVp;

    @BindView(R.id.btn_update)
    FlatButton btnUpdate;

    @BindView(R.id.tv_add_to_name)
    TextView tvAddToName;

    @BindView(R.id.tv_add_to_vp)
    TextView tvAddToVp;

    @BindView(R.id.tv_add_to_general)
    TextView tvAddToGeneral;

    @BindView(R.id.btn_find)
    ImageView btnFind;

    @BindView(R.id.ll_lockup_page)
    LinearLayout llLockupPage;

    @BindView(R.id.ll_update)
    View llUpdate;

    @BindView(R.id.ll_text_header)
    LinearLayout llTextHeader;

    @BindView(R.id.ll_text_content)
    LinearLayout llTextContent;

    @BindView(R.id.ll_root_vp)
    LinearLayout llRootVp;

    /**
     * Collects every task started by updateWord, saveWord and the load methods, so that onDismiss
     * can dispose all of them at once.
     */
    public final DisposableBag disposables = new DisposableBag();

    /**
     * Concatenation of all word sources. selStart and selEnd form the half-open range [selStart,
     * selEnd) passed to substring, and every arrow handler keeps selEnd - selStart at one or more.
     */
    public String text;
    public int selStart;
    public int selEnd;

    /**
     * Filled lazily by getDictionary. It stays null when the reader's content source is not a
     * ChineseContentSource.
     */
    public ChineseDictionary dictionary;
    public DismissListener dismissListener;
    /**
     * Set by showData from the whole-text load. Spans that call onWordSelected are created only in
     * showData, after this field is assigned.
     */
    public TranslationData pageData;
    /**
     * Incremented by each refreshWords call. A result is applied only if its captured id still
     * equals this value, so a slower earlier lookup cannot overwrite a newer one.
     */
    private int wordLoadId;

    public TranslateDialog(@NonNull Context context,
                          List<TranslatedWord> words, int wordPosition, int wordCount) {
        // The statements after super read bound views and themeColor, so they rely on ReadDialog
        // having set both up before it returns.
        super(context, R.layout.layout_read_translate);
        ivNextLeft.setColorFilter(themeColor);
        ivPrevLeft.setColorFilter(themeColor);
        ivNextRight.setColorFilter(themeColor);
        ivPrevRight.setColorFilter(themeColor);

        // Header and content boxes share one rounded border: theme color at alpha 20, 1dp stroke,
        // 3dp corners.
        llTextHeader.setBackground(RoundRectDrawables.create(Color.TRANSPARENT, ColorBlender.withAlpha(themeColor, 20),
                DisplayUtils.dpToPx(1f), DisplayUtils.dpToPx(3f)));
        llTextContent.setBackground(RoundRectDrawables.create(Color.TRANSPARENT, ColorBlender.withAlpha(themeColor, 20),
                DisplayUtils.dpToPx(1f), DisplayUtils.dpToPx(3f)));
        tvChineseContent.setTextColor(themeColor);

        tvUpper.setTextColor(themeColor);
        tvUpper0.setTextColor(themeColor);
        tvUpper1.setTextColor(themeColor);
        tvUpper2.setTextColor(themeColor);
        tvUpper3.setTextColor(themeColor);
        tvUpperAll.setTextColor(themeColor);

        ImageTintUtils.setTint(btnErase, ColorStateList.valueOf(themeColor));

        tabTrans.setSelectedTabIndicatorColor(themeColor);
        tabTrans.setTabTextColors(ColorBlender.withAlpha(themeColor, 100), themeColor);
        tabTrans.i(newTab("Dịch"));
        tabTrans.i(newTab("Hán Việt"));
        tabTrans.h(new TabLayout.d() {
            @Override
            public void L1(TabLayout.g tab) {

            }

            @Override
            public void L5(TabLayout.g tab) {

            }

            // Of the three listener callbacks, only g3 acts. It passes tab.g() to showTab, which
            // treats 0 and 1 as the two panels.
            @Override
            public void g3(TabLayout.g tab) {
                showTab(tab.g());
            }
        });
        ColorConverter.applyTabFont(tabTrans, FontManager.getFont());

        edtContentHanviet.setTextColor(themeColor);
        edtContentOneMean.setTextColor(themeColor);

        tvContentHanviet.setTextColor(themeColor);
        tvContentHanviet.setMovementMethod(LinkMovementMethod.getInstance());
        tvContentOneMean.setTextColor(themeColor);
        tvContentOneMean.setMovementMethod(LinkMovementMethod.getInstance());

        // Overrides the full theme color set on the same view earlier in this constructor.
        // Unselected characters appear at alpha 100, while updateText gives the selection the full
        // color.
        tvChineseContent.setTextColor(ColorBlender.withAlpha(themeColor, 100));

        btnUpdate.setTextColor(themeColor);
        btnUpdate.setFlatColor(ColorBlender.withAlpha(themeColor, 100));
        ImageTintUtils.setTint(btnFind, ColorStateList.valueOf(themeColor));

        setTintedBorder(tvUpper0, themeColor);
        setTintedBorder(tvUpper1, themeColor);
        setTintedBorder(tvUpper2, themeColor);
        setTintedBorder(tvUpper3, themeColor);
        setTintedBorder(tvUpperAll, themeColor);
        setTintedBorder(btnErase, themeColor);

        setDividerColor(divider1);
        setDividerColor(divider2);
        setDividerColor(divider3);
        setDividerColor(divider4);

        text = "";
        // Each word's source is appended to text. When the loop reaches wordPosition, selStart
        // becomes the current length of text. For sources "他", "们", "好" and wordPosition 1,
        // selStart is 1.
        for (int i = 0; i < words.size(); i++) {
            if (wordPosition == i) {
                selStart = text.length();
                selEnd = selStart;
            }
            if (i >= wordPosition && i <= wordPosition + wordCount) {
                selEnd += words.get(i).getSource().length();
            }
            text += words.get(i).getSource();
        }
        // updateText needs the selection computed above. The two loads that follow are
        // independent, and each delivers its result on the main thread when it finishes.
        updateText();
        loadHanviet();
        refreshWords();
        loadLockup();
        setOnDismissListener(this::onDismiss);
        tvChineseContent.setOnLongClickListener(this::onCopyLongClick);
        // Name and VP are mutually exclusive and both come from one stored flag, while General has
        // its own stored flag.
        tvAddToName.setSelected(!ReadingModeManager.getInstance().isAddToVpDefault());
        tvAddToVp.setSelected(ReadingModeManager.getInstance().isAddToVpDefault());
        tvAddToGeneral.setSelected(ReadingModeManager.getInstance().isAddToGeneralDefault());
        updateAddToStates();
    }

    /**
     * Disposing here stops tracking the tasks once the dialog closes. This is why every task must
     * be added to disposables.
     */
    private void onDismiss(DialogInterface dialog) {
        disposables.dispose();
    }

    /**
     * Uses the given color as is, with 3dp corners. setTintedBorder instead applies alpha 10 and
     * 2dp corners.
     */
    private void setBorderBackground(View view, int color) {
        view.setBackground(RoundRectDrawables.create(Color.TRANSPARENT, color, DisplayUtils.dpToPx(1f), DisplayUtils.dpToPx(3f)));
    }

    /**
     * Runs lookupWord as an action. On success the dialog notifies its listener and dismisses;
     * errors only go to ExceptionLogger and leave the dialog open.
     */
    public final void updateWord(String original, String translate, int init, int type) {
        disposables.add(ActionTask.fromAction(() -> lookupWord(original, translate, init, type))
                .scheduleOn(WorkSchedulers.io())
                .scheduleOn(AppSchedulers.mainThread())
                .subscribe(
                        this::dismissAndNotify,
                        ExceptionLogger::log
                )
        );
    }

    /**
     * When the content source is not a ChineseContentSource, nothing is written, yet the action
     * still completes normally.
     */
    public final void lookupWord(String original, String translate, int init, int type) {
        ContentSource provider = reader.getContentSource();
        if (provider instanceof ChineseContentSource) {
            ((ChineseContentSource) provider).updateWord(original, translate, init, type);
        }
    }

    /**
     * The listener is notified before dismiss, and a null listener is allowed.
     */
    public final void dismissAndNotify() {
        DismissListener r = dismissListener;
        if (r != null) {
            r.onClose();
        }
        dismiss();
    }

    /**
     * Always writes into the one-meaning box, whichever tab is showing. The view argument is
     * unused.
     */
    public final void selectWordOption(TranslatedWord word, View view) {
        edtContentOneMean.setText(word.getTranslation());
    }

    /**
     * Used as the action listener of SearchWordDialog. On success it notifies the listener but,
     * unlike updateWord, keeps the dialog open.
     */
    public final void saveWord(String word, int typeIndex) {
        disposables.add(ActionTask.fromAction(() -> saveWordToDict(word, typeIndex))
                .scheduleOn(WorkSchedulers.io())
                .scheduleOn(AppSchedulers.mainThread())
                .subscribe(
                        this::notifyCallback,
                        ExceptionLogger::log
                )
        );
    }

    /**
     * Adds the word twice to the same source, with the last argument 0 and then 1. A non-Chinese
     * source is skipped.
     */
    public final void saveWordToDict(String word, int typeIndex) {
        ContentSource provider = reader.getContentSource();
        if (provider instanceof ChineseContentSource) {
            ChineseContentSource source = (ChineseContentSource) provider;
            source.addWord(word, typeIndex, 0);
            source.addWord(word, typeIndex, 1);
        }
    }

    public final TabLayout.g newTab(String title) {
        TabLayout.g tab = tabTrans.E();
        tab.s(title);
        return tab;
    }

    /**
     * Copies only the selected span, not the whole text. Returning false leaves the long click
     * unconsumed.
     */
    public final boolean onCopyLongClick(View v) {
        String selectedText = text.substring(selStart, selEnd);
        ClipboardUtils.copy(getContext(), selectedText);
        ToastUtils.normal(getContext(), R.string.copied).show();
        return false;
    }

    public final void setDividerColor(View divider) {
        divider.setBackgroundColor(ColorBlender.withAlpha(themeColor, 20));
    }

    /**
     * Used as the text listener of SearchWordDialog, so a chosen result replaces the one-meaning
     * box.
     */
    public final void setOneMeanText(String oneMean) {
        edtContentOneMean.setText(oneMean);
    }

    public final void setTintedBorder(View view, @ColorInt int color) {
        view.setBackground(RoundRectDrawables.create(Color.TRANSPARENT, ColorBlender.withAlpha(color, 10), DisplayUtils.dpToPx(1f), DisplayUtils.dpToPx(2f)));
    }

    /**
     * The substring is read when the link is clicked, so it reflects the selection at that moment,
     * not the one at the time the links were built.
     */
    public final void openLookup(LookupPage lookup, View view) {
        String word = text.substring(selStart, selEnd);
        // The selected text fills each "%s" of the page url; other '%' signs are kept.
        String formattedUrl = lookup.getUrl().replace("%s", word);
        openWebPage(formattedUrl);
    }

    /**
     * Dismisses after opening the editor, so the links shown here are rebuilt when the dialog is
     * opened again.
     */
    public final void openEditPage(View view) {
        FragmentLauncher.open(getContext(), LockupFragment.class);
        dismiss();
    }

    /**
     * The chip border uses the word type's color from getTypeColor at alpha 80, with the theme
     * color for text. Tapping the chip copies its translation into the one-meaning box.
     */
    public final TextView createWordView(TranslatedWord word) {
        FontTextView tv = new FontTextView(getContext());
        tv.setPadding(DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(2f), DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(2f));
        tv.setTextColor(themeColor);
        tv.setBackground(RoundRectDrawables.create(Color.TRANSPARENT,
                ColorBlender.withAlpha(getTypeColor(word.getType()), 80),
                DisplayUtils.dpToPx(1f), DisplayUtils.dpToPx(2f)));
        tv.setText(word.getTranslation());
        tv.setOnClickListener(v -> selectWordOption(word, v));
        return tv;
    }

    public final void openWebPage(String formattedUrl) {
        LookupWebPageDialog dialog = new LookupWebPageDialog(getContext(), formattedUrl);
        dialog.show();
    }

    /**
     * Position 0 shows the translation panel and 1 shows the Hán Việt panel. Any other value hides
     * both.
     */
    public final void showTab(int posTab) {
        llTransOneMean.setVisibility(posTab == 0 ? View.VISIBLE : View.GONE);
        llTransHanviet.setVisibility(posTab == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Called only for the selection lookup started by refreshWords, after its id check has passed.
     */
    public final void onDataLoaded(TranslationData data) {
        showVietphrase(data);
        showHanviet(data);
    }

    /**
     * Bold and theme-colored spans cover exactly [selStart, selEnd). Each arrow's enabled state
     * repeats its handler's guard. For example, with length 5, selStart 1 and selEnd 2, next-right
     * is on (2 < 5), prev-right is off (2 > 2 fails), next-left is off (1 < 1 fails) and prev-left
     * is on.
     */
    public final void updateText() {
        Spannable content = new SpannableString(text);
        content.setSpan(new StyleSpan(Typeface.BOLD), selStart, selEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        content.setSpan(new ForegroundColorSpan(themeColor), selStart, selEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvChineseContent.setText(content);

        ivNextRight.setEnabled(selEnd < text.length());
        ivNextRight.setAlpha(selEnd < text.length() ? 1f : 0.5f);
        ivPrevRight.setEnabled(selEnd > (selStart + 1));
        ivPrevRight.setAlpha(selEnd > (selStart + 1) ? 1f : 0.5f);

        ivNextLeft.setEnabled(selStart < (selEnd - 1));
        ivNextLeft.setAlpha(selStart < (selEnd - 1) ? 1f : 0.5f);
        ivPrevLeft.setEnabled(selStart > (0));
        ivPrevLeft.setAlpha(selStart > (0) ? 1f : 0.5f);
    }

    /**
     * Copies the clicked translation into the active box. It then moves the selection onto that
     * word by adding up the source lengths of the earlier items in the tab's whole-text list. With
     * sources "他", "们们", "好" and index 2, selStart is 3 and selEnd is 4. indexOf returns the first
     * element equal to word.
     */
    public final void onWordSelected(TranslatedWord word) {
        TextView target = getActiveEdit();
        if (target != null) target.setText(word.getTranslation());
        // Tab 0 uses vietPhrase and tab 1 uses hanViet, the same lists showData built the two
        // panels' spans from, so the clicked word belongs to the chosen list.
        List<TranslatedWord> list = null;
        switch (tabTrans.getSelectedTabPosition()) {
            case 0:
                list = pageData.vietPhrase;
                break;
            case 1:
                list = pageData.hanViet;
                break;
        }
        if (list != null) {
            int wordIndex = list.indexOf(word);
            if (wordIndex != -1) {
                selStart = 0;
                for (int i = 0; i < wordIndex; i++) {
                    String text = list.get(i).getSource();
                    // A null source adds nothing to the offset.
                    if (text != null) selStart += text.length();
                }
                selEnd = selStart + list.get(wordIndex).getSource().length();
            }
        }
        updateText();
        refreshWords();
    }

    /**
     * 0 lower-cases the whole text. Any other count upper-cases the first letter of the first
     * wordCount pieces and lower-cases the first letter of the rest, leaving other letters
     * unchanged. Whitespace runs collapse to single spaces, so "ab  cd ef" with 2 becomes "Ab Cd
     * ef". Leading and trailing spaces are dropped before the split.
     */
    public final void changeCase(int wordCount) {
        TextView target = getActiveEdit();
        String content = target.getText().toString();
        String[] words = content.trim().split("\\s+");
        // Lower-casing works on the untrimmed content, so the spacing of that path is kept as it
        // was.
        if (wordCount == 0) target.setText(content.toLowerCase());
        else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < words.length; i++) {
                // Splitting an empty trimmed string yields a single empty piece, which is skipped
                // here, so an empty box stays empty.
                if (!TextUtils.isEmpty(words[i])) {
                    if (i < wordCount) {
                        builder.append(Character.toUpperCase(words[i].charAt(0)));
                    } else {
                        builder.append(Character.toLowerCase(words[i].charAt(0)));
                    }
                    if (words[i].length() > 1) builder.append(words[i].substring(1));
                    builder.append(" ");
                }
            }
            // Removes the trailing space added after the last piece.
            if (builder.length() > 0) builder.deleteCharAt(builder.length() - 1);
            target.setText(builder.toString());
        }
    }

    /**
     * Same notification as dismissAndNotify but without dismissing, so the user can keep editing.
     */
    public final void notifyCallback() {
        DismissListener r = dismissListener;
        if (r != null) {
            r.onClose();
        }
    }

    /**
     * Returns null when the selected position is neither 0 nor 1, including -1 when no tab is
     * selected. onErase and onWordSelected check for this.
     */
    public final TextView getActiveEdit() {
        switch (tabTrans.getSelectedTabPosition()) {
            case 0:
                return edtContentOneMean;
            case 1:
                return edtContentHanviet;
        }
        return null;
    }

    /**
     * A single item shows its translation, or its source if the translation is empty. Any other
     * count, empty included, is joined and cleaned by ChineseTextUtils.
     */
    public final void showHanviet(TranslationData data) {
        StringBuilder builder = new StringBuilder();
        List<TranslatedWord> hanviet = data.hanViet;
        if (hanviet.size() == 1) {
            boolean transIsEmpty = TextUtils.isEmpty(hanviet.get(0).getTranslation());
            builder.append(transIsEmpty ? hanviet.get(0).getSource() : hanviet.get(0).getTranslation());
        } else {
            builder.append(ChineseTextUtils.cleanText(ChineseTextUtils.joinWords(hanviet, false)));
        }
        edtContentHanviet.setText(builder.toString());
    }

    /**
     * Carries one lookup result. loadWordData fills all three lists, while loadVietphrase leaves
     * meanings null, and showData never reads meanings.
     */
    public static class TranslationData {
        public List<TranslatedWord> vietPhrase;
        public List<TranslatedWord> meanings;
        public List<TranslatedWord> hanViet;

        public TranslationData(List<TranslatedWord> vietPhrase, List<TranslatedWord> meanings, List<TranslatedWord> hanViet) {
            this.vietPhrase = vietPhrase;
            this.meanings = meanings;
            this.hanViet = hanViet;
        }
    }

    /**
     * Translates the whole text once, from the constructor, so it needs no id check like
     * refreshWords.
     */
    public final void loadHanviet() {
        disposables.add(
                ResultTask.create(this::loadVietphrase)
                        .runOn(WorkSchedulers.computation())
                        .deliverOn(AppSchedulers.mainThread())
                        .subscribe(
                                this::showData,
                                ExceptionLogger::log
                        )
        );
    }

    /**
     * The meanings list alone decides whether the chip row and divider2 are visible. The
     * one-meaning box then gets the same single-item or joined text as showHanviet.
     */
    public final void showVietphrase(TranslationData data) {
        StringBuilder builder = new StringBuilder();
        List<TranslatedWord> src = data.vietPhrase;

        llRootVp.setVisibility(data.meanings.isEmpty() ? View.GONE : View.VISIBLE);

        if (!data.meanings.isEmpty()) {
            divider2.setVisibility(View.VISIBLE);
            showVpWords(data.meanings);
        } else {
            divider2.setVisibility(View.GONE);
        }

        if (src.size() == 1) {
            boolean transIsEmpty = TextUtils.isEmpty(src.get(0).getTranslation());
            builder.append(transIsEmpty ? src.get(0).getSource() : src.get(0).getTranslation());
        } else {
            builder.append(ChineseTextUtils.cleanText(ChineseTextUtils.joinWords(src, false)));
        }
        edtContentOneMean.setText(builder.toString());
    }

    /**
     * The substring is captured now, so later selection changes do not alter what this task
     * translates. If two quick arrow clicks produce ids 4 and 5 and the id-4 result arrives last,
     * it is dropped.
     */
    public final void refreshWords() {
        String content = text.substring(selStart, selEnd);
        int loadId = ++wordLoadId;
        disposables.add(
                ResultTask.create((ResultEmitter<TranslationData> c) -> loadWordData(c, content))
                        .runOn(WorkSchedulers.computation())
                        .deliverOn(AppSchedulers.mainThread())
                        .subscribe(
                                data -> {
                                    if (loadId == wordLoadId) onDataLoaded(data);
                                },
                                ExceptionLogger::log
                        )
        );
    }

    /**
     * Each panel gets two texts built from the same list. The first carries click spans and the
     * second carries color marks at the same offsets.
     */
    public final void showData(TranslationData data) {
        pageData = data;

        Pair<CharSequence, CharSequence> vphrase = buildTextSpans(data.vietPhrase, false);
        tvContentOneMean.setText(vphrase.first);
        tvContentOneMean2.setText(vphrase.second);

        Pair<CharSequence, CharSequence> hanviet = buildTextSpans(data.hanViet, false);
        tvContentHanviet.setText(hanviet.first);
        tvContentHanviet2.setText(hanviet.second);

    }

    /**
     * loadLockupPages runs on the io scheduler and its list is delivered to showLockupLinks on the
     * main thread.
     */
    public final void loadLockup() {
        disposables.add(ResultTask.create(TranslateDialog::loadLockupPages)
                .runOn(WorkSchedulers.io())
                .deliverOn(AppSchedulers.mainThread())
                .subscribeResult(this::showLockupLinks));
    }

    public void setDismissListener(DismissListener r) {
        this.dismissListener = r;
    }

    /**
     * The container is cleared first so a repeated call does not duplicate links. Each page
     * becomes a text link, and a fixed 16dp edit icon is always appended after them.
     */
    public final void showLockupLinks(List<LookupPage> lockups) {
        llLockupPage.removeAllViews();
        for (LookupPage lockup : lockups) {
            try {
                FontTextView tv = new FontTextView(getContext());
                tv.setTextColor(themeColor);
                tv.setText(lockup.getTitle());
                tv.setOnClickListener(v -> openLookup(lockup, v));

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = DisplayUtils.dpToPx(6f);
                lp.rightMargin = DisplayUtils.dpToPx(6f);

                llLockupPage.addView(tv, lp);
            } catch (Exception e) {
                // a page that fails to render is skipped
            }
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(16f), DisplayUtils.dpToPx(16f));
        lp.leftMargin = DisplayUtils.dpToPx(6f);
        lp.rightMargin = DisplayUtils.dpToPx(6f);

        ImageView view = new ImageView(getContext());
        view.setImageResource(R.drawable.ic_edit);
        view.setColorFilter(themeColor);
        llLockupPage.addView(view, lp);

        view.setOnClickListener(this::openEditPage);
    }

    @Override
    public float getDialogWidth(Context c) {
        // The dialog is sized to 90% of the screen width.
        return DisplayUtils.getScreenWidth(c) * 0.9f;
    }

    @OnClick(R.id.btn_update)
    public void onUpdate() {
        // Sends the selected Chinese span with the active box's text. The third argument is 1 when
        // Name is selected, else 0. The fourth is 0 when General is selected, else 1.
        String content = text.substring(selStart, selEnd);
        String oneMean = getActiveEdit().getText().toString();
        updateWord(content, oneMean, tvAddToName.isSelected() ? 1 : 0, tvAddToGeneral.isSelected() ? 0 : 1);
    }

    @OnClick(R.id.btn_find)
    public void onFindWord() {
        String content = text.substring(selStart, selEnd);
        // Passes the cached dictionary field, which is still null until getDictionary has run.
        SearchWordDialog dialog = new SearchWordDialog(getContext(), content, dictionary);
        dialog.setTextListener(this::setOneMeanText);
        dialog.setActionListener(this::saveWord);
        dialog.show();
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
        // Uses the length of the Chinese text as the count of pieces to capitalize.
        changeCase(text.length());
    }

    @OnClick(R.id.btn_erase)
    public void onErase() {
        TextView target = getActiveEdit();
        if (target != null) target.setText("");
    }

    @OnClick(R.id.iv_next_right)
    public void onNextRight() {
        // Grows the selection by one character on the right, up to the end of text.
        if (selEnd < text.length()) {
            selEnd++;

            updateText();
            refreshWords();
        }
    }

    @OnClick(R.id.iv_prev_right)
    public void onPrevRight() {
        // Shrinks from the right but keeps at least one character.
        if (selEnd > (selStart + 1)) {
            selEnd--;

            updateText();
            refreshWords();
        }
    }

    @OnClick(R.id.iv_next_left)
    public void onNextLeft() {
        // Shrinks from the left but keeps at least one character.
        if (selStart < (selEnd - 1)) {
            selStart++;

            updateText();
            refreshWords();
        }
    }

    @OnClick(R.id.iv_prev_left)
    public void onPrevLeft() {
        // Grows the selection by one character on the left, down to offset 0.
        if (selStart > 0) {
            selStart--;

            updateText();
            refreshWords();
        }
    }

    @OnClick(R.id.tv_add_to_name)
    public void onSetAddToName() {
        tvAddToName.setSelected(true);
        tvAddToVp.setSelected(false);
        updateAddToStates();
    }

    /**
     * Stores VP-off as the default, then applies the same toggle as a short click.
     */
    @OnLongClick(R.id.tv_add_to_name)
    public void onSetDefaultName() {
        ReadingModeManager.getInstance().setAddToVpDefault(false);
        onSetAddToName();
        ToastUtils.success(getContext(), R.string.setting_saved).show();
    }

    @OnClick(R.id.tv_add_to_vp)
    public void onSetAddToVp() {
        tvAddToName.setSelected(false);
        tvAddToVp.setSelected(true);
        updateAddToStates();
    }

    @OnLongClick(R.id.tv_add_to_vp)
    public void onSetDefaultVP() {
        ReadingModeManager.getInstance().setAddToVpDefault(true);
        onSetAddToVp();
        ToastUtils.success(getContext(), R.string.setting_saved).show();
    }

    @OnClick(R.id.tv_add_to_general)
    public void onSetAddToGeneral() {
        tvAddToGeneral.setSelected(!tvAddToGeneral.isSelected());
        updateAddToStates();
    }

    @OnLongClick(R.id.tv_add_to_general)
    public void onSetDefaultGeneral() {
        // Stores the current state as the default without toggling it, so the setSelected call
        // below keeps the same value.
        boolean isSelect = tvAddToGeneral.isSelected();
        ReadingModeManager.getInstance().setAddToGeneralDefault(isSelect);
        tvAddToGeneral.setSelected(isSelect);
        updateAddToStates();
        ToastUtils.success(getContext(), R.string.setting_saved).show();
    }

    public final void updateAddToStates() {
        // Selected toggles use color_selected for both text and border. Others use the theme
        // color, with the border at alpha 100.
        int colorSelected = getContext().getResources().getColor(R.color.color_selected);
        tvAddToName.setTextColor(tvAddToName.isSelected() ? colorSelected : themeColor);
        tvAddToVp.setTextColor(tvAddToVp.isSelected() ? colorSelected : themeColor);
        tvAddToGeneral.setTextColor(tvAddToGeneral.isSelected() ? colorSelected : themeColor);

        setBorderBackground(tvAddToVp, ColorBlender.withAlpha(tvAddToVp.isSelected() ? colorSelected : themeColor, 100));
        setBorderBackground(tvAddToName, ColorBlender.withAlpha(tvAddToName.isSelected() ? colorSelected : themeColor, 100));
        setBorderBackground(tvAddToGeneral, ColorBlender.withAlpha(tvAddToGeneral.isSelected() ? colorSelected : themeColor, 100));
    }

    /**
     * Reads the selection when the task runs, unlike refreshWords, which passes a substring
     * captured beforehand.
     */
    public final void loadWordData(ResultEmitter<TranslationData> c) throws Exception {
        loadWordData(c, text.substring(selStart, selEnd));
    }

    /**
     * Builds the chip list from three sources, split on '/', '|' or '\'. Meanings are added first
     * as type 2, then names as type 1, then joined Hán Việt as type 3. The LinkedHashMap keeps the
     * first type seen for a text and the insertion order. For mean "a/b", names "b|c" and Hán Việt
     * "d", the chips are a(2), b(2), c(1), d(3).
     */
    private void loadWordData(ResultEmitter<TranslationData> c, String content) throws Exception {
        ChineseDictionary dictionary = getDictionary();

        // The list from translateVietPhrase becomes vietPhrase in the result, and the list from
        // translateHanViet becomes hanViet.
        List<TranslatedWord> hanviet = dictionary.translateVietPhrase(content, true);
        String tv = dictionary.findNames(content);
        String mean = dictionary.findMeanings(content);
        List<TranslatedWord> mean2 = dictionary.translateHanViet(content);
        String mv = ChineseTextUtils.cleanText(ChineseTextUtils.joinWords(mean2, false));
        List<TranslatedWord> vp = dictionary.translateHanViet(content);

        Map<String, TranslatedWord> means = new LinkedHashMap<>();

        if (!TextUtils.isEmpty(mean)) {
            // The regex is one character class, so empty pieces appear between adjacent separators
            // and are skipped below.
            String[] locMans = mean.split("[/|\\\\]");
            for (String locMan : locMans) {
                if (!TextUtils.isEmpty(locMan))
                    means.put(locMan, new TranslatedWord(null, locMan, 2));
            }
        }
        if (!TextUtils.isEmpty(tv)) {
            String[] locTvs = tv.split("[/|\\\\]");
            for (String locTv : locTvs) {
                if (!TextUtils.isEmpty(locTv)) {
                    if (!means.containsKey((locTv))) {
                        means.put(locTv, new TranslatedWord(null, locTv, 1));
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(mv)) {
            String[] locVps = mv.split("[/|\\\\]");
            for (String lockup : locVps) {
                if (!TextUtils.isEmpty(lockup)) {
                    if (!means.containsKey((lockup))) {
                        means.put(lockup, new TranslatedWord(null, lockup, 3));
                    }
                }
            }
        }

        // No result is emitted after the subscriber has been disposed.
        if (!c.isDisposed()) {
            c.onSuccess(new TranslationData(hanviet, new ArrayList<>(means.values()), vp));
        }
    }

    /**
     * Synchronized because lookups on computation threads can call this at the same time. The
     * first caller stores the dictionary and later callers reuse it.
     */
    public final synchronized ChineseDictionary getDictionary() {
        if (dictionary == null) {
            ContentSource provider = reader.getContentSource();
            if (provider instanceof ChineseContentSource) {
                dictionary = ((ChineseContentSource) provider).getDictionary();
            }
        }
        return dictionary;
    }

    public final int getTypeColor(int type) {
        // Type 1 is indigo, 2 is green and 5 is teal. Any other type, including 3 from
        // loadWordData, falls back to the theme color.
        switch (type) {
            case 1:
                return getContext().getResources().getColor(R.color.color_Indigo);
            case 2:
                return getContext().getResources().getColor(R.color.color_Green);
            case 5:
                return getContext().getResources().getColor(R.color.color_Teal);
        }
        return themeColor;
    }

    public final void showVpWords(List<TranslatedWord> words) {
        // A null list leaves the existing chips in place. Otherwise the row is rebuilt with an 8dp
        // left margin per chip.
        if (words != null) {
            llVp.removeAllViews();
            for (TranslatedWord word : words) {
                TextView tv = createWordView(word);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = DisplayUtils.dpToPx(8f);
                llVp.addView(tv, lp);
            }
        }
    }

    /**
     * Translates the whole text rather than the selection, and its result reaches showData and
     * pageData.
     */
    public final void loadVietphrase(ResultEmitter<TranslationData> c) throws Exception {
        ChineseDictionary dictionary = getDictionary();

        List<TranslatedWord> vp = dictionary.translateVietPhrase(text, true);
        List<TranslatedWord> meanWords = dictionary.translateHanViet(text);

        if (!c.isDisposed()) {
            c.onSuccess(new TranslationData(vp, null, meanWords));
        }
    }

    /**
     * Appends identical characters to both builders so their offsets match. Untranslated sources
     * are written as is and translations replace them. A piece starts with a space unless it is
     * the first piece, follows an opening mark, starts with punctuation or a closing mark, or both
     * neighbors are punctuation or closing marks. After a sentence-ending character, the next
     * character that is not a non-letter is upper-cased; atBegin applies this to the first piece.
     */
    public Pair<CharSequence, CharSequence> buildTextSpans(List<TranslatedWord> meanWords, boolean atBegin) {
        SpannableStringBuilder mainBuilder = new SpannableStringBuilder();
        SpannableStringBuilder assistBuilder = new SpannableStringBuilder();
        boolean needUpTrans = atBegin;
        boolean isWords = false;
        char lastChar = 0;
        for (int i = 0; i < meanWords.size(); i++) {
            TranslatedWord currentMean = meanWords.get(i);
            int currentIndex = mainBuilder.length();
            // Only types 1, 2, 3 and 5 get click and color spans, and other types are plain text.
            boolean isClickable = (currentMean.getType() == 1
                    || currentMean.getType() == 2
                    || currentMean.getType() == 3
                    || currentMean.getType() == 5);
            String currentText;
            boolean needSpace;
            // untranslated source text gets no space after other untranslated source text
            if (currentMean.getTranslation() == null) {
                currentText = currentMean.getSource();
                needSpace = !isWords;
                isWords = true;
            } else {
                currentText = currentMean.getTranslation();
                needSpace = true;
                isWords = false;
            }
            if (!TextUtils.isEmpty(currentText)) {
                if (lastChar != 0) {
                    char upper = currentText.charAt(0);
                    if ((ChineseTextUtils.isPunctuation(lastChar) || ChineseTextUtils.isClosingMark(lastChar))
                            && (ChineseTextUtils.isPunctuation(upper) || ChineseTextUtils.isClosingMark(upper))
                            || ChineseTextUtils.isOpeningMark(lastChar)
                            || ChineseTextUtils.isPunctuation(upper)
                            || ChineseTextUtils.isClosingMark(upper)) {
                        needSpace = false;
                    }
                } else {
                    needSpace = false;
                }
                if (needSpace) {
                    mainBuilder.append(" ");
                    assistBuilder.append(" ");
                }
                for (int j = 0; j < currentText.length(); j++) {
                    char curChar = currentText.charAt(j);
                    if (needUpTrans) {
                        if (ChineseTextUtils.isNonLetter(curChar)) {
                            mainBuilder.append(String.valueOf(curChar));
                            assistBuilder.append(String.valueOf(curChar));
                        } else {
                            mainBuilder.append(String.valueOf(Character.toUpperCase(curChar)));
                            assistBuilder.append(String.valueOf(Character.toUpperCase(curChar)));
                            needUpTrans = false;
                        }
                    } else {
                        mainBuilder.append(String.valueOf(curChar));
                        assistBuilder.append(String.valueOf(curChar));
                    }
                }
                // Kept across pieces, so the spacing and capital rules compare this piece's last
                // character with the next piece's first.
                lastChar = currentText.charAt(currentText.length() - 1);
                if (ChineseTextUtils.isSentenceEnd(lastChar)) needUpTrans = true;
                if (isClickable) {
                    // Starts after the space when one was added. For example, with 8 characters
                    // already built and a space, the span covers 9 up to 9 plus the text length.
                    int clickBegin = currentIndex + (needSpace ? 1 : 0);
                    mainBuilder.setSpan(new ClickSpan() {
                                            @Override
                                            public void onClick(@NonNull View v) {
                                                onWordSelected(currentMean);
                                            }
                                        },
                            clickBegin,
                            clickBegin + currentText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    assistBuilder.setSpan(new ColorMarkSpan(getTypeColor(currentMean.getType())),
                            clickBegin,
                            clickBegin + currentText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return new Pair<>(mainBuilder, assistBuilder);
    }

    public interface DismissListener {
        void onClose();
    }

    /**
     * If nothing is stored yet, the asset copy is read and saved, so later calls parse the stored
     * text instead. Each array element must have "title" and "url" strings.
     */
    public static void loadLockupPages(ResultEmitter<List<LookupPage>> c) throws Exception {
        String source = ReadingModeManager.getInstance().getLockupPages();
        if (TextUtils.isEmpty(source)) {
            source = AssetUtils.readString("lockup.json");
            ReadingModeManager.getInstance().setLockupPages(source);
        }

        List<LookupPage> lockups = new ArrayList<>();

        try {
            JSONArray array = new JSONArray(source);

            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                lockups.add(new LookupPage(jsonObject.getString("title"), jsonObject.getString("url")));
            }
        } catch (Exception e) {
            // malformed data keeps the pages parsed so far
        }
        // The list may be empty, in which case showLockupLinks shows only the edit icon.
        if (!c.isDisposed()) c.onSuccess(lockups);
    }
}
