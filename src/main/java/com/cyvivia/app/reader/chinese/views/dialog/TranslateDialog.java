/*
 * Shows a dialog for one token picked from a run of converted Chinese tokens: the tokens' original
 * text is joined, the picked token's character range is highlighted, and translations are loaded
 * off the main thread into two tabbed panes. The constructor styles every bound view from the
 * inherited textColor, computes startIndex and endIndex, and starts three loads. Each load
 * delivers its result on the main thread and keeps its subscription in one shared
 * CompositeDisposable that is cleared on dismiss. The arrow buttons widen or narrow the selected
 * range one character at a time, and each change redraws the highlight and reloads the look-up.
 * Saves and removals go to the book through a BookSourceProxy, and then the registered
 * OnWordChangedListener is told.
 */
package com.cyvivia.app.reader.chinese.views.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;
import com.cyvivia.app.reader.chinese.views.lockup.LockupFragment;
import com.cyvivia.app.reader.core.views.base.ReadDialog;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.FontTextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import unnamed.BookSource;
import unnamed.BookSourceProxy;
import unnamed.ChineseTextConverter;
import unnamed.ClipboardUtils;
import unnamed.ColorBlender;
import unnamed.ReaderColorUtils;
import unnamed.ConvertedToken;
import unnamed.DisplayUtils;
import unnamed.FragmentNavigator;
import unnamed.ImageTintUtils;
import unnamed.Lookup;
import unnamed.AppLogger;
import unnamed.StorageHelper;
import unnamed.TypefaceUtils;
import unnamed.ToastUtils;
import unnamed.TranslateConfig;
import unnamed.TranslateUtils;
import unnamed.UiUtils;

public class TranslateDialog extends ReadDialog {
    /**
     * Every load adds its subscription here, and the set is handed to disposables.clear() when the
     * dialog is dismissed.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Subscription of the latest selection look-up. It is kept so that a reload can remove it from
     * disposables first; CompositeDisposable.remove also disposes it, so an earlier, slower
     * look-up can no longer overwrite the newer result.
     */
    private Disposable lookupDisposable;
    @BindView(R.id.tab_translate)
    public TabLayout tabTrans;
    @BindView(R.id.iv_next_right)
    public ImageView ivNextRight;
    @BindView(R.id.iv_prev_right)
    public ImageView ivPrevRight;
    @BindView(R.id.ll_text_header)
    public LinearLayout llTextHeader;
    @BindView(R.id.tv_chinese_content)
    public TextView tvChineseContent;
    @BindView(R.id.tv_content_one_mean)
    public TextView tvContentOneMean;
    @BindView(R.id.btn_find)
    public ImageView btnFind;
    @BindView(R.id.ll_text_content)
    public LinearLayout llTextContent;
    @BindView(R.id.ll_trans_one_mean)
    public LinearLayout llTransOneMean;
    @BindView(R.id.btn_update)
    public FlatButton btnUpdate;
    @BindView(R.id.btn_lockup)
    public FlatButton btnLockup;
    @BindView(R.id.edt_content_one_mean)
    public EditText edtContentOneMean;
    @BindView(R.id.ll_trans_hanviet)
    public LinearLayout llTransHanviet;
    @BindView(R.id.tv_content_hanviet)
    public TextView tvContentHanviet;
    @BindView(R.id.edt_content_hanviet)
    public EditText edtContentHanviet;
    @BindView(R.id.iv_next_left)
    public ImageView ivNextLeft;
    @BindView(R.id.iv_prev_left)
    public ImageView ivPrevLeft;
    @BindView(R.id.ll_root_vp)
    public LinearLayout llRootVp;
    @BindView(R.id.d1)
    public View divider1;
    @BindView(R.id.d2)
    public View divider2;
    @BindView(R.id.d3)
    public View divider3;
    @BindView(R.id.d4)
    public View divider4;
    @BindView(R.id.ll_vp)
    public LinearLayout llVp;
    @BindView(R.id.ll_lockup_page)
    public LinearLayout llLockupPage;
    @BindView(R.id.tv_upper)
    public TextView tvUpper;
    @BindView(R.id.tv_upper_0)
    public TextView tvUpper0;
    @BindView(R.id.tv_upper_1)
    public TextView tvUpper1;
    @BindView(R.id.tv_upper_2)
    public TextView tvUpper2;
    @BindView(R.id.tv_upper_3)
    public TextView tvUpper3;
    @BindView(R.id.tv_upper_all)
    public TextView tvUpperAll;
    /**
     * Told after a word is saved or removed. It may be null, and both callers check for that
     * before calling.
     */
    public TranslateDialog.OnWordChangedListener listener;
    /**
     * Exclusive end of the selection in text. The selection is always text.substring(startIndex,
     * endIndex).
     */
    public int endIndex;
    /**
     * Inclusive start of the selection. The arrow handlers keep at least one character selected
     * and keep the range inside text.
     */
    public int startIndex;
    /**
     * The joined original strings of all tokens passed to the constructor, in order.
     */
    public String text;
    /**
     * Fetched lazily by getDictionary, replaced by saveWordInfo after a removal, and handed to
     * SearchWordDialog.
     */
    public ChineseTextConverter dictionary;

