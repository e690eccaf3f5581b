/*
 * Lets the user review a book's cover, name, author and export options, then hands them to the
 * presenter to export. newInstance stores the book id, createPresenter reads it back, and
 * onViewCreated asks the presenter to load the book and its chapters; the presenter answers
 * through showBookInfo and showChapterCount. showBookInfo fills the fields and picks the format
 * list and formatIndexes, so it must run before any format selection or export, because
 * updateOptionVisibility reads bookInfo. onExport builds an ExportConfig from the visible, checked
 * options, and the presenter reports back through updateProgress and onExportError or
 * onExportSuccess.
 */
package com.cyvivia.app.ui.export.ebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.download.DownloadService;
import com.cyvivia.app.ui.export.ChapterListDialogFragment;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.FontEditText;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.ProgressButton;
import com.cyvivia.app.widget.setting.CheckBoxLayout;
import com.cyvivia.app.widget.setting.ListLayout;

import unnamed.AppConfig;
import unnamed.ThemeUtils;
import unnamed.BaseDialog;
import unnamed.BookCover;
import unnamed.BookInfo;
import unnamed.CoverPicker;
import unnamed.DisplayUtils;
import unnamed.ExportBookPresenter;
import unnamed.ExportBookPresenterImpl;
import unnamed.ExportBookView;
import unnamed.ExportConfig;
import unnamed.ImageLoader;
import unnamed.MvpFragment;
import unnamed.PermissionHelper;
import unnamed.ToastUtils;

/**
 * Acts as the presenter's view: every override below is a callback the presenter drives.
 */
public final class ExportBookFragment extends MvpFragment<ExportBookPresenter> implements ExportBookView {

    @BindView(R.id.iv_cover)
    ImageView ivCover;

    @BindView(R.id.ed_name)
    FontEditText edName;

    @BindView(R.id.ed_author)
    FontEditText edAuthor;

    @BindView(R.id.ll_introduce)
    LinearLayout llIntroduce;

    @BindView(R.id.tv_chap_size)
    FontTextView tvChapSize;

    @BindView(R.id.ll_list)
    LinearLayout llList;

    @BindView(R.id.ll_export_format)
    ListLayout llExportFormat;

    @BindView(R.id.divider_export_format)
    View dividerExportFormat;

    @BindView(R.id.cb_export_type)
    CheckBoxLayout cbExportType;

    @BindView(R.id.divider_export_type)
    View dividerExportType;

    @BindView(R.id.cb_show_chap_name)
    CheckBoxLayout cbShowChapName;

    @BindView(R.id.divider_show_chap_name)
    View dividerShowChapName;

    @BindView(R.id.cb_show_toc_page)
    CheckBoxLayout cbShowTocPage;

    @BindView(R.id.divider_show_toc_page)
    View dividerShowTocPage;

    @BindView(R.id.cb_export_translate)
    CheckBoxLayout cbExportTranslate;

    @BindView(R.id.divider_export_translate)
    View dividerExportTranslate;

    @BindView(R.id.bt_export)
    FlatButton btExport;

    @BindView(R.id.progress)
    ProgressButton progress;

    @BindView(R.id.cb_show_introduction)
    CheckBoxLayout cbShowIntroduction;

    @BindView(R.id.divider_show_introduction)
    View dividerShowIntroduction;

    /**
     * Taken from the book's cover string or from the image picker result, and passed as the export
     * cover; stays null when the book has no cover and none is picked.
     */
    public Uri coverUri;
    /**
     * Set by showBookInfo; updateOptionVisibility reads its type, so format changes require it to
     * be set first.
     */
    public BookInfo bookInfo;
    // maps a position of the format list to the export format
    public int[] formatIndexes;

