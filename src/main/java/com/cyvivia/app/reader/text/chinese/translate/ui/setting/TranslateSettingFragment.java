/*
 * Settings screen for Chinese translation. It shows and edits reading-mode options stored in
 * ReadingModeManager, imports dictionary text files, and downloads or clears dictionaries through
 * its presenter. onViewCreated fills each option widget from ReadingModeManager, and each change
 * listener writes the new value back and updates its widget. Tapping a dictionary row runs a
 * storage-permission step and then opens a plain-text file picker with that dictionary's request
 * code. onActivityResult maps the code back to the matching presenter import and then reloads the
 * translator's dictionaries. The TranslateSettingMvpView overrides toggle loading, switch between
 * the download, remove and progress views, and fill the dictionary summaries.
 */
package com.cyvivia.app.reader.text.chinese.translate.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.setting.CheckBoxLayout;
import com.cyvivia.app.widget.setting.EditTextLayout;
import com.cyvivia.app.widget.setting.ListLayout;
import com.cyvivia.app.widget.setting.NormalLayout;

import unnamed.BaseMvpFragment;
import unnamed.ChineseTranslator;
import unnamed.DictionaryInfo;
import unnamed.PermissionHelper;
import unnamed.ReadingModeManager;
import unnamed.ToastHelper;
import unnamed.TranslateSettingMvpPresenter;
import unnamed.TranslateSettingMvpView;
import unnamed.TranslateSettingPresenter;

public final class TranslateSettingFragment extends BaseMvpFragment<TranslateSettingMvpPresenter> implements TranslateSettingMvpView {

    @BindView(R.id.nl_name)
    NormalLayout nlName;

    @BindView(R.id.nl_vietphrase)
    NormalLayout nlVietphrase;

    @BindView(R.id.nl_phien_am_chinese)
    NormalLayout nlPhienAmChinese;

    @BindView(R.id.nl_pronouns)
    NormalLayout nlPronouns;

    @BindView(R.id.ll_name_vietpharse_priority)
    ListLayout llNameVietpharsePriority;

    @BindView(R.id.ll_personal_general_priority)
    ListLayout llPersonalGeneralPriority;

    @BindView(R.id.ll_max_vietphrase_size)
    EditTextLayout llMaxVietphraseSize;

    @BindView(R.id.nl_luatnhan)
    NormalLayout nlLuatNhan;

    @BindView(R.id.ll_luatnhan_mode)
    ListLayout llLuatNhanMode;

    @BindView(R.id.ll_split_mode)
    ListLayout llSplitMode;

    @BindView(R.id.cb_italicize_dialogue)
    CheckBoxLayout cbItalicizeDialogue;

    @BindView(R.id.ll_vietpharse_long)
    ListLayout llVietpharseLong;

    @BindView(R.id.load_view)
    View loadView;

    @BindView(R.id.btn_clear_dic)
    View btnRemoveAllDic;

    @BindView(R.id.btn_download_dic)
    View btnDownloadDic;

    @BindView(R.id.progress)
    CircularProgressIndicator progressIndicator;

    @BindView(R.id.cb_convert_simplified)
    CheckBoxLayout cbConvertSimplified;

    /**
     * Each row uses its own request code: 1001 name, 1003 VietPhrase, 1004 phien am, 1006 luat
     * nhan, 1007 pronouns. onActivityResult switches on the same codes, so a code changed here
     * must also change there.
     */
    private void pickNameFile(View view) {
        pickFileWithPermission(1001);
    }

    private void pickVietPhraseFile(View view) {
        pickFileWithPermission(1003);
    }

    private void pickChineseFile(View view) {
        pickFileWithPermission(1004);
    }

    private void pickLuatNhanFile(View view) {
        pickFileWithPermission(1006);
    }

    public final void pickPronounFile(View view) {
        pickFileWithPermission(1007);
    }

    /**
     * The picker opens only from the callback passed to PermissionHelper.runWithStoragePermission
     * along with the value of Q8(). requestFilePick then hands the request code unchanged to
     * startFilePicker.
     */
    public final void pickFileWithPermission(int requestCode) {
        PermissionHelper.runWithStoragePermission(Q8(), () -> requestFilePick(requestCode));
    }

