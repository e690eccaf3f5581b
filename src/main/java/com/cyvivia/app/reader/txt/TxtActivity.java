/*
 * Reuses the EPUB reader screen for plain-text books by giving it a TxtBookSource as its book
 * source.
 */
package com.cyvivia.app.reader.txt;

import com.cyvivia.app.reader.epub.EpubActivity;

import unnamed.BookSource;
import unnamed.TxtBookSource;

public class TxtActivity extends EpubActivity {

    @Override
    public BookSource createBookSource(String name) {
        return new TxtBookSource(name);
    }
}
