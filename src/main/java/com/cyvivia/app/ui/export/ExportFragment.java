/*
 * Lets the user set up and start an export of one book. The book id arrives under "book.id" and
 * selects the ChapterDownloadPresenter. onViewCreated styles the progress bar and asks the
 * presenter for book info and chapters, and the presenter answers through the view callbacks
 * below. showChapterInfo fills the title fields, the cover and the format list. The list position
 * indexes formatCodes, and updateOptionVisibility shows only the check boxes that apply to the
 * chosen code. onExport reads the visible boxes and the text fields into ChapterSource.Options and
 * passes them, with the format code, to the presenter.
 */
package com.cyvivia.app.ui.export;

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

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.download.DownloadService;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.FontEditText;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.ProgressButton;
import com.cyvivia.app.widget.setting.CheckBoxLayout;
import com.cyvivia.app.widget.setting.ListLayout;

import unnamed.AppConfig;
import unnamed.BaseDialog;
import unnamed.PresenterFragment;
import unnamed.BookEntity;
import unnamed.ChapterDownloadContract;
import unnamed.ChapterDownloadPresenter;
import unnamed.ChapterSource;
import unnamed.DisplayUtils;
import unnamed.DownloadView;
import unnamed.ImageLoader;
import unnamed.ImagePicker;
import unnamed.ThemeUtils;
import unnamed.ToastUtils;

