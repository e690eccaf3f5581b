package com.cyvivia.app.reader.text.chineseepub;

import android.view.View;

import com.cyvivia.app.reader.text.chinese.ChineseActivity;

import unnamed.ChineseEpubPresenter;
import unnamed.ReadPresenter;

/**
 * Reader screen for Chinese epub books: keeps the Chinese reader behaviour and swaps in an epub
 * presenter and menu.
 */
public class ChineseEpubActivity extends ChineseActivity {
    @Override
    public ReadPresenter createPresenter(String bookId) {
        return new ChineseEpubPresenter(bookId);
    }

    @Override
    public void openMorePopup(View anchor) {
        // A new popup is built on every open, so its colours come from the theme at that moment.
        new MorePopupWindow(this, isPDF).showAsDropDown(anchor);
    }
}
