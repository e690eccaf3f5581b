/*
 * Shows a novel in the shared reader screen: it supplies a NovelPresenter for the book URL, the
 * novel layout and its bound selection popup, and adds novel actions on top of ReadActivity.
 * Selected text leads to sharing the chapter, errors close the screen after a toast, and the
 * overflow and detail actions open a popup or the book's detail fragment.
 */
package com.cyvivia.app.reader.text.novel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.reader.core.views.more.MorePopupWindow;
import com.cyvivia.app.ui.detail.DetailFragment;

import unnamed.AppToast;
import unnamed.Navigator;
import unnamed.NovelPresenter;
import unnamed.ReadChapter;
import unnamed.ReadPresenter;
import unnamed.SelectionPopup;
import unnamed.ShareHelper;

public class NovelActivity extends ReadActivity {

    @BindView(R.id.selection_popup_view)
    SelectionPopup selectionPopupView;

    @Override
    public ReadPresenter createPresenter(String url) {
        return new NovelPresenter(url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_novel;
    }

    @Override
    public SelectionPopup getSelectionPopupView() {
        return selectionPopupView;
    }

    @Override
    public void onTextSelected(ReadChapter chapter) {
        // Base handling runs first, then the chapter's name and full content, not just the
        // selection, go to ShareHelper.
        super.onTextSelected(chapter);
        ShareHelper.share(this, chapter.getName(), chapter.getContent());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void openMorePopup(View anchor) {
        new MorePopupWindow(this, presenter).showAsDropDown(anchor);
    }

    @Override
    public void showError(String error) {
        // A null or empty message falls back to the generic book error string.
        AppToast.make(this, TextUtils.isEmpty(error) ? getString(R.string.error_book) : error, 1).show();
        // Closing the reader here means any reported error ends the reading session.
        finish();
    }

    @Override
    public void openDetail() {
        Navigator.openFragment(this, DetailFragment.class, DetailFragment.newArgs(getBookId()));
    }

}
