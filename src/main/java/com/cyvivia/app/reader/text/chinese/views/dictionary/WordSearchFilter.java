/*
 * Accepts a word entry when its index or meaning contains the fragment's lowercase query;
 * loadWords uses it to build the list that showWords stores.
 */
package com.cyvivia.app.reader.text.chinese.views.dictionary;

import unnamed.CollectionUtils;
import unnamed.WordItem;

public class WordSearchFilter implements CollectionUtils.Predicate<WordItem> {

    private final WordManagerFragment fragment;

    public WordSearchFilter(WordManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean accept(WordItem item) {
        // The query is read at each call, so the value current while filtering runs is the one
        // applied.
        return fragment.matchesText(item.getWord(), fragment.query)
                || fragment.matchesText(item.getMeaning(), fragment.query);
    }
}
