/*
 * Reading screen for EPUB books. It gives ReadActivity the layout, an EpubPresenter for the book
 * id and the bound selection popup, opens the epub overflow menu, and closes the screen on any
 * reported error.
 */
package com.cyvivia.app.reader.text.epub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.reader.text.epub.more.MorePopupWindow;

import unnamed.EpubPresenter;
import unnamed.ReadChapter;
import unnamed.ReadPresenter;
import unnamed.SelectionPopup;
import unnamed.Toast;

public class EpubActivity extends ReadActivity {
    /**
     * Assigned by EpubActivity_ViewBinding and returned by getSelectionPopupView; it is null
     * before binding and after unbind.
     */
    @BindView(R.id.selection_popup_view)
    SelectionPopup selectionPopupView;

    @Override
    public ReadPresenter createPresenter(String bookId) {
        return new EpubPresenter(bookId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_epub;
    }

    @Override
    public SelectionPopup getSelectionPopupView() {
        return selectionPopupView;
    }

    @Override
    public void onBookReady() {
    }

    @Override
    public void onChapterLoaded(ReadChapter chapter) {
        super.onChapterLoaded(chapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void openMorePopup(View actionView) {
        new MorePopupWindow(this).showAsDropDown(actionView);
    }

    @Override
    public void showError(String err) {
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the
        // error_book string.
        Toast.makeText(this,
                TextUtils.isEmpty(err)
                        ? getString(R.string.error_book)
                        : err
        ).show();
        // The screen finishes after every error, whether or not a message was given.
        finish();
    }
}