    public TranslateDialog(@NonNull Context context,
                           List<ConvertedToken> tokens,
                           int index) {
        super(context, R.layout.layout_read_translate);

        ivNextLeft.setColorFilter(textColor);
        ivPrevLeft.setColorFilter(textColor);
        ivNextRight.setColorFilter(textColor);
        ivPrevRight.setColorFilter(textColor);
        // The header box and the content box get the same border drawable, built from textColor at
        // alpha 20.
        llTextHeader.setBackground(ColorBlender.createBorderDrawable(
                Color.TRANSPARENT,
                ReaderColorUtils.withAlpha(textColor, 20),
                DisplayUtils.dpToPx(1), DisplayUtils.dpToPx(3f)));
        llTextContent.setBackground(ColorBlender.createBorderDrawable(
                Color.TRANSPARENT,
                ReaderColorUtils.withAlpha(textColor, 20),
                DisplayUtils.dpToPx(1), DisplayUtils.dpToPx(3f)));
        tvChineseContent.setTextColor(textColor);

        tvUpper.setTextColor(textColor);
        tvUpper0.setTextColor(textColor);
        tvUpper1.setTextColor(textColor);
        tvUpper2.setTextColor(textColor);
        tvUpper3.setTextColor(textColor);
        tvUpperAll.setTextColor(textColor);

        // Unselected tab titles use textColor at alpha 100, and the selected title uses full
        // textColor.
        tabTrans.setSelectedTabIndicatorColor(textColor);
        tabTrans.setTabTextColors(ReaderColorUtils.withAlpha(textColor, 100), textColor);
        // The order of the tabs matters: position 0 is the one-meaning pane and position 1 is the
        // Hán Việt pane. Both showTab and getActiveEditText depend on these positions.
        tabTrans.addTab(createTab("Dịch"));
        tabTrans.addTab(createTab("Hán Việt"));
        // The listener is attached after both tabs are added, so the automatic selection of the
        // first added tab never reaches showTab. The starting pane visibility therefore comes from
        // the layout.
        tabTrans.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        UiUtils.applyTabTypeface(tabTrans, TypefaceUtils.getTypeface());
        // The editable fields use full textColor. The read-only whole-text translations above them
        // are dimmed to alpha 150.
        edtContentHanviet.setTextColor(textColor);
        edtContentOneMean.setTextColor(textColor);
        tvContentHanviet.setTextColor(ReaderColorUtils.withAlpha(textColor, 150));
        tvContentOneMean.setTextColor(ReaderColorUtils.withAlpha(textColor, 150));
        // This replaces the full-colour setting made earlier, so unselected characters are drawn
        // dimmed. Only the range painted by refreshHighlight's ForegroundColorSpan shows in full
        // textColor.
        tvChineseContent.setTextColor(ReaderColorUtils.withAlpha(textColor, 100));

        btnUpdate.setTextColor(textColor);
        btnUpdate.setFlatColor(ReaderColorUtils.withAlpha(textColor, 100));
        btnLockup.setTextColor(textColor);
        btnLockup.setFlatColor(ReaderColorUtils.withAlpha(textColor, 100));
        ImageTintUtils.setImageTintList(btnFind, ColorStateList.valueOf(textColor));
        // The look-up button's word takes its icon's colour.
        ((TextView) findViewById(R.id.tv_find_label)).setTextColor(textColor);


        applyUpperButtonStyle(tvUpper0);
        applyUpperButtonStyle(tvUpper1);
        applyUpperButtonStyle(tvUpper2);
        applyUpperButtonStyle(tvUpper3);
        applyUpperButtonStyle(tvUpperAll);
        applyDividerStyle(divider1);
        applyDividerStyle(divider2);
        applyDividerStyle(divider3);
        applyDividerStyle(divider4);

        // Join the tokens and mark the range of the selected one
        text = "";
        // For example, with originals "a", "bc", "d" and index 1, startIndex becomes 1 and
        // endIndex becomes 3 before "bc" is appended, and text ends as "abcd".
        for (int i = 0; i < tokens.size(); i++) {
            if (index == i) {
                startIndex = text.length();
                endIndex = startIndex + tokens.get(i).getOriginal().length();
            }
            text += tokens.get(i).getOriginal();
        }
        // The highlight needs text and both indices set first. The loads read them later on io
        // threads.
        refreshHighlight();
        // loadWordData translates the whole text for the read-only views, loadLookupData
        // translates only the selection for the editable fields and the related-word chips, and
        // loadLockupList builds the row of look-up links.
        loadWordData();
        loadLookupData();
        loadLockupList();
        setOnDismissListener(this::onDismiss);
        // A long press on the Chinese text copies only the selected range, not the whole text.
        tvChineseContent.setOnLongClickListener(this::copyChineseText);
    }

