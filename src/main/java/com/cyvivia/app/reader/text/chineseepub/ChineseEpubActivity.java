package com.cyvivia.app.reader.text.chineseepub;

import android.view.View;

import com.cyvivia.app.reader.chinese.ChineseActivity;

import unnamed.BookSource;
import unnamed.ChapterReaderPresenter;
import unnamed.EpubBookSource;
import unnamed.ReaderActions;

/**
 * Reader screen for Chinese epub books: keeps the Chinese reader behaviour and swaps in an epub
 * presenter and menu.
 */
public class ChineseEpubActivity extends ChineseActivity {
    /** This reader opens EPUB files only, never a PDF. */
    public final boolean isPDF = false;

    /**
     * The pages come from the EPUB file, as in EpubActivity; the Chinese pages convert them.
     */
    @Override
    public BookSource createBookSource(String bookPath) {
        return new EpubBookSource(bookPath);
    }

    @Override
    public ReaderActions createPresenter(String bookId) {
        return new ChapterReaderPresenter(bookSource, bookId);
    }

    @Override
    public void openMorePopup(View anchor) {
        // A new popup is built on every open, so its colours come from the theme at that moment.
        new MorePopupWindow(this, isPDF).showAsDropDown(anchor);
    }
}
