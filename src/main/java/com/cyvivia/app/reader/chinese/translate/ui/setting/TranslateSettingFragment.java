/*
 * Builds the translation settings screen and keeps it in step with the shared TranslateConfig
 * singleton. Each of the four import rows asks for storage permission and then opens a plain-text
 * file picker, tagged with its own request code. onActivityResult routes the chosen file to the
 * matching presenter import method by that code, then calls TranslateUtils.reset. The list and
 * edit rows start from the values stored in TranslateConfig, and each change a user makes is
 * written straight back to it. The request codes in the pick methods and in the switch must stay
 * identical, or an import lands on the wrong handler or on none.
 */
package com.cyvivia.app.reader.chinese.translate.ui.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.setting.EditTextLayout;
import com.cyvivia.app.widget.setting.ListLayout;
import com.cyvivia.app.widget.setting.NormalLayout;

import unnamed.PresenterFragment;
import unnamed.SettingPresenter;
import unnamed.SettingPresenterImpl;
import unnamed.SettingView;
import unnamed.TranslateConfig;
import unnamed.TranslateUtils;

public final class TranslateSettingFragment
        extends PresenterFragment<SettingPresenter>
        implements SettingView {
    /**
     * The companion binding class fills these fields from the layout ids and sets them back to
     * null on unbind, so they are usable only between those two calls.
     */
    @BindView(R.id.nl_name)
    public NormalLayout nlName;
    @BindView(R.id.nl_vietphrase)
    public NormalLayout nlVietphrase;
    @BindView(R.id.nl_phien_am_chinese)
    public NormalLayout nlPhienAmChinese;
    @BindView(R.id.nl_luatnhan)
    public NormalLayout nlLuatNhan;
    @BindView(R.id.ll_name_vietpharse_priority)
    public ListLayout llNameVietpharsePriority;
    @BindView(R.id.ll_personal_general_priority)
    public ListLayout llPersonalGeneralPriority;
    @BindView(R.id.ll_max_vietphrase_size)
    public EditTextLayout llMaxVietphraseSize;
    @BindView(R.id.ll_luatnhan_mode)
    public ListLayout llLuatNhanMode;
    @BindView(R.id.ll_split_mode)
    public ListLayout llSplitMode;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_translate_setting;
    }

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenterImpl();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each row hands one fixed request code to pickFile. For example, the name row uses 1001,
        // which onActivityResult routes to importName.
        nlName.setOnClickListener(this::pickNameFile);
        nlVietphrase.setOnClickListener(this::pickVietphraseFile);
        nlPhienAmChinese.setOnClickListener(this::pickPhienAmFile);
        nlLuatNhan.setOnClickListener(this::pickLuatNhanFile);

        presenter.loadImportedFiles();

        // The stored values are applied before any change listener is attached below, so restoring
        // them cannot feed back into the setters.
        llNameVietpharsePriority.setPosition(TranslateConfig.getInstance().getNameVietPhrasePriority());
        llPersonalGeneralPriority.setPosition(TranslateConfig.getInstance().getPersonalGeneralPriority());
        // The integer setting is shown as decimal text; a stored 4 appears as "4".
        llMaxVietphraseSize.setValue(String.valueOf(TranslateConfig.getInstance().getMaxPhraseSize()));
        llLuatNhanMode.setPosition(TranslateConfig.getInstance().getLuatNhanMode());
        llSplitMode.setPosition(TranslateConfig.getInstance().getSplitMode());

        llMaxVietphraseSize.setOnValueChangeListener(this::setMaxVietphraseSize);
        llLuatNhanMode.setOnSelectChangeListener(this::setLuatNhanMode);
        llNameVietpharsePriority.setOnSelectChangeListener(this::setNameVietphrasePriority);
        llPersonalGeneralPriority.setOnSelectChangeListener(this::setPersonalGeneralPriority);
        llSplitMode.setOnSelectChangeListener(this::setSplitMode);
    }

    /**
     * The View argument is unused; it is there so the method fits the click listener signature.
     */
    private void pickNameFile(View view) {
        pickFile(1001);
    }

    private void pickVietphraseFile(View view) {
        pickFile(1003);
    }

    private void pickPhienAmFile(View view) {
        pickFile(1004);
    }

    private void pickLuatNhanFile(View view) {
       pickFile(1006);
    }

    // Asks for storage permission, then opens a text file picker with the given request code.
    public final void pickFile(final int requestCode) {
        // Only the granted callback is overridden, so if permission is denied no picker opens and
        // the screen stays as it is.
        Dexter.withContext(requireContext())
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new BasePermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        super.onPermissionGranted(response);
                        // CATEGORY_OPENABLE limits the picker to entries whose returned URI can be
                        // opened as a stream, and text/plain filters by MIME type.
                        Intent chooseFile = new Intent().setType("text/plain")
                                .setAction(Intent.ACTION_GET_CONTENT)
                                .addCategory(Intent.CATEGORY_OPENABLE);
                        // The request code captured here comes back unchanged in onActivityResult,
                        // which uses it to choose the import.
                        startActivityForResult(chooseFile, requestCode);
                    }
                })
                .check();
    }

    /**
     * The parsed size is stored and the view updated, then TranslateUtils.reset runs. A value that
     * does not parse (empty, or too long for an int) is ignored and the stored size kept.
     * Reset also runs after each successful import, but the list setters below only store a
     * position.
     */
    private void setMaxVietphraseSize(String size) {
        try {
            TranslateConfig.getInstance().setMaxPhraseSize(Integer.parseInt(size));
            // The view is rewritten with the raw text only when parsing succeeds. A value like
            // "-3" also parses, so it is stored as given.
            llMaxVietphraseSize.setValue(size);
        } catch (NumberFormatException ignored) {
        }

        // Reset runs whether or not the parse worked; input such as "abc" still triggers it.
        TranslateUtils.reset();
    }

    /**
     * Each list setter moves the widget to the chosen index and stores that same index in
     * TranslateConfig; none of them calls reset.
     */
    private void setLuatNhanMode(int pos){
        llLuatNhanMode.setPosition(pos);
        TranslateConfig.getInstance().setLuatNhanMode(pos);
    }

    private void setNameVietphrasePriority(int pos) {
        llNameVietpharsePriority.setPosition(pos);
        TranslateConfig.getInstance().setNameVietPhrasePriority(pos);
    }

    private void setPersonalGeneralPriority(int pos) {
        llPersonalGeneralPriority.setPosition(pos);
        TranslateConfig.getInstance().setPersonalGeneralPriority(pos);
    }

    private void setSplitMode(int pos) {
        llSplitMode.setPosition(pos);
        TranslateConfig.getInstance().setSplitMode(pos);
    }

    @Override
    public void updateSummaries(String namePath, String vietpharsePath, String phienAmPath, String luatNhanPath) {
        // TextUtils.isEmpty treats null and "" the same way, so a missing path clears the summary
        // and any other path shows the added label.
        nlName.setSummary(TextUtils.isEmpty(namePath) ? "" : getString(R.string.added));
        nlVietphrase.setSummary(TextUtils.isEmpty(vietpharsePath) ? "" : getString(R.string.added));
        nlPhienAmChinese.setSummary(TextUtils.isEmpty(phienAmPath) ? "" : getString(R.string.added));
        nlLuatNhan.setSummary(TextUtils.isEmpty(luatNhanPath) ? "" : getString(R.string.added));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result with no Intent, skips both the import and the reset.
        if (resultCode == Activity.RESULT_OK && data != null) {

            // An unknown request code matches no case but still reaches the reset below.
            switch (requestCode) {
                case 1001:
                    presenter.importName(data);
                    break;
                case 1003:
                    presenter.importVietphrase(data);
                    break;
                case 1004:
                    presenter.importPhienAm(data);
                    break;
                case 1006:
                    presenter.importLuatNhan(data);
                    break;
            }

            TranslateUtils.reset();
        }
    }

    /**
     * The binding class wires the back arrow to this method through a debounced click listener.
     */
    @OnClick(R.id.iv_left)
    public void onBack() {
        goBack();
    }
}