    /**
     * Fills the one-meaning field whichever tab is active. SearchWordDialog's apply listener calls
     * it.
     */
    private void setOneMeanText(String mean) {
        edtContentOneMean.setText(mean);
    }

    /**
     * Saves the meaning that was captured when onUpdate opened the dialog, not the field's current
     * text. applyUpdatedWord then dismisses this dialog, after which the update dialog is
     * dismissed too.
     */
    private void saveWord(String word, String mean, UpdateWordDialog dialog, View view) {
        applyUpdatedWord(word, mean, dialog.getAddToFlag(), dialog.getAddToDicFlag());
        dialog.dismiss();
    }

    private void openLookupPage(Lookup item, View view) {
        String word = text.substring(startIndex, endIndex);
        // Each "%s" of the item URL receives the selected characters. A URL without it is used
        // unchanged, and other '%' signs (percent-encoded characters) are kept as they are.
        String url = item.getUrl().replace("%s", word);
        showLookupWebPage(url);
    }

    /**
     * Opens LockupFragment, where the link list is edited, and closes this dialog.
     */
    private void openLockupScreen(View view) {
        FragmentNavigator.open(getContext(), LockupFragment.class);
        dismiss();
    }

    public final void loadLookupData() {
        if (lookupDisposable != null) {
            disposables.remove(lookupDisposable);
        }
        lookupDisposable = Observable
                .create(this::loadLookupResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showLookupResult, AppLogger::logError);
        disposables.add(lookupDisposable);
    }