public final class ExportFragment
      extends PresenterFragment<ChapterDownloadContract>
      implements DownloadView {

   @BindView(R.id.iv_left)
   public ImageView ivLeft;

   @BindView(R.id.iv_cover)
   public ImageView ivCover;

   @BindView(R.id.ed_name)
   public FontEditText edName;

   @BindView(R.id.ed_author)
   public FontEditText edAuthor;

   @BindView(R.id.ll_introduce)
   public LinearLayout llIntroduce;

   @BindView(R.id.tv_chap_size)
   public FontTextView tvChapSize;

   @BindView(R.id.ll_list)
   public LinearLayout llList;

   @BindView(R.id.ll_export_format)
   public ListLayout llExportFormat;

   @BindView(R.id.divider_export_format)
   public View dividerExportFormat;

   @BindView(R.id.cb_export_type)
   public CheckBoxLayout cbExportType;

   @BindView(R.id.divider_export_type)
   public View dividerExportType;

   @BindView(R.id.cb_show_chap_name)
   public CheckBoxLayout cbShowChapName;

   @BindView(R.id.divider_show_chap_name)
   public View dividerShowChapName;

   @BindView(R.id.cb_show_toc_page)
   public CheckBoxLayout cbShowTocPage;

   @BindView(R.id.divider_show_toc_page)
   public View dividerShowTocPage;

   @BindView(R.id.cb_export_translate)
   public CheckBoxLayout cbExportTranslate;

   @BindView(R.id.divider_export_translate)
   public View dividerExportTranslate;

   @BindView(R.id.bt_export)
   public FlatButton btExport;

   @BindView(R.id.progress)
   public ProgressButton progress;

   @BindView(R.id.cb_show_introduction)
   public CheckBoxLayout cbShowIntroduction;

   @BindView(R.id.divider_show_introduction)
   public View dividerShowIntroduction;

   /**
    * Cover sent with the export. showChapterInfo sets it from the book's cover string when that
    * string is non-empty, a picked image in onActivityResult replaces it, and it stays null if
    * neither happens.
    */
   public Uri coverUri;
   /**
    * Maps each position of llExportFormat to a format code. Comics get {0, 1, 3} and other books
    * {0, 2, 3}, so the same position can mean different codes.
    */
   public int[] formatCodes;

   @Override
   public int getLayoutId() {
      return R.layout.fragment_export;
   }

   @Override
   public ChapterDownloadContract createPresenter() {
      Bundle args = getArguments();

      // The fragment expects arguments holding "book.id". updateProgress passes the same id on to
      // ChapterListDialogFragment.
      String bookId = args.getString("book.id");
      return new ChapterDownloadPresenter(bookId);
   }

   @Override
   public void onViewCreated(@NonNull View view,
                             @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      progress.setBackgroundColor(ThemeUtils.getColorAttr(R.attr.colorBackgroundLight));
      progress.setProgressColor(ThemeUtils.getColorAttr(R.attr.colorTabPrimary));
      progress.setRadius(DisplayUtils.dpToPx(6.0F));
      // showChapterInfo fills formatCodes and the format list. Export does nothing before it has
      // run.
      presenter.loadChapterInfo();
      presenter.loadChapters();
   }

   @OnClick(R.id.iv_left)
   public void onBack() {
      goBack();
   }

   @OnClick(R.id.iv_cover)
   public void onChangeCover() {
      // The image picker opens only from onPermissionGranted, so if READ_EXTERNAL_STORAGE is
      // denied nothing happens. The picked image comes back through onActivityResult.
      Dexter
            .withContext(getContext())
            .withPermission("android.permission.READ_EXTERNAL_STORAGE")
            .withListener(new BasePermissionListener() {
               @Override
               public void onPermissionGranted(PermissionGrantedResponse response) {
                  super.onPermissionGranted(response);
                  ImagePicker picker = ImagePicker.with(ExportFragment.this);
                  picker.setMode(2);
                  picker.setRequestCode(1002);
                  picker.start();
               }
            })
            .check();
   }

   @OnClick(R.id.ll_introduce)
   public void onEditIntroduce() {
      // The fragment only forwards the click and keeps no title state of its own.
      presenter.updateTitle();
   }

   @OnClick(R.id.bt_export)
   public void onExport() {
      // Guards the formatCodes lookup below. Without this check there would be no mapping from
      // list position to format code.
      if (formatCodes == null) {
         return;
      }
      Dexter
            .withContext(getContext())
            .withPermissions("android.permission.READ_EXTERNAL_STORAGE",
                  "android.permission.WRITE_EXTERNAL_STORAGE")
            .withListener(new BaseMultiplePermissionsListener() {
               @Override
               public void onPermissionsChecked(MultiplePermissionsReport report) {
                  super.onPermissionsChecked(report);
                  // The button stays hidden until the presenter reports back through showError or
                  // showExportPath, which show it again. This blocks a second export while one
                  // is running.
                  btExport.setVisibility(View.GONE);
                  // Each flag reads its box through isVisibleAndChecked. The header and whitespace
                  // flags take the inverse of their box.
                  ChapterSource.Options options = new ChapterSource.Options();
                  options.setDropFooter(isVisibleAndChecked(cbShowChapName));
                  options.setKeepImages(isVisibleAndChecked(cbShowTocPage));
                  options.setDropHeader(!isVisibleAndChecked(cbExportType));
                  options.setTrimWhitespace(!isVisibleAndChecked(cbExportTranslate));
                  // Subtitle and author are taken as typed. showChapterInfo prefilled them from
                  // the book or from its translation.
                  options.setSubtitle(edName.getText().toString());
                  options.setAuthor(edAuthor.getText().toString());
                  options.setCover(coverUri);
                  // The list position is translated to a format code here. For example, position 1
                  // sends code 2 for a normal book and code 1 for a comic.
                  presenter.startExport(
                        formatCodes[llExportFormat.getPosition()],
                        isVisibleAndChecked(cbShowIntroduction),
                        options
                  );
               }
            })
            .check();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // On RESULT_OK, the returned data Uri replaces coverUri and is shown rounded with a 3 dp
      // corner.
      if (resultCode == Activity.RESULT_OK) {
         coverUri = data.getData();
         ImageLoader.loadRounded(getContext(), coverUri, DisplayUtils.dpToPx(3.0F), ivCover);
      }
   }

   /**
    * Positive-button handler for the title dialog. It sends the edited text to the presenter, then
    * closes the dialog.
    */
   private void saveEditedTitle(EditText editText, BaseDialog dialog, View view) {
      presenter.setTitle(editText.getText().toString());
      dialog.dismiss();
   }

   /**
    * Keeps the list selection and the option boxes in step. For example, position 2 of a normal
    * book maps to code 3 and shows every option box.
    */
   private void applyFormat(int position) {
      llExportFormat.setPosition(position);
      updateOptionVisibility(formatCodes[position]);
   }

   /**
    * Takes a format code, not a list position. Code 0 hides only the export-type box, code 1 hides
    * all four option boxes, code 2 shows only chapter name and export type, and code 3 shows all
    * four. Each divider follows its box. Unknown codes change nothing, and the translate box is
    * not touched here.
    */
   public final void updateOptionVisibility(int format) {
      switch (format) {
         case 0:
            cbShowChapName.setVisibility(View.VISIBLE);
            dividerShowChapName.setVisibility(View.VISIBLE);
            cbShowTocPage.setVisibility(View.VISIBLE);
            dividerShowTocPage.setVisibility(View.VISIBLE);
            cbExportType.setVisibility(View.GONE);
            dividerExportType.setVisibility(View.GONE);
            cbShowIntroduction.setVisibility(View.VISIBLE);
            dividerShowIntroduction.setVisibility(View.VISIBLE);
            break;

         case 1:
            cbShowChapName.setVisibility(View.GONE);
            dividerShowChapName.setVisibility(View.GONE);
            cbExportType.setVisibility(View.GONE);
            dividerExportType.setVisibility(View.GONE);
            cbShowTocPage.setVisibility(View.GONE);
            dividerShowTocPage.setVisibility(View.GONE);
            cbShowIntroduction.setVisibility(View.GONE);
            dividerShowIntroduction.setVisibility(View.GONE);
            break;

         case 2:
            cbShowChapName.setVisibility(View.VISIBLE);
            dividerShowChapName.setVisibility(View.VISIBLE);
            cbExportType.setVisibility(View.VISIBLE);
            dividerExportType.setVisibility(View.VISIBLE);
            cbShowTocPage.setVisibility(View.GONE);
            dividerShowTocPage.setVisibility(View.GONE);
            cbShowIntroduction.setVisibility(View.GONE);
            dividerShowIntroduction.setVisibility(View.GONE);
            break;

         case 3:
            cbShowChapName.setVisibility(View.VISIBLE);
            dividerShowChapName.setVisibility(View.VISIBLE);
            cbShowTocPage.setVisibility(View.VISIBLE);
            dividerShowTocPage.setVisibility(View.VISIBLE);
            cbExportType.setVisibility(View.VISIBLE);
            dividerExportType.setVisibility(View.VISIBLE);
            cbShowIntroduction.setVisibility(View.VISIBLE);
            dividerShowIntroduction.setVisibility(View.VISIBLE);
            break;

         default:
            break;
      }
   }

   // Implement view.

   @Override
   public void showChapterInfo(BookEntity book) {
      // The cover string goes to the image loader unchecked, but only a non-empty one becomes
      // coverUri. With an empty string, an earlier coverUri is kept.
      ImageLoader.loadRounded(getContext(), book.getCover(), DisplayUtils.dpToPx(3.0F), ivCover);
      if (!TextUtils.isEmpty(book.getCover())) {
         coverUri = Uri.parse(book.getCover());
      }

      // Book type 5 with auto-translate on is the only case that shows the translate box and
      // prefills the translated name and author. Every other case uses the original name and
      // author.
      if (book.getBookType() == 5) {
         if (AppConfig.getInstance().isAutoTranslate()) {
            cbExportTranslate.setVisibility(View.VISIBLE);
            dividerExportTranslate.setVisibility(View.VISIBLE);
            edName.setText(book.getNameTrans());
            edAuthor.setText(book.getAuthorTrans());
         } else {
            edName.setText(book.getName());
            edAuthor.setText(book.getAuthor());
         }
      } else {
         edName.setText(book.getName());
         edAuthor.setText(book.getAuthor());
      }

      String[] listFormat;
      // Type 2 books get the comic format list and codes {0, 1, 3}. They start with the
      // introduction, chapter-name and cbShowTocPage boxes unchecked.
      if (book.getBookType() == 2) {
         listFormat = getResources().getStringArray(R.array.export_format_comic);
         formatCodes = new int[]{0, 1, 3};

         cbShowIntroduction.setChecked(false);
         cbShowChapName.setChecked(false);
         cbShowTocPage.setChecked(false);
      } else {
         listFormat = getResources().getStringArray(R.array.export_format);
         formatCodes = new int[]{0, 2, 3};
      }

      // Both code arrays start with 0, so selecting position 0 and showing the options for code 0
      // matches what applyFormat does for that position.
      llExportFormat.setEntries(listFormat);
      llExportFormat.setPosition(0);
      llExportFormat.setOnSelectChangeListener(this::applyFormat);
      updateOptionVisibility(0);
   }

   @Override
   public void updateProgress(int offset, int total) {
      tvChapSize.setText(offset + "/" + total);
      // The chapter list is clickable only while offset is below total. For example, 120/150
      // attaches the listener and 150/150 removes it.
      if (offset < total) {
         llList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The dialog is shown through the child fragment manager, which makes this fragment
               // its parent. ChapterListDialogFragment.onDownload relies on that to reach
               // triggerDownload.
               ChapterListDialogFragment
                     .newInstance(getArguments().getString("book.id"))
                     .show(getChildFragmentManager(), "");
            }
         });
      } else {
         // setOnClickListener makes a view clickable even when passed null, so clickable is
         // switched off separately.
         llList.setOnClickListener(null);
         llList.setClickable(false);
      }
   }

   @Override
   public void showTitle(String title) {
      // Builds a fresh dialog on each call. The edit field is prefilled with the given title, and
      // the heading shows the current name field. Cancel has no handler of its own.
      BaseDialog dialog = new BaseDialog(getContext());
      dialog.setCustomView(R.layout.layout_dialog_edit_text);
      EditText editText = dialog.findViewById(R.id.et_content);
      editText.setText(title);

      dialog.setTitle(edName.getText());
      dialog.setNegativeButton(R.string.cancel, null);
      dialog.setPositiveButton(R.string.ok, view -> saveEditedTitle(editText, dialog, view));
      dialog.show();
   }

   @Override
   public void showPendingError() {
      ToastUtils.showSuccess(getContext(), R.string.add_download_success).show();
   }

   @Override
   public void showError(String msg) {
      btExport.setVisibility(View.VISIBLE);
      ToastUtils.showError(getContext(), msg).show();
   }

   @Override
   public void showExportPath(String path) {
      btExport.setVisibility(View.VISIBLE);
      ToastUtils.showSuccessMessage(getContext(), getString(R.string.export_success, path), Toast.LENGTH_LONG, true).show();
   }

   @Override
   public void showSaved() {
      ToastUtils.showSuccess(getContext(), R.string.add_download_success).show();
      // Unlike showPendingError, this also starts DownloadService's check.
      DownloadService.startCheck(getContext());
   }

   @Override
   public void showChapterResult(float value, String size) {
      progress.setText(size);
      // The int cast truncates toward zero, so 42.9 becomes 42.
      progress.setProgress((int) value);
   }

   /**
    * A box hidden by updateOptionVisibility counts as unchecked whatever its checked state, so
    * options for another format are never sent.
    */
   public final boolean isVisibleAndChecked(CheckBoxLayout checkBoxLayout) {
      return checkBoxLayout.getVisibility() == View.VISIBLE
            && checkBoxLayout.isChecked();
   }

   /**
    * Called from ChapterListDialogFragment.onDownload after that dialog has been dismissed. It
    * only forwards to the presenter.
    */
   public void triggerDownload() {
      presenter.checkDownload();
   }
}