    /**
     * The "book.id" key must match the reads in createPresenter and in the chapter list click
     * handler.
     */
    public static ExportBookFragment newInstance(String bookId) {
        Bundle args = new Bundle();
        args.putString("book.id", bookId);
        ExportBookFragment fragment = new ExportBookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result returning RESULT_OK is taken as a picked image, whatever the request code;
        // its URI replaces the cover shown and exported.
        if (resultCode == Activity.RESULT_OK) {
            coverUri = data.getData();
            ImageLoader.loadRounded(requireContext(), coverUri, DisplayUtils.dpToPx(3.0F), ivCover);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_export_ebook;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progress.setBackgroundColor(ThemeUtils.getColor(R.attr.colorBackgroundLight));
        progress.setProgressColor(ThemeUtils.getColor(R.attr.colorTabPrimary));
        progress.setRadius(DisplayUtils.dpToPx(6.0F));
        // Book info is requested before chapters; the answers arrive through showBookInfo and
        // showChapterCount.
        presenter.loadBook();
        presenter.loadChapters();
    }

    @Override
    public ExportBookPresenter createPresenter() {
        return new ExportBookPresenterImpl(requireArguments().getString("book.id"));
    }

    @Override
    public void showBookInfo(BookInfo book) {
        bookInfo = book;
        ImageLoader.loadRounded(requireContext(), new BookCover(book.getCover(), book.getName(), book.getUrl()),
                DisplayUtils.dpToPx(3.0F), ivCover);

        // coverUri is only set for a non-empty cover string, so such a book keeps any cover picked
        // earlier, or null.
        if (!TextUtils.isEmpty(book.getCover())) {
            coverUri = Uri.parse(book.getCover());
        }

        edName.setText(book.getName());
        edAuthor.setText(book.getAuthor());

        // For type 5 with auto translate on, the translate option is shown and the translated name
        // and author overwrite the values just set; type 3 also needs hasTranslation. When the
        // option stays hidden, isOptionChecked reports false, so export gets
        // setOriginalText(true).
        if (book.getType() == 5) {
            if (AppConfig.getInstance().isAutoTranslate()) {
                cbExportTranslate.setVisibility(View.VISIBLE);
                dividerExportTranslate.setVisibility(View.VISIBLE);
                edName.setText(book.getTranslatedName());
                edAuthor.setText(book.getTranslatedAuthor());
            }

        } else if (book.getType() == 3) {
            if (AppConfig.getInstance().isAutoTranslate() && book.hasTranslation()) {
                cbExportTranslate.setVisibility(View.VISIBLE);
                dividerExportTranslate.setVisibility(View.VISIBLE);
            }
        }

        String[] entries;
        // The list position is mapped through formatIndexes to a format code: for type 2, position
        // 1 gives format 1, while for other types it gives format 2. Type 2 also starts with
        // introduction, chapter name and table-of-contents unchecked.
        if (book.getType() == 2) {
            entries = getResources().getStringArray(R.array.export_format_comic);
            formatIndexes = new int[]{0, 1, 3};
            cbShowIntroduction.setChecked(false);
            cbShowChapName.setChecked(false);
            cbShowTocPage.setChecked(false);
        } else {
            entries = getResources().getStringArray(R.array.export_format);
            formatIndexes = new int[]{0, 2, 3};
        }

        llExportFormat.setEntries(entries);
        // Position 0 maps to format 0 in both arrays, so the updateOptionVisibility(0) call below
        // matches this selection.
        llExportFormat.setPosition(0);
        llExportFormat.setOnSelectChangeListener(this::onFormatSelected);

        updateOptionVisibility(0);
    }

    @Override
    public void showEditNameDialog(String name) {
        BaseDialog dialog = new BaseDialog(requireContext());
        dialog.setContentLayout(R.layout.layout_dialog_edit_text);
        EditText editText = dialog.findViewById(R.id.et_content);
        editText.setText(name);
        // The dialog title is the current text of the name field, and the edit box starts with the
        // name passed in.
        dialog.setTitle(edName.getText());
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.ok, view -> saveEditedName(editText, dialog, view));
        dialog.show();
    }

    public final void saveEditedName(EditText editText, BaseDialog dialog, View view) {
        // The edited text goes to the presenter's saveIntroduction before the dialog closes.
        presenter.saveIntroduction(editText.getText().toString());
        dialog.dismiss();
    }

