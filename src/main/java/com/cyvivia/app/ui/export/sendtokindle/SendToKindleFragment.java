/*
 * Lets the user set a book's title, author, cover and export options, then passes them to the
 * presenter's export call and emails the finished file. The SendToKindleView callbacks drive the
 * screen: showBookInfo fills the form and decides which option rows exist, showChapterCount fills
 * the chapter row, updateExportProgress moves the progress button, and shareFile wraps the
 * returned path in an email intent. onExport hides the export button, and only shareFile or
 * showError show it again. The loaded Book and the chosen cover URI live in public fields shared
 * by the load callback, the image picker result and export.
 */
package com.cyvivia.app.ui.export.sendtokindle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.ui.export.ChapterListDialogFragment;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.FontEditText;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.ProgressButton;
import com.cyvivia.app.widget.setting.CheckBoxLayout;

import java.io.File;

import unnamed.AppSettings;
import unnamed.ThemeUtils;
import unnamed.BaseDialog;
import unnamed.BaseMvpFragment;
import unnamed.Book;
import unnamed.BookCover;
import unnamed.DisplayUtils;
import unnamed.ExportConfig;
import unnamed.ImageLoader;
import unnamed.ImagePicker;
import unnamed.PermissionHelper;
import unnamed.SendToKindlePresenter;
import unnamed.SendToKindlePresenterImpl;
import unnamed.SendToKindleView;
import unnamed.ShareUtils;
import unnamed.ToastUtils;

