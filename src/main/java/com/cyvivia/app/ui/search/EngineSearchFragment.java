/*
 * Runs a search screen for one extension. Each change to the text goes to an EngineSearchPresenter
 * built from the "extension.id" argument, and submitting goes to it as well. The presenter answers
 * through the EngineSearchView callbacks, which fill a grid of suggestions and a single-column
 * result list. The result list's reload, refresh and load-more events, and the actions on the
 * empty and error screens, go back to the presenter, mostly as a new search of the current text.
 * Taps leave the screen: a book opens the reader, a plugin opens a browser page and a result opens
 * the detail screen, while a keyword fills the box and searches.
 */
package com.cyvivia.app.ui.search;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.ui.browser.BrowserFragment;
import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.ui.homesearch.HomeSearchAdapter;
import com.cyvivia.app.ui.homesearch.HomeSearchSuggestAdapter;
import com.cyvivia.app.widget.SearchView;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.List;

import unnamed.PresenterFragment;
import unnamed.Completable;
import unnamed.EngineSearchContract;
import unnamed.DisplayUtils;
import unnamed.DiffableItem;
import unnamed.DividerBuilder;
import unnamed.EngineSearchPresenter;
import unnamed.KeyboardUtils;
import unnamed.FragmentNavigator;
import unnamed.EngineSearchView;
import unnamed.SearchResultItem;
import unnamed.SearchBookItem;
import unnamed.PluginItem;
import unnamed.ThemeUtils;

