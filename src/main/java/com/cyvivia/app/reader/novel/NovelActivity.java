/*
 * Supplies the novel-specific pieces that ReadActivity asks for: a LocalBookSource built from the
 * book id, the layout, the selection popup view bound from that layout, and the more menu. Opening
 * a book also reports its name and source to CrashReporter, and hidePanels moves to the detail
 * screen for the same book.
 */
package com.cyvivia.app.reader.novel;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.reader.core.views.more.MorePopupWindow;
import com.cyvivia.app.ui.detail.DetailFragment;

import unnamed.CrashReporter;
import unnamed.BookEntity;
import unnamed.BookSource;
import unnamed.FragmentNavigator;
import unnamed.GestureCallback;
import unnamed.LocalBookSource;
import unnamed.ToastUtils;

public class NovelActivity extends ReadActivity {

    @BindView(R.id.selection_popup_view)
    public GestureCallback selectionPopupView;

    @Override
    public void hideRefreshing() {
        // Shows the book error message and then closes this activity.
        ToastUtils.makeText(this, R.string.error_book).show();
        finish();
    }

    @Override
    public BookSource createBookSource(String bookId) {
        return new LocalBookSource(bookId);
    }

    @Override
    public GestureCallback createPopup() {
        // Returns the field set by NovelActivity_ViewBinding, so it is non-null only after that
        // binding has run.
        return selectionPopupView;
    }

    @Override
    public void openBook(BookEntity book) {
        super.openBook(book);
        // Runs after super.openBook, so nothing is reported if the base class throws while opening
        // the book.
        CrashReporter.report(this, book.getName(), book.getBookSource());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_novel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void openMorePopup(View v) {
        // tutorialActive holds the book's hide-chapter-names flag (setFavorite); the menu takes the
        // show flag.
        new MorePopupWindow(this, !tutorialActive).showAsDropDown(v);
    }

    @Override
    public void hidePanels() {
        // The detail screen receives the current book id under the key "id".
        Bundle args = new Bundle();
        args.putString("id", getBookId());
        FragmentNavigator.navigate(this, DetailFragment.class, args);
    }
}