    /**
     * Runs on an io thread and reads text, startIndex and endIndex at the moment it runs.
     */
    private void loadLookupResult(ObservableEmitter<LookupResult> emitter) {
        String selectedText = text.substring(startIndex, endIndex);
        ChineseTextConverter dictionary = getDictionary();
        // The tokenize(…, true) result feeds the one-meaning field, while the per-character tokens
        // below feed the related-word chips and the Hán Việt field.
        List<ConvertedToken> meanEntries = dictionary.tokenize(selectedText, true);
        String vietPhien = dictionary.lookupPrimary(selectedText);
        String vietDich = dictionary.lookupVariant(selectedText);
        List<ConvertedToken> hanVietEntries = dictionary.tokenizeChars(selectedText);
        String relatedWords = TranslateUtils.joinText(TranslateUtils.layoutTokensWithCapital(hanVietEntries, false));
        List<ConvertedToken> hanViet = dictionary.tokenizeChars(selectedText);

        // The LinkedHashSet drops duplicates but keeps first-seen order: variant pieces, then
        // primary pieces, then the character reading. For example, vietDich "a/b", vietPhien "b|c"
        // and relatedWords "d" give "a/b/c/d".
        Set<String> set = new LinkedHashSet<>();
        if (!TextUtils.isEmpty(vietDich)) {
            // The regex is a character class that matches either '/' or '|'. Empty pieces, such as
            // the one between two adjacent separators, are skipped.
            String[] resultArr = vietDich.split("[/\\|]");
            for (String piece : resultArr) {
                if (!TextUtils.isEmpty(piece)) {
                    set.add(piece);
                }
            }
        }
        if (!TextUtils.isEmpty(vietPhien)) {
            String[] resultArr1 = vietPhien.split("[/\\|]");
            for (String piece : resultArr1) {
                if (!TextUtils.isEmpty(piece)) {
                    set.add(piece);
                }
            }
        }
        if (!TextUtils.isEmpty(relatedWords)) {
            String[] resultArr2 = relatedWords.split("[/\\|]");
            for (String piece : resultArr2) {
                if (!TextUtils.isEmpty(piece)) {
                    set.add(piece);
                }
            }
        }

        // An empty set joins to "", and showOneMean then hides the related-word row.
        String[] distinctArr = new String[set.size()];
        set.toArray(distinctArr);
        // When this look-up was disposed by a newer one, no result is emitted.
        if (!emitter.isDisposed()) {
            LookupResult lookupResult = new LookupResult(meanEntries, TextUtils.join("/", distinctArr), hanViet);
            emitter.onNext(lookupResult);
        }
    }

    /**
     * Runs on the main thread and overwrites both editable fields, so any edits the user typed for
     * the previous selection are lost.
     */
    private void showLookupResult(LookupResult result) {
        showOneMean(result);
        showHanViet(result);
    }