public final class SendToKindleFragment extends BaseMvpFragment<SendToKindlePresenter>
        implements SendToKindleView {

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
    @BindView(R.id.ed_kindle_email)
    EditText edKindleEmail;

    /**
     * Null until showBookInfo runs; shareFile reads it for the subject line, so it must be set
     * before a file is shared.
     */
    public Book bookInfo;
    /**
     * Cover passed to export: it starts as the book's own cover in showBookInfo and is replaced by
     * a picked image in onActivityResult, and it stays null if the book has no cover and none is
     * picked.
     */
    public Uri coverUri;

    /**
     * An option counts only when its row is visible and checked, so rows hidden for a book type,
     * such as all three for type 3, export as false even if their checkbox is still set.
     */
    private boolean isOptionChecked(CheckBoxLayout checkBox) {
        return checkBox.getVisibility() == View.VISIBLE && checkBox.isChecked();
    }

    /**
     * Stores the id under "book.id", the key read by createPresenter and the chapter-list click,
     * so the fragment needs that argument to work.
     */
    public static SendToKindleFragment newInstance(String bookId) {
        Bundle args = new Bundle();
        args.putString("book.id", bookId);
        SendToKindleFragment fragment = new SendToKindleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1002 comes from the image picker started in onChangeCover and 1003 from the
        // email chooser in shareFile; results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1002) {
                coverUri = data.getData();
                // Shows the picked image with a 3 dp corner radius; coverUri is already set, so
                // the next export uses it.
                ImageLoader.loadRounded(requireContext(), coverUri, DisplayUtils.dpToPx(3.0F), ivCover);
            }
            if (requestCode == 1003) {
                ToastUtils.showSuccess(requireContext(), R.string.book_sent).show();
            }
        }
    }

    @Override
    public void showChapterCount(int count, int chapTotal) {
        // Shown as selected over total, e.g. count 3 and chapTotal 10 gives "3/10" and makes the
        // row open the chapter list; when count equals chapTotal no listener is attached here.
        tvChapSize.setText(count + "/" + chapTotal);
        if (count < chapTotal) {
            llList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChapterListDialogFragment.newInstance(requireArguments().getString("book.id"))
                            .show(getChildFragmentManager(), "");
                }
            });
        }
    }

    @Override
    public void shareFile(String path) {
        // Brings back the export button hidden in onExport.
        btExport.setVisibility(View.VISIBLE);
        // The mailto: ACTION_SENDTO intent serves only as the selector, which limits the chooser
        // to email apps while the ACTION_SEND intent carries recipient, subject and attachment.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        // Recipient comes from settings, which onExport wrote just before starting the export.
        sendIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{AppSettings.getInstance().getKindleEmail()});
        // Subject uses the translated name when it is non-empty, otherwise the original name.
        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                getString(R.string.send_ebook_subject, TextUtils.isEmpty(bookInfo.getTranslatedName()) ? bookInfo.getName() : bookInfo.getTranslatedName()));
        ShareUtils.attachFile(requireActivity(), sendIntent, new File(path));
        sendIntent.setSelector(emailIntent);
        try {
            // Request code 1003 lets onActivityResult show the sent toast when the chooser returns
            // RESULT_OK.
            startActivityForResult(Intent.createChooser(sendIntent, null), 1003);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void updateExportProgress(float progress, String status) {
        this.progress.setText(status);
        // The cast truncates, so 42.9 shows as 42.
        this.progress.setProgress((int) progress);
    }

    @Override
    public void showEditDialog(String introduction) {
        BaseDialog baseDialog = new BaseDialog(requireContext());
        baseDialog.setContentLayout(R.layout.layout_dialog_edit_text);
        EditText editText = (EditText) baseDialog.findViewById(R.id.et_content);
        editText.setText(introduction);
        // Title is the text now in the name field, which may already be edited by the user.
        baseDialog.setTitle(edName.getText());
        baseDialog.setNegativeButton(R.string.cancel, null);
        baseDialog.setPositiveButton(R.string.ok, v -> {
            // The edited text goes to the presenter, and the dialog closes only after that call
            // returns.
            presenter.saveIntroduction(editText.getText().toString());
            baseDialog.dismiss();
        });
        baseDialog.show();
    }

    @Override
    public void showError(String msg) {
        // Restores the export button so the user can retry.
        btExport.setVisibility(View.VISIBLE);
        ToastUtils.showError(requireContext(), msg).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_to_kindle;
    }

    @Override
    public void onViewCreated(@NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progress.setBackgroundColor(ThemeUtils.getColor(R.attr.colorBackgroundLight));
        progress.setProgressColor(ThemeUtils.getColor(R.attr.colorTabPrimary));
        progress.setRadius(DisplayUtils.dpToPx(6.0F));
        // The progress button is styled before loading starts; the book is requested before the
        // chapters.
        presenter.loadBook();
        presenter.loadChapters();
    }

    @Override
    public void showBookInfo(Book bookInfo) {
        this.bookInfo = bookInfo;
        ImageLoader.loadRounded(requireContext(), new BookCover(bookInfo.getCover(), bookInfo.getName(), bookInfo.getCoverKey()), DisplayUtils.dpToPx(3.0F), ivCover);
        if (!TextUtils.isEmpty(bookInfo.getCover())) {
            coverUri = Uri.parse(bookInfo.getCover());
        }

        // For type 5 with translation enabled, the translate option is shown and the form starts
        // with the translated name and author; every other case uses the original values.
        if (bookInfo.getType() == 5) {
            if (AppSettings.getInstance().isTranslateEnabled()) {
                cbExportTranslate.setVisibility(View.VISIBLE);
                dividerExportTranslate.setVisibility(View.GONE);
                edName.setText(bookInfo.getTranslatedName());
                edAuthor.setText(bookInfo.getTranslatedAuthor());
            } else {
                edName.setText(bookInfo.getName());
                edAuthor.setText(bookInfo.getAuthor());
            }
        } else {
            edName.setText(bookInfo.getName());
            edAuthor.setText(bookInfo.getAuthor());
        }

        // Type 2 only unchecks introduction, chapter names and table of contents; the rows stay
        // visible, so the user can turn them back on.
        if (bookInfo.getType() == 2) {
            cbShowIntroduction.setChecked(false);
            cbShowChapName.setChecked(false);
            cbShowTocPage.setChecked(false);
        }

        // All three option rows are made visible before the type 3 branch, so that branch's hiding
        // wins and a later call for another type shows them again.
        cbShowChapName.setVisibility(View.VISIBLE);
        dividerShowChapName.setVisibility(View.VISIBLE);
        cbShowTocPage.setVisibility(View.VISIBLE);
        dividerShowTocPage.setVisibility(View.VISIBLE);
        cbShowIntroduction.setVisibility(View.VISIBLE);
        dividerShowIntroduction.setVisibility(View.VISIBLE);

        // Type 3 hides the introduction and chapter rows and unchecks and hides all three options,
        // so isOptionChecked reports false for each at export.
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

        // Pre-fills the last saved address.
        edKindleEmail.setText(AppSettings.getInstance().getKindleEmail());
    }

    @Override
    public SendToKindlePresenter createPresenter() {
        // Reads the id stored by newInstance; requireArguments throws if the fragment has no
        // arguments.
        return new SendToKindlePresenterImpl(requireArguments().getString("book.id"));
    }

    @OnClick(R.id.iv_cover)
    public void onChangeCover() {
        PermissionHelper.withImagePermission(requireActivity(), new Runnable() {
            @Override
            public void run() {
                // Runs as the action given to PermissionHelper.withImagePermission; request code
                // 1002 routes the picked image to onActivityResult.
                ImagePicker.with(SendToKindleFragment.this).mode(2)
                        .requestCode(1002)
                        .start();
            }
        });
    }

    @OnClick(R.id.ll_introduce)
    public void onEditIntroduce() {
        presenter.editIntroduction();
    }

    @OnClick(R.id.bt_export)
    public void onExport() {
        String mailTo = edKindleEmail.getText().toString().trim();
        // Rejects the address only when it fails the platform email pattern and also lacks the
        // "@kindle.com" suffix; e.g. a value with no "@" fails both and shows the error, then
        // returns before anything is saved or hidden.
        if (!Patterns.EMAIL_ADDRESS.matcher(mailTo).matches() && !mailTo.endsWith("@kindle.com")) {
            ToastUtils.showErrorRes(requireContext(), R.string.email_error).show();
            return;
        }

        // Saved before export because shareFile reads the recipient back from settings rather than
        // from this field.
        AppSettings.getInstance().setKindleEmail(mailTo);
        // Hidden to block a second export while one runs; shareFile or showError shows it again.
        btExport.setVisibility(View.GONE);
        ExportConfig.Builder builder = new ExportConfig.Builder();
        builder.showChapterName(isOptionChecked(cbShowChapName));
        builder.showTocPage(isOptionChecked(cbShowTocPage));
        builder.forKindle(true);
        // Original text is used unless the translate option is both visible and checked.
        builder.useOriginalText(!isOptionChecked(cbExportTranslate));
        builder.name(edName.getText().toString());
        builder.author(edAuthor.getText().toString());
        builder.cover(coverUri);
        // The introduction choice goes as its own argument rather than through the builder.
        presenter.export(0, isOptionChecked(cbShowIntroduction), builder);
    }

}
