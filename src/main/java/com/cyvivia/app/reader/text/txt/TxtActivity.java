/*
 * Reuses the EPUB reader activity for plain-text books by supplying a TxtBookSource built from the
 * book path.
 */
package com.cyvivia.app.reader.text.txt;

import com.cyvivia.app.reader.text.epub.EpubActivity;

import unnamed.BookSource;
import unnamed.TxtBookSource;

public class TxtActivity extends EpubActivity {
    @Override
    public BookSource createSource(String bookPath) {
        return new TxtBookSource(bookPath);
    }

}
