/*
 * Binds the fragment's list, title and search bar into its fields and attaches click handlers that
 * forward the back, more and search buttons to onBack, onShowMore and onShowSearch. unbind
 * reverses every binding and detaches every listener.
 */
package com.cyvivia.app.reader.text.chinese.views.dictionary;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.SearchView;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public class WordManagerFragment_ViewBinding implements Unbinder {
    public WordManagerFragment target;

    public View backButton;
    public View moreButton;
    public View searchButton;

    @UiThread
    public WordManagerFragment_ViewBinding(final WordManagerFragment target, View source) {
        this.target = target;

        target.listWord = Utils.findRequiredViewAsType(source,
                R.id.list_word, "field 'listWord'", StateRecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.searchView = Utils.findRequiredViewAsType(source,
                R.id.search_bar, "field 'searchView'", SearchView.class);
        backButton = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap triggers the action once.
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBack();
            }
        });
        moreButton = Utils.findRequiredView(source, R.id.iv_more, "method 'onShowMore'");
        moreButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onShowMore(view);
            }
        });
        searchButton = Utils.findRequiredView(source, R.id.iv_search, "method 'onShowSearch'");
        searchButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onShowSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second call fail with IllegalStateException instead of
        // touching cleared views, and removing the listeners stops the views from holding the
        // fragment.
        WordManagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listWord = null;
        target.tvTitle = null;
        target.searchView = null;

        backButton.setOnClickListener(null);
        backButton = null;
        moreButton.setOnClickListener(null);
        moreButton = null;
        searchButton.setOnClickListener(null);
        searchButton = null;
    }
}
