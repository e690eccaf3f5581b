/*
 * Hosts the home search screen: a search box, a grid of suggestions and a tabbed pager of result
 * pages. Typed and submitted text goes to the presenter, and showSuggestions is where suggestion
 * lists come back in. Taps in the grid return through the SuggestListener callbacks, which open a
 * book in the reader, open a plugin URL in the browser, or run a chosen keyword on every site
 * search and Google search page. onViewCreated relies on the bound view fields already being set,
 * and isDone hides an open suggestion list and reports whether it did.
 */
package com.cyvivia.app.ui.homesearch;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.ui.browser.BrowserFragment;
import com.cyvivia.app.ui.homesearch.extensions.ExtensionEnabledFragment;
import com.cyvivia.app.widget.SearchView;

import java.util.List;

import unnamed.PresenterFragment;
import unnamed.SearchBookItem;
import unnamed.Completable;
import unnamed.DiffableItem;
import unnamed.DisplayUtils;
import unnamed.FragmentNavigator;
import unnamed.GoogleSearchFragment;
import unnamed.HomeSearchPresenter;
import unnamed.HomeSearchPresenterImpl;
import unnamed.HomeSearchView;
import unnamed.KeyboardUtils;
import unnamed.PluginItem;
import unnamed.SearchPagerAdapter;
import unnamed.SiteSearchFragment;
import unnamed.TypefaceUtils;
import unnamed.UiUtils;

public class HomeSearchFragment extends PresenterFragment<HomeSearchPresenter>
        implements HomeSearchView, Completable, HomeSearchSuggestAdapter.SuggestListener {

    @BindView(R.id.search_view)
    public SearchView searchView;

    @BindView(R.id.search_pager)
    public ViewPager searchPager;

    @BindView(R.id.tab_search)
    public TabLayout searchTab;

    @BindView(R.id.list_suggest)
    public RecyclerView listSuggest;

    /**
     * Created in onViewCreated and null before it, so showSuggestions must not run earlier.
     */
    public HomeSearchSuggestAdapter suggestAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_search;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Suggest list
        listSuggest.setLayoutManager(new GridLayoutManager(requireActivity(), DisplayUtils.getSpanCount(requireActivity())));
        // The adapter is stored before setListener so that clicks reach this fragment; without a
        // listener the adapter drops every click.
        listSuggest.setAdapter(suggestAdapter = new HomeSearchSuggestAdapter());
        suggestAdapter.setListener(this);

        // Search view
        searchView.setHint(R.string.search_hint);
        // Every text change and submit goes straight to the presenter; the fragment keeps no query
        // state of its own.
        searchView.setTextListener(new SearchView.SearchViewTextListener() {
            @Override
            public void onSearchTextChanged(String text) {
                presenter.onQueryChanged(text);
            }

            @Override
            public void onSearchSubmitted(String text) {
                presenter.onQuerySubmitted(text);
            }
        });
        searchView.setAlwaysOpen(true);

        // Search view pager
        searchPager.setAdapter(new SearchPagerAdapter(getChildFragmentManager()));
        // setupWithViewPager builds the tabs from the pager adapter, so the adapter must be set on
        // the line before.
        searchTab.setupWithViewPager(searchPager);

        // Runs after setupWithViewPager because the tabs it styles are created there.
        UiUtils.applyTabTypeface(searchTab, TypefaceUtils.getTypeface());
    }

    @Override
    public void onBookClick(SearchBookItem item) {
        // The keyboard is closed before the reader opens; the book is identified by its book ID
        // and source ID together.
        searchView.hideKeyboard();
        ReadActivity.openBook(requireActivity(), item.getBookId(), item.getSourceId());
    }

    @Override
    public void onPluginClick(PluginItem item) {
        FragmentNavigator.openWithArgs(requireActivity(), BrowserFragment.class, BrowserFragment.newArguments(item.getUrl()));
        KeyboardUtils.hideKeyboard(searchView);
    }

    @Override
    public void onKeywordClick(String keyword) {
        // The suggestion list is hidden first. The box then shows the keyword, the presenter gets
        // it, and the keyboard closes.
        listSuggest.setVisibility(View.GONE);
        searchView.setText(keyword);
        presenter.onKeywordSelected(keyword);
        searchView.hideKeyboard();
        // Each child page that is a SiteSearchFragment or GoogleSearchFragment runs the same
        // keyword. Other child fragments are skipped.
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof SiteSearchFragment) {
                ((SiteSearchFragment) f).search(keyword);
            } else if (f instanceof GoogleSearchFragment) {
                ((GoogleSearchFragment) f).search(keyword);
            }
        }
    }

    @Override
    public void onKeyDelete(String keyword) {
        // The current box text is passed along with the keyword to delete.
        presenter.deleteKeyword(searchView.getText(), keyword);
    }

    @Override
    public HomeSearchPresenter createPresenter() {
        return new HomeSearchPresenterImpl();
    }

    @Override
    public void showSuggestions(List<DiffableItem> items) {
        // An empty list hides the grid and a non-empty one shows it; items must be non-null.
        listSuggest.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        suggestAdapter.submitList(items);
    }

    @OnClick(R.id.iv_filter)
    public void onFilter() {
        FragmentNavigator.open(requireActivity(), ExtensionEnabledFragment.class);
    }

    @Override
    public boolean isDone() {
        // Returns true only after hiding a visible list. A list that is GONE or INVISIBLE is left
        // as it is, and the method returns false.
        if (listSuggest.getVisibility() == View.VISIBLE) {
            listSuggest.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