public class EngineSearchFragment extends PresenterFragment<EngineSearchContract> implements EngineSearchView, Completable,
    HomeSearchSuggestAdapter.SuggestListener,
    StateRecyclerView.StateRefreshListener,
    StateRecyclerView.StateLoadMoreListener,
    StateRecyclerView.StateReloadListener {
    @BindView(R.id.search_view)
    public SearchView searchView;
    @BindView(R.id.list_result)
    public StateRecyclerView listResult;
    @BindView(R.id.list_suggest)
    public RecyclerView listSuggest;


    public HomeSearchAdapter resultAdapter;
    public HomeSearchSuggestAdapter suggestAdapter;


    /**
     * Builds the bundle this fragment expects. createPresenter reads "extension.id" back through
     * getArguments(), so a fragment created without any arguments bundle throws a
     * NullPointerException there.
     */
    public static Bundle createArguments(String extensionId) {
        Bundle bundle = new Bundle();
        bundle.putString("extension.id", extensionId);

        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_engine_search;
    }

    @Override
    public EngineSearchContract createPresenter() {
        return new EngineSearchPresenter(getArguments().getString("extension.id"));
    }

    @Override
    public void showSuggestions(List<DiffableItem> suggests) {
        // An empty list hides the grid, but the list is still submitted, so the adapter holds the
        // empty list too.
        listSuggest.setVisibility(suggests.isEmpty() ? View.GONE : View.VISIBLE);
        suggestAdapter.submitList(suggests);
    }

    @Override
    public void showLoading() {
        listResult.setState(0);
    }

    @Override
    public void showResults(List<DiffableItem> results) {
        // With no results, the message formats the current search text into the string as HTML,
        // and its action only schedules the keyboard. The items are still set afterwards, so an
        // empty list replaces the old results.
        if (results.isEmpty()) {
            listResult.setNoDataState(Html.fromHtml(getString(R.string.no_search_result, searchView.getText())),
                R.drawable.bg_search_empty, getString(R.string.search), this::clearSearchInput);
            listResult.setState(3);
        } else {
            listResult.setState(1);
        }

        listResult.setItems(results);
    }

    @Override
    public void showNetworkError() {
        // Both error paths set state 2 and differ only in the message. Each retry action searches
        // the current text again.
        listResult.setNoDataState(getString(R.string.network_error),
            R.drawable.bg_error_network,
            getString(R.string.reload), this::retrySearchOnNetworkError);
        listResult.setState(2);
    }

    @Override
    public void showError() {
        listResult.setNoDataState(getString(R.string.error_load),
            R.drawable.bg_error_network,
            getString(R.string.reload), this::retrySearchOnReload);
        listResult.setState(2);
    }

    @Override
    public void hideSuggestions() {
        listSuggest.setVisibility(View.GONE);
    }

    // Closes an open suggestion list first and reports that it was handled.
    @Override
    public boolean isDone() {
        if (listSuggest.getVisibility() == View.VISIBLE) {
            listSuggest.setVisibility(View.GONE);
            return true;
        }

        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Results are one column; suggestions form a grid whose column count comes from
        // DisplayUtils.getSpanCount.
        listResult.setLayoutManager(new LinearLayoutManager(requireActivity()));
        listSuggest.setLayoutManager(
            new GridLayoutManager(requireActivity(), DisplayUtils.getSpanCount(requireActivity()))
        );


        listResult.setAdapter(resultAdapter = new HomeSearchAdapter());
        // The fragment itself takes reload, refresh and load more, and forwards them to
        // presenter.search with the current text, presenter.refresh and presenter.loadMore.
        listResult.setOnReloadListener(this);
        listResult.setOnRefreshListener(this);
        listResult.setOnLoadMoreListener(this);
        listResult.addItemDecoration(
            new DividerBuilder.SimpleRecyclerDividerBuilder(requireActivity())
                .setColor(ThemeUtils.getAttrColor(R.attr.colorBackgroundLight))
                .setSizeRes(R.dimen.one_dp).build()
        );
        // Result taps go to openDetail, which ignores any item that is not a SearchResultItem.
        resultAdapter.setClickListener(this::openDetail);

        // suggestAdapter is assigned only here, so a showSuggestions call before onViewCreated
        // would throw a NullPointerException.
        listSuggest.setAdapter(suggestAdapter = new HomeSearchSuggestAdapter());
        suggestAdapter.setListener(this);

        searchView.setAlwaysOpen(true);
        // The hint always formats the fixed name "Google", whatever extension id was passed.
        searchView.setHint(getString(R.string.search_plugin_hint, "Google"));
        // Each change to the text goes to onQueryChanged, and submitting goes to onQuerySubmitted.
        searchView.setTextListener(new SearchView.SearchViewTextListener() {
            @Override
            public void onSearchTextChanged(String query) {
                presenter.onQueryChanged(query);
            }

            @Override
            public void onSearchSubmitted(String text) {
                presenter.onQuerySubmitted(text);
            }
        });

    }

    @Override
    public void onReload() {
        presenter.search(searchView.getText());
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }


    @Override
    public void onBookClick(SearchBookItem book) {
        // Hides the keyboard before leaving for the reader, which is opened by the book's id
        // together with its source id.
        searchView.hideKeyboard();
        ReadActivity.openBook(requireActivity(), book.getBookId(), book.getSourceId());
    }

    @Override
    public void onKeywordClick(String keyword) {
        // Fills the box with the tapped keyword and searches that same string directly, rather
        // than reading it back from the box.
        searchView.setText(keyword);
        presenter.search(keyword);
        searchView.hideKeyboard();
    }

    @Override
    public void onPluginClick(PluginItem plugin) {
        FragmentNavigator.open(
            requireActivity(), BrowserFragment.class, BrowserFragment.newArguments(plugin.getUrl()));
        KeyboardUtils.hideKeyboard(searchView);
    }

    @Override
    public void onKeyDelete(String keyword) {
        // Passes the current query along with the keyword to remove.
        presenter.deleteKeyword(searchView.getText(), keyword);
    }

    private void clearSearchInput(View view) {
        // Leaves the text as it is and only schedules the keyboard to show, so a new query can be
        // typed.
        searchView.scheduleShowKeyboard();
    }

    private void retrySearchOnReload(View view) {
        presenter.search(searchView.getText());
    }

    private void retrySearchOnNetworkError(View view) {
        presenter.search(searchView.getText());
    }

    /**
     * Only SearchResultItem rows open the detail screen. Their "url" and "plugin.id" come from the
     * item itself, whereas SearchFragment takes the plugin id from its own arguments.
     */
    private void openDetail(View view, DiffableItem item) {
        if (item instanceof SearchResultItem) {
            Bundle bundle = new Bundle();
            SearchResultItem data = (SearchResultItem) item;

            bundle.putString("url", data.getUrl());
            bundle.putString("plugin.id", data.getPluginId());
            FragmentNavigator.open(requireActivity(), DetailFragment.class, bundle);
        }
    }


}