    /**
     * Called once from the constructor, so it has no separate handle the way loadLookupData does.
     */
    public final void loadWordData() {
        disposables.add(Observable
                .create(this::loadWordEntries)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showWordDetails, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        AppLogger.logError(e);
                    }
                }));
    }

    private void loadWordEntries(ObservableEmitter<LookupResult> emitter) {
        ChineseTextConverter dictionary = getDictionary();
        List<ConvertedToken> meanEntries = dictionary.tokenize(text, true);
        List<ConvertedToken> hanVietEntries = dictionary.tokenizeChars(text);
        if (!emitter.isDisposed()) {
            // relatedWords is null here because the result goes only to showWordDetails, which
            // never reads it.
            LookupResult result = new LookupResult(meanEntries, null, hanVietEntries);
            emitter.onNext(result);
        }
    }

    /**
     * Lays out the whole text's tokens into the two read-only views above the editable fields.
     */
    private void showWordDetails(LookupResult result) {
        String vietDich = TranslateUtils.joinText(TranslateUtils.layoutTokensWithCapital(result.meanEntries, false));
        tvContentOneMean.setText(vietDich);
        String hanViet = TranslateUtils.joinText(TranslateUtils.layoutTokensWithCapital(result.hanVietEntries, false));
        tvContentHanviet.setText(hanViet);
    }

    /**
     * A tapped related-word chip replaces the whole one-meaning field with its word.
     */
    private void setOneMeanFromView(String text, View view) {
        edtContentOneMean.setText(text);
    }

    private void onDismiss(DialogInterface dialog) {
        disposables.clear();
    }

    /**
     * Returning false leaves the long click unconsumed.
     */
    private boolean copyChineseText(View v) {
        String word = text.substring(startIndex, endIndex);
        ClipboardUtils.copy(getContext(), word);
        ToastUtils.makeText(getContext(), R.string.copied).show();
        return false;
    }

    /**
     * Link definitions come from TranslateConfig. When they are empty, the bundled asset
     * lockup.json is read and stored back, so later loads use the stored copy.
     */
    public final void loadLockupList() {
        disposables.add(Observable.create((ObservableEmitter<List<Lookup>> emitter) -> {
            String json = TranslateConfig.getInstance().getLookupPage();
            if (TextUtils.isEmpty(json)) {
                json = StorageHelper.readAssetString("lockup.json");
                TranslateConfig.getInstance().setLookupPage(json);
            }
            List<Lookup> list = new ArrayList<>();
            try {
                // The JSON is expected to be an array of objects, each with "title" and "url". A
                // parse failure ends the loop, so only items read before the failure are shown;
                // with none, the row holds just the edit icon.
                JSONArray jsArray = new JSONArray(json);
                for (int i = 0; i < jsArray.length(); i++) {
                    JSONObject item = jsArray.getJSONObject(i);
                    list.add(new Lookup(item.getString("title"), item.getString("url")));
                }
            } catch (Exception e) {
                // Ignore
            }
            if (!emitter.isDisposed()) {
                emitter.onNext(list);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showLockupItems));
    }

    public final void showLookupWebPage(String url) {
        new LookupWebPageDialog(getContext(), url).show();
    }

    /**
     * Gives dividers the same alpha-20 tint as the panel borders.
     */
    public final void applyDividerStyle(View div) {
        div.setBackgroundColor(ReaderColorUtils.withAlpha(textColor, 20));
    }

    public final void applyUpperButtonStyle(TextView tv) {
        tv.setBackground(ColorBlender.createBorderDrawable(
                Color.TRANSPARENT,
                ReaderColorUtils.withAlpha(textColor, 10),
                DisplayUtils.dpToPx(1), DisplayUtils.dpToPx(2f)));
    }

    public void setChangeListener(OnWordChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Any index other than 0 or 1 hides both panes.
     */
    public final void showTab(int index) {
        llTransOneMean.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        llTransHanviet.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * A single token shows its converted text, or its original when the converted text is empty.
     * Several tokens are laid out and joined instead.
     */
    public final void showHanViet(LookupResult dataSet) {
        StringBuilder hanVietSb = new StringBuilder();
        List<ConvertedToken> hanVietEntries = dataSet.hanVietEntries;
        if (hanVietEntries.size() == 1) {
            boolean isHanViet = TextUtils.isEmpty(hanVietEntries.get(0).getConverted());
            ConvertedToken ct = hanVietEntries.get(0);
            hanVietSb.append(isHanViet ? ct.getOriginal() : ct.getConverted());
        } else {
            hanVietSb.append(TranslateUtils.joinText(TranslateUtils.layoutTokensWithCapital(hanVietEntries, false)));
        }
        edtContentHanviet.setText(hanVietSb.toString());
    }

    /**
     * The dialog takes 90% of the screen width.
     */
    @Override
    public float getDialogWidth(Context context) {
        return DisplayUtils.getScreenWidth(context) * 0.9f;
    }

    /**
     * Rebuilds the link row: one text view per Lookup, then a 16dp edit icon at the end that opens
     * LockupFragment. A link reads the selection when it is tapped, so it always uses the current
     * range.
     */
    public final void showLockupItems(List<Lookup> list) {
        llLockupPage.removeAllViews();
        for (Lookup item : list) {
            TextView tv = new FontTextView(getContext());
            tv.setTextColor(textColor);
            tv.setText(item.getTitle());
            tv.setOnClickListener(v -> {
                openLookupPage(item, v);
            });
            LinearLayout.LayoutParams lipTv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lipTv.leftMargin = DisplayUtils.dpToPx(6);
            lipTv.rightMargin = DisplayUtils.dpToPx(6);
            llLockupPage.addView(tv, lipTv);
        }
        LinearLayout.LayoutParams lipTv = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(16));
        lipTv.leftMargin = DisplayUtils.dpToPx(6);
        lipTv.rightMargin = DisplayUtils.dpToPx(6);
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(R.drawable.ic_edit);
        iv.setColorFilter(textColor);
        llLockupPage.addView(iv, lipTv);
        iv.setOnClickListener(v -> {
            openLockupScreen(v);
        });
    }

    /**
     * The related-word row and divider2 appear only when relatedWords is non-empty. The field text
     * follows the same single-token rule as showHanViet.
     */
    public final void showOneMean(LookupResult dataSet) {
        StringBuilder oneMeanSb = new StringBuilder();
        List<ConvertedToken> meanEntries = dataSet.meanEntries;
        llRootVp.setVisibility(TextUtils.isEmpty(dataSet.relatedWords) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(dataSet.relatedWords)) {
            divider2.setVisibility(View.VISIBLE);
            showRelatedWords(dataSet.relatedWords);
        } else {
            divider2.setVisibility(View.GONE);
        }
        if (meanEntries.size() == 1) {
            boolean isHanViet = TextUtils.isEmpty(meanEntries.get(0).getConverted());
            oneMeanSb.append(isHanViet ? meanEntries.get(0).getOriginal() : meanEntries.get(0).getConverted());
        } else {
            oneMeanSb.append(TranslateUtils.joinText(TranslateUtils.layoutTokensWithCapital(meanEntries, false)));
        }
        edtContentOneMean.setText(oneMeanSb.toString());
    }

    // Change upper case
    @OnClick(R.id.tv_upper_0)
    public void changeUpperText0() {
        // Button 0 lowercases the whole active field. Buttons 1 to 3 capitalise that many leading
        // words.
        changeUpperCase(0);
    }

    @OnClick(R.id.tv_upper_1)
    public void changeUpperText1() {
        changeUpperCase(1);
    }

    @OnClick(R.id.tv_upper_2)
    public void changeUpperText2() {
        changeUpperCase(2);
    }

    @OnClick(R.id.tv_upper_3)
    public void changeUpperText3() {
        changeUpperCase(3);
    }

    @OnClick(R.id.tv_upper_all)
    public void changeUpperTextAll() {
        // Passes the joined Chinese text's length as the limit, so every word at a position below
        // that count is capitalised.
        changeUpperCase(text.length());
    }

    /**
     * Rebuilds the chip row with the same '/' or '|' split used when the string was built. Each
     * chip gets an 8dp left margin. A null argument leaves the row unchanged.
     */
    public final void showRelatedWords(String relatedWords) {
        if (relatedWords != null) {
            llVp.removeAllViews();
            String[] resultArr2 = relatedWords.split("[/\\|]");
            for (String word : resultArr2) {
                TextView tv = createWordView(word);
                LinearLayout.LayoutParams lipTv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lipTv.leftMargin = DisplayUtils.dpToPx(8);
                llVp.addView(tv, lipTv);
            }
        }
    }

    /**
     * With limit 0 the whole field is lowercased and its spacing kept. Otherwise the text is split
     * on whitespace, the first letter of each of the first limit pieces is uppercased and the rest
     * lowercased, the remaining letters are left as typed, and the pieces are rejoined with single
     * spaces. For example "ba  con mèo" with limit 2 gives "Ba Con mèo". Leading and trailing
     * spaces are dropped before the split.
     */
    public final void changeUpperCase(int limit) {
        // The field of the active tab, so the case buttons act only on the visible pane.
        TextView tv = getActiveEditText();
        String text = tv.getText().toString();
        String[] wordArr = text.trim().split("\\s+");
        if (limit == 0) {
            tv.setText(text.toLowerCase());
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < wordArr.length; i++) {
                // A blank field trims to "" and splits to a single empty piece. That piece is
                // skipped, so the field is set to "".
                if (!TextUtils.isEmpty(wordArr[i])) {
                    if (i < limit) {
                        sb.append(Character.toUpperCase(wordArr[i].charAt(0)));
                    } else {
                        sb.append(Character.toLowerCase(wordArr[i].charAt(0)));
                    }
                    if (wordArr[i].length() > 1) {
                        sb.append(wordArr[i].substring(1));
                    }
                    sb.append(" ");
                }
            }
            // Removes the space appended after the last word.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            tv.setText(sb.toString());
        }
    }

    /**
     * The word is written only when the book source is a BookSourceProxy. The listener is told and
     * the dialog closes in either case.
     */
    public final void applyUpdatedWord(String word, String mean, int addToFlag, int addToDicFlag) {
        BookSource docs = activityCallback.getBookSource();
        if (docs instanceof BookSourceProxy) {
            ((BookSourceProxy) docs).addBookmarkOrLink(word, mean, addToFlag, addToDicFlag);
        }
        TranslateDialog.OnWordChangedListener listener = this.listener;
        if (listener != null) {
            listener.onChanged();
        }
        dismiss();
    }

    public final TabLayout.Tab createTab(String title) {
        TabLayout.Tab tab = tabTrans.newTab();
        tab.setText(title);
        return tab;
    }

    /**
     * Builds a bordered chip for one related word. Tapping it copies the word into the one-meaning
     * field.
     */
    public final TextView createWordView(String word) {
        TextView tvMore = new FontTextView(getContext());
        tvMore.setPadding(DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(2), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(2));
        tvMore.setTextColor(textColor);
        tvMore.setBackground(ColorBlender.createBorderDrawable(Color.TRANSPARENT, ReaderColorUtils.withAlpha(textColor, 10), DisplayUtils.dpToPx(1), DisplayUtils.dpToPx(2)));
        tvMore.setText(word);
        tvMore.setOnClickListener(v -> {
            setOneMeanFromView(word, v);
        });
        return tvMore;
    }

    /**
     * Hands the current dictionary field to the search dialog. Applying a result fills the
     * one-meaning field, and its edit callback removes the word through saveWordInfo.
     */
    @OnClick(R.id.btn_find)
    public void onFindWord() {
        String selectedText = text.substring(startIndex, endIndex);
        SearchWordDialog dialog = new SearchWordDialog(getContext(), selectedText, dictionary);
        dialog.setApplyListener(word -> setOneMeanText(word));
        dialog.setEditListener(this::saveWordInfo);
        dialog.show();
    }

    /**
     * Shrinks the selection from the left. For example, start 1 and end 3 become start 2, and at
     * start 2 and end 3 nothing happens because one character must remain.
     */
    @OnClick(R.id.iv_next_left)
    public void onNextLeft() {
        if (startIndex < (endIndex - 1)) {
            startIndex++;
            refreshHighlight();
            loadLookupData();
        }
    }

    /**
     * Grows the selection to the right, up to the end of text.
     */
    @OnClick(R.id.iv_next_right)
    public void onNextRight() {
        if (endIndex < text.length()) {
            endIndex++;
            refreshHighlight();
            loadLookupData();
        }
    }

    /**
     * Grows the selection to the left, down to index 0.
     */
    @OnClick(R.id.iv_prev_left)
    public void onPrevLeft() {
        if (startIndex > 0) {
            startIndex--;
            refreshHighlight();
            loadLookupData();
        }
    }

    /**
     * Shrinks the selection from the right, again keeping at least one character.
     */
    @OnClick(R.id.iv_prev_right)
    public void onPrevRight() {
        if (endIndex > (startIndex + 1)) {
            endIndex--;
            refreshHighlight();
            loadLookupData();
        }
    }

    @OnClick(R.id.btn_lockup)
    public void onLockup() {
    }

    /**
     * Captures the selection and the active field's text when the dialog opens. Add saves those
     * captured values, and Cancel just closes the dialog.
     */
    @OnClick(R.id.btn_update)
    public void onUpdate() {
        String word = text.substring(startIndex, endIndex);
        String mean = getActiveEditText().getText().toString();
        UpdateWordDialog dialog = new UpdateWordDialog(getContext(), word, mean);
        dialog.setTitle(R.string.update);
        dialog.setPositiveButton(R.string.add, view -> saveWord(word, mean, dialog, view));
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }

    /**
     * Calls removeBookmarkOrLink twice, first with last argument 0 and then with 1. Unlike
     * applyUpdatedWord, it does not dismiss this dialog.
     */
    public final void saveWordInfo(String word, int type) {
        BookSource doc = activityCallback.getBookSource();
        if (doc instanceof BookSourceProxy) {
            BookSourceProxy proxy = (BookSourceProxy) doc;
            proxy.removeBookmarkOrLink(word, type, 0);
            proxy.removeBookmarkOrLink(word, type, 1);
            // The book's tables were built again without the word.
            dictionary = proxy.getBookConfig();
        }
        TranslateDialog.OnWordChangedListener listener = this.listener;
        if (listener != null) {
            listener.onChanged();
        }
    }

    /**
     * Position 0 maps to the one-meaning field and position 1 to the Hán Việt field. Any other
     * position, such as no tab selected, returns null.
     */
    public final TextView getActiveEditText() {
        switch (tabTrans.getSelectedTabPosition()) {
            case 0: {
                return edtContentOneMean;
            }
            case 1: {
                return edtContentHanviet;
            }
        }
        return null;
    }

    /**
     * The method is synchronized because both loaders can call it at once from io threads. The
     * first call fetches the dictionary, and it stays null when the source is not a
     * BookSourceProxy.
     */
    public final synchronized ChineseTextConverter getDictionary() {
        if (dictionary == null) {
            BookSource doc = activityCallback.getBookSource();
            if (doc instanceof BookSourceProxy) {
                dictionary = ((BookSourceProxy) doc).getBookConfig();
            }
        }
        return dictionary;
    }

    /**
     * Makes the selected range bold and full-colour, and rebuilds the Chinese text each time. Each
     * arrow is enabled, or dimmed to alpha 0.5, by the same test its click handler uses.
     */
    public final void refreshHighlight() {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(textColor), startIndex, endIndex,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvChineseContent.setText(spannableString);

        ivNextRight.setEnabled(endIndex < text.length());
        ivNextRight.setAlpha(endIndex < text.length() ? 1f : 0.5f);

        ivPrevRight.setEnabled(endIndex > (startIndex + 1));
        ivPrevRight.setAlpha(endIndex > (startIndex + 1) ? 1f : 0.5f);

        ivNextLeft.setEnabled(startIndex < (endIndex - 1));
        ivNextLeft.setAlpha(startIndex < (endIndex - 1) ? 1f : 0.5f);

        ivPrevLeft.setEnabled(startIndex > 0);
        ivPrevLeft.setAlpha(startIndex > 0 ? 1f : 0.5f);
    }

    /**
     * Implemented by the dialog's owner to react after a word is saved or removed.
     */
    public interface OnWordChangedListener {

        void onChanged();
    }

    /**
     * Carries a loader's result from the io thread to the main thread. relatedWords is non-null
     * only for selection look-ups.
     */
    public static class LookupResult {
        public List<ConvertedToken> meanEntries;
        public String relatedWords;
        public List<ConvertedToken> hanVietEntries;

        public LookupResult(List<ConvertedToken> meanEntries,
                            String relatedWords,
                            List<ConvertedToken> hanVietEntries) {
            this.meanEntries = meanEntries;
            this.relatedWords = relatedWords;
            this.hanVietEntries = hanVietEntries;
        }
    }
}