    public final void requestFilePick(int requestCode) {
        startFilePicker(requestCode);
    }

    public final void startFilePicker(int requestCode) {
        // ACTION_GET_CONTENT with the text/plain type and CATEGORY_OPENABLE asks for a text
        // document that can be opened as a stream. The chosen file returns to onActivityResult
        // under the request code given here.
        var intent = new Intent()
                .setType("text/plain")
                .setAction(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.iv_left)
    public void onBack() {
        navigateBack();
    }

    /**
     * Each list handler moves its widget to the chosen position and stores that same index in
     * ReadingModeManager, so the widget and the setting stay in step.
     */
    public final void onNameVietPhrasePriorityChanged(int pos) {
        llNameVietpharsePriority.setPosition(pos);
        ReadingModeManager.getInstance().setNameVietPhrasePriority(pos);
    }

    public final void onPersonalGeneralPriorityChanged(int pos) {
        llPersonalGeneralPriority.setPosition(pos);
        ReadingModeManager.getInstance().setPersonalGeneralPriority(pos);
    }

    private void onMaxVietPhraseSizeChanged(String strValue) {
        // Empty input, or a number that does not parse (too long for an int), is ignored, so the
        // stored size keeps its previous value. Otherwise the field and the setting are updated
        // together.
        if (!TextUtils.isEmpty(strValue)) {
            try {
                // Any string that parses as an int is stored as given, so "0" or "-3" is accepted.
                // A string such as "12a" throws before either the setting or the field changes.
                ReadingModeManager.getInstance().setMaxVietPhraseSize(Integer.parseInt(strValue));
                llMaxVietphraseSize.setValue(strValue);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    public final void onLuatNhanModeChanged(int pos) {
        llLuatNhanMode.setPosition(pos);
        ReadingModeManager.getInstance().setLuatNhanMode(pos);
    }

    public final void onSplitModeChanged(int pos) {
        llSplitMode.setPosition(pos);
        ReadingModeManager.getInstance().setSplitMode(pos);
    }

    public final void onVietPhraseLongChanged(int pos) {
        llVietpharseLong.setPosition(pos);
        ReadingModeManager.getInstance().setVietPhraseLong(pos);
    }

    /**
     * These two are static because they touch only ReadingModeManager. onViewCreated passes them
     * as method references to the checkbox listeners.
     */
    public static void setConvertSimplified(boolean checked) {
        ReadingModeManager.getInstance().setConvertSimplified(checked);
    }

    public static void setItalicizeDialogue(boolean checked) {
        ReadingModeManager.getInstance().setItalicizeDialogue(checked);
    }

    @OnClick(R.id.btn_download_dic)
    public void onDownloadDic() {
        presenter.downloadDictionaries();
    }

    @OnClick(R.id.btn_clear_dic)
    public void onClearDic() {
        presenter.clearDictionaries();
    }

    /**
     * A missing dictionary gives an empty summary. Otherwise the count_words string is formatted
     * with the dictionary's word count.
     */
    public final String formatCount(DictionaryInfo dicInfo) {
        if (dicInfo == null) {
            return "";
        }
        return getString(R.string.count_words, dicInfo.getWordCount());
    }

    @Override
    public TranslateSettingMvpPresenter createPresenter() {
        return new TranslateSettingPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_translate_setting;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        nlName.setOnClickListener(this::pickNameFile);
        nlVietphrase.setOnClickListener(this::pickVietPhraseFile);
        nlPhienAmChinese.setOnClickListener(this::pickChineseFile);
        nlLuatNhan.setOnClickListener(this::pickLuatNhanFile);
        nlPronouns.setOnClickListener(this::pickPronounFile);

        // Every widget gets its stored value before any listener is attached, so these initial
        // setPosition, setValue and setChecked calls happen with no listener installed.
        llNameVietpharsePriority.setPosition(ReadingModeManager.getInstance().getNameVietPhrasePriority());
        llPersonalGeneralPriority.setPosition(ReadingModeManager.getInstance().getPersonalGeneralPriority());
        llMaxVietphraseSize.setValue(String.valueOf(ReadingModeManager.getInstance().getMaxVietPhraseSize()));
        llLuatNhanMode.setPosition(ReadingModeManager.getInstance().getLuatNhanMode());
        llSplitMode.setPosition(ReadingModeManager.getInstance().getSplitMode());
        llVietpharseLong.setPosition(ReadingModeManager.getInstance().getVietPhraseLong());

        // From here on, each user change goes through the handlers above and is written to
        // ReadingModeManager.
        llMaxVietphraseSize.setOnValueChangeListener(this::onMaxVietPhraseSizeChanged);
        llLuatNhanMode.setOnSelectChangeListener(this::onLuatNhanModeChanged);
        llNameVietpharsePriority.setOnSelectChangeListener(this::onNameVietPhrasePriorityChanged);
        llPersonalGeneralPriority.setOnSelectChangeListener(this::onPersonalGeneralPriorityChanged);
        llSplitMode.setOnSelectChangeListener(this::onSplitModeChanged);
        llVietpharseLong.setOnSelectChangeListener(this::onVietPhraseLongChanged);

        cbItalicizeDialogue.setChecked(ReadingModeManager.getInstance().isItalicizeDialogue());
        cbItalicizeDialogue.setOnCheckChangeListener(TranslateSettingFragment::setItalicizeDialogue);

        cbConvertSimplified.setChecked(ReadingModeManager.getInstance().isConvertSimplified());
        cbConvertSimplified.setOnCheckChangeListener(TranslateSettingFragment::setConvertSimplified);

        // Dictionary info is requested last, after all widgets and listeners are set up.
        presenter.loadDictionaryInfo();
    }

    @Override
    public void showLoading() {
        loadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadView.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        // Null or empty messages are skipped, so no blank toast appears.
        if (!TextUtils.isEmpty(message)) {
            ToastHelper.makeText(P6(), message).show();
        }
    }

    @Override
    public void showDownloadDictionary() {
        // Each of the three state methods shows exactly one of the download button, the remove
        // button and the progress indicator, and hides the other two.
        btnDownloadDic.setVisibility(View.VISIBLE);
        btnRemoveAllDic.setVisibility(View.GONE);
        progressIndicator.setVisibility(View.GONE);
    }

    @Override
    public void showRemoveDictionary() {
        btnDownloadDic.setVisibility(View.GONE);
        btnRemoveAllDic.setVisibility(View.VISIBLE);
        progressIndicator.setVisibility(View.GONE);
    }

    @Override
    public void showDownloading() {
        progressIndicator.setVisibility(View.VISIBLE);
        btnDownloadDic.setVisibility(View.GONE);
        btnRemoveAllDic.setVisibility(View.GONE);
    }

    @Override
    public void showDictionaryInfo() {
        // Each dictionary row's summary shows that dictionary's word count, or stays empty when
        // ReadingModeManager returns null for it.
        nlName.setSummary(formatCount(ReadingModeManager.getInstance().getNameDictionary()));
        nlVietphrase.setSummary(formatCount(ReadingModeManager.getInstance().getVietPhraseDictionary()));
        nlPhienAmChinese.setSummary(formatCount(ReadingModeManager.getInstance().getPhienAmDictionary()));
        nlLuatNhan.setSummary(formatCount(ReadingModeManager.getInstance().getLuatNhanDictionary()));
        nlPronouns.setSummary(formatCount(ReadingModeManager.getInstance().getPronounsDictionary()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored entirely, and the dictionaries are
        // not reloaded.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // A request code not listed here imports nothing, but for any accepted result the
            // dictionaries are still reloaded after the switch.
            switch (requestCode) {
                case 1001 -> presenter.importNameDictionary(data);
                case 1007 -> presenter.importPronounsDictionary(data);
                case 1003 -> presenter.importVietPhraseDictionary(data);
                case 1006 -> presenter.importLuatNhanDictionary(data);
                case 1004 -> presenter.importPhienAmDictionary(data);
            }
            ChineseTranslator.reloadDictionaries();
        }
    }
}
