/*
 * The reader screen for EPUB files supplies an EPUB-specific book source and layout to
 * ReadActivity and overrides several of its hooks. The bound selection view serves as the gesture
 * popup, and the more button opens MorePopupWindow anchored below the tapped view. Hiding the
 * panels also opens a file information dialog for the current book path.
 */
package com.cyvivia.app.reader.epub;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.dialogs.FileInfoDialog;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.reader.epub.more.MorePopupWindow;

import java.io.File;

import unnamed.BookEntity;
import unnamed.BookSource;
import unnamed.EpubBookSource;
import unnamed.GestureCallback;
import unnamed.ToastUtils;

public class EpubActivity extends ReadActivity {
  @BindView(R.id.selection_popup_view)
  public GestureCallback selectionPopupView;

  /**
   * Wraps the given path in an EpubBookSource; the path is not checked here.
   */
  @Override
  public BookSource createBookSource(String bookPath) {
    return new EpubBookSource(bookPath);
  }

  @Override
  public GestureCallback createPopup() {
    return selectionPopupView;
  }

  /**
   * In this activity the hook shows the error_book toast and then finishes the activity.
   */
  @Override
  public void hideRefreshing() {
    ToastUtils.error(this, R.string.error_book)
        .show();
    finish();
  }

  @Override
  public void openBook(BookEntity book) {
    super.openBook(book);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void openMorePopup(View view) {
    new MorePopupWindow(this).showAsDropDown(view);
  }

  @Override
  public void hidePanels() {
    super.hidePanels();
    // bookPath is inherited from ReadActivity; the dialog opens after the base class has hidden
    // the panels.
    new FileInfoDialog(this, new File(bookPath)).show();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_read_epub;
  }
}