    @Override
    public void showChapterCount(int count, int total) {
        // Shown as count/total, e.g. "12/30".
        tvChapSize.setText(count + "/" + total);
        // The chapter list opens only when some chapters are excluded; with 30/30 no listener is
        // attached here.
        if (count < total) {
            llList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChapterListDialogFragment.newInstance(requireArguments().getString("book.id"))
                            .show(getChildFragmentManager(), "");
                }
            });
        }
    }

    public final void onFormatSelected(int position) {
        llExportFormat.setPosition(position);
        // position must be below formatIndexes.length (3); the looked-up format code, not the
        // position, decides which options show.
        updateOptionVisibility(formatIndexes[position]);
    }

    @OnClick(R.id.iv_cover)
    public void onChangeCover() {
        PermissionHelper.withImagePermission(requireActivity(), new Runnable() {
            @Override
            public void run() {
                // Runs only after the image permission is granted; the picked image returns
                // through onActivityResult.
                CoverPicker.with(ExportBookFragment.this).setMode(2).setRequestCode(1002).start();
            }
        });
    }

    @OnClick(R.id.ll_introduce)
    public void onEditIntroduce() {
        presenter.editIntroduction();
    }

    @OnClick(R.id.bt_export)
    public void onExport() {
        PermissionHelper.withStoragePermission(requireActivity(), new Runnable() {
            @Override
            public void run() {
                // The button is hidden so an export cannot be started again until onExportError or
                // onExportSuccess shows it.
                btExport.setVisibility(View.GONE);
                ExportConfig.Builder exportConfig = new ExportConfig.Builder();
                exportConfig.setShowChapterName(isOptionChecked(cbShowChapName));
                exportConfig.setShowTocPage(isOptionChecked(cbShowTocPage));
                // Both flags are inverted: an unchecked or hidden export-type box gives
                // setDefaultType(true), and a hidden translate box gives setOriginalText(true).
                exportConfig.setDefaultType(!isOptionChecked(cbExportType));
                exportConfig.setOriginalText(!isOptionChecked(cbExportTranslate));
                exportConfig.setName(edName.getText().toString());
                exportConfig.setAuthor(edAuthor.getText().toString());
                exportConfig.setCover(coverUri);

                // The format code comes from the current list position through formatIndexes; the
                // introduction flag is passed apart from the config.
                presenter.export(
                        formatIndexes[llExportFormat.getPosition()],
                        isOptionChecked(cbShowIntroduction),
                        exportConfig
                );
            }
        });
    }

    @Override
    public void updateProgress(float percent, String text) {
        progress.setText(text);
        // The cast truncates, e.g. 42.9 shows as 42.
        progress.setProgress((int) percent);
    }

    @Override
    public void onDownloadAdded() {
        ToastUtils.normal(requireContext(), R.string.add_download_success).show();
        // Unlike onDownloadSuccess, this also starts the download service's check after the same
        // toast.
        DownloadService.startCheck(requireContext());
    }

    @Override
    public void onDownloadSuccess() {
        ToastUtils.normal(requireContext(), R.string.add_download_success).show();
    }

    @Override
    public void onExportError(String error) {
        // Restores the button hidden in onExport so the user can retry.
        btExport.setVisibility(View.VISIBLE);
        ToastUtils.error(requireContext(), error).show();
    }

    @Override
    public void onExportSuccess(String filePath) {
        btExport.setVisibility(View.VISIBLE);
        ToastUtils.success(requireContext(), getString(R.string.export_success, filePath), Toast.LENGTH_LONG, true).show();
    }

    public void reloadBook() {
        presenter.reload();
    }

    /**
     * Takes a format code (0 to 3), not a list position. Code 0 shows all rows but export type, 1
     * hides all four option rows, 2 shows only chapter name and export type, 3 shows all; any
     * other code leaves visibility as it was.
     */
    public final void updateOptionVisibility(int format) {
        switch (format) {
            case 0:
                cbShowIntroduction.setVisibility(View.VISIBLE);
                dividerShowIntroduction.setVisibility(View.VISIBLE);
                cbShowTocPage.setVisibility(View.VISIBLE);
                dividerShowTocPage.setVisibility(View.VISIBLE);
                cbShowChapName.setVisibility(View.VISIBLE);
                dividerShowChapName.setVisibility(View.VISIBLE);
                cbExportType.setVisibility(View.GONE);
                dividerExportType.setVisibility(View.GONE);
                break;

            case 1:
                cbShowTocPage.setVisibility(View.GONE);
                dividerShowTocPage.setVisibility(View.GONE);
                cbShowIntroduction.setVisibility(View.GONE);
                dividerShowIntroduction.setVisibility(View.GONE);
                cbShowChapName.setVisibility(View.GONE);
                dividerShowChapName.setVisibility(View.GONE);
                cbExportType.setVisibility(View.GONE);
                dividerExportType.setVisibility(View.GONE);
                break;

            case 2:
                cbShowTocPage.setVisibility(View.GONE);
                dividerShowTocPage.setVisibility(View.GONE);
                cbShowIntroduction.setVisibility(View.GONE);
                dividerShowIntroduction.setVisibility(View.GONE);
                cbShowChapName.setVisibility(View.VISIBLE);
                dividerShowChapName.setVisibility(View.VISIBLE);
                cbExportType.setVisibility(View.VISIBLE);
                dividerExportType.setVisibility(View.VISIBLE);
                break;

            case 3:
                cbShowIntroduction.setVisibility(View.VISIBLE);
                dividerShowIntroduction.setVisibility(View.VISIBLE);
                cbShowTocPage.setVisibility(View.VISIBLE);
                dividerShowTocPage.setVisibility(View.VISIBLE);
                cbShowChapName.setVisibility(View.VISIBLE);
                dividerShowChapName.setVisibility(View.VISIBLE);
                cbExportType.setVisibility(View.VISIBLE);
                dividerExportType.setVisibility(View.VISIBLE);
                break;
        }

        // For type 3 this overrides the switch: the introduction and chapter rows and three
        // options are hidden and unchecked, while the export-type row keeps what the switch set.
        if (bookInfo.getType() == 3) {
            llIntroduce.setVisibility(View.GONE);
            llList.setVisibility(View.GONE);
            cbShowIntroduction.setChecked(false);
            cbShowChapName.setChecked(false);
            cbShowTocPage.setChecked(false);
            cbShowIntroduction.setVisibility(View.GONE);
            cbShowTocPage.setVisibility(View.GONE);
            cbShowChapName.setVisibility(View.GONE);
            dividerShowIntroduction.setVisibility(View.GONE);
            dividerShowTocPage.setVisibility(View.GONE);
            dividerShowChapName.setVisibility(View.GONE);
        }
    }

    public final boolean isOptionChecked(CheckBoxLayout checkBoxLayout) {
        // Hidden rows count as unchecked even if their box is ticked, so options hidden by the
        // chosen format never reach the export config.
        return checkBoxLayout.getVisibility() == View.VISIBLE && checkBoxLayout.isChecked();
    }
}
