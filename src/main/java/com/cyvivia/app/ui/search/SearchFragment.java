/*
 * Searches the novels of one extension. A NovelListPresenter built from the "extension.id"
 * argument loads the history and the results and reports them through the NovelListView callbacks.
 * Typing, history taps and an optional "key" argument all start a search through
 * listBook.reload(), whose registered reload listener searches the current text, while submitting
 * goes to onQuerySubmitted. Results fill a grid whose refresh and load-more events go to the
 * presenter, and a tapped Novel opens the detail screen. presenter.loadData() runs only after
 * onViewCreated has set up the adapters and listeners.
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
import com.cyvivia.app.extensions.models.Novel;
import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.widget.SearchView;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.List;

import unnamed.PresenterFragment;
import unnamed.BookAdapter;
import unnamed.Completable;
import unnamed.DisplayUtils;
import unnamed.DiffableItem;
import unnamed.HistoryAdapter;
import unnamed.FragmentNavigator;
import unnamed.NovelListContract;
import unnamed.NovelListPresenter;
import unnamed.NovelListView;
import unnamed.SuggestionItem;

public final class SearchFragment extends PresenterFragment<NovelListContract> implements
    NovelListView, SearchView.SearchViewVisibilityListener, SearchView.SearchViewTextListener, Completable {

    @BindView(R.id.list_book)
    public StateRecyclerView listBook;
    @BindView(R.id.list_history)
    public RecyclerView listHistory;
    @BindView(R.id.search_view)
    public SearchView searchView;

    public BookAdapter bookAdapter;
    public HistoryAdapter historyAdapter;

    public static Bundle createArguments(String extensionId) {
        Bundle bundle = new Bundle();
        bundle.putString("extension.id", extensionId);

        return bundle;
    }

    /**
     * Adds a "key" keyword. showPluginName then puts it in the box and starts a search.
     */
    public static Bundle createArgumentsWithKey(String extensionId, String key) {
        Bundle bundle = new Bundle();
        bundle.putString("extension.id", extensionId);
        bundle.putString("key", key);

        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public NovelListContract createPresenter() {
        return new NovelListPresenter(getArguments().getString("extension.id"));
    }

    @Override
    public void showHistory(List<DiffableItem> items) {
        listHistory.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        historyAdapter.setItems(items);
    }

    @Override
    public void showBooks(List<DiffableItem> items) {
        // Results always set state 1, and a refresh that is still running is stopped before the
        // new items are set.
        listBook.setState(1);

        if (listBook.isRefreshing()) {
            listBook.setRefresh(false);
        }
        listBook.setItems(items);
    }

    @Override
    public void showError() {
        listBook.setNoDataState(getString(R.string.error_load),
            R.drawable.bg_error_network,
            getString(R.string.reload), this::retrySearchOnError);

        listBook.setState(2);
    }

    @Override
    public void showNetworkError() {
        // Unlike showError, this action is labelled with the search string and calls the presenter
        // through a lambda, but it also searches the current text.
        listBook.setNoDataState(getString(R.string.network_error),
            R.drawable.bg_error_network,
            getString(R.string.search), v -> presenter.search(searchView.getText()));

        listBook.setState(2);
    }

    @Override
    public void showEmptyResult(String query) {
        // The query comes from the presenter rather than from the box, and it is formatted into
        // the message as HTML.
        listBook.setNoDataState(Html.fromHtml(getString(R.string.no_search_result, query)),
            R.drawable.bg_search_empty, getString(R.string.search), this::clearSearchInput);

        listBook.setState(3);
    }

    @Override
    public void hideHistory() {
        listHistory.setVisibility(View.GONE);
    }

    // Closes an open history list first and reports that it was handled.
    @Override
    public boolean isDone() {
        if (listHistory.getVisibility() == View.VISIBLE) {
            listHistory.setVisibility(View.GONE);
            return true;
        }

        return false;
    }

    @Override
    public void showPluginName(String name) {
        searchView.setHint(getString(R.string.search_plugin_hint, name));

        // Starts a search right away when a keyword was passed in the arguments.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("key")) {
            searchView.setText(bundle.getString("key"));
            listBook.reload();
            searchView.hideKeyboard();
        }
    }

    @Override
    public void onSearchShown() {
    }

    @Override
    public void onSearchHidden() {
    }

    @Override
    public void onSearchTextChanged(String input) {
        // Each change to the text calls listBook.reload(). The reload listener registered in
        // onViewCreated is retrySearch, which searches the current text.
        listBook.reload();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchView.setAlwaysOpen(true);
        searchView.setTextListener(this);
        searchView.setListener(this);

        int spanWidth = DisplayUtils.getSpanCount(requireActivity());
        listBook.setLayoutManager(new GridLayoutManager(requireActivity(), spanWidth));
        // bookAdapter and historyAdapter are created only in this method, so showHistory depends
        // on onViewCreated having run.
        listBook.setAdapter(bookAdapter = new BookAdapter());
        bookAdapter.setOnItemClickListener((v, item) -> openNovelDetail(v, item));
        listBook.setOnLoadMoreListener(() -> loadNextPage());
        listBook.setOnRefreshListener(() -> refreshResults());
        listBook.setOnReloadListener(this::retrySearch);
        listHistory.setLayoutManager(new LinearLayoutManager(requireActivity()));
        listHistory.setAdapter(historyAdapter = new HistoryAdapter());
        historyAdapter.setOnItemClickListener((v, item) -> openHistoryItem(v, item));
        // A history row's delete action goes to searchFromHistory, which removes that keyword
        // through the presenter.
        historyAdapter.setOnDeleteListener(this::searchFromHistory);

        // Called last, after the adapters and listeners exist, so any data the presenter reports
        // from here finds them in place.
        presenter.loadData();
    }

    @Override
    public void onSearchSubmitted(String query) {
        presenter.onQuerySubmitted(query);
    }

    private void searchFromHistory(String keyword) {
        // Deletes the keyword from the history and passes the current text along with it.
        this.presenter.deleteKeyword(searchView.getText(), keyword);
    }

    private void openHistoryItem(View v, DiffableItem item) {
        // Rows of any type other than SuggestionItem are ignored.
        if (item instanceof SuggestionItem) {
            searchView.setText(((SuggestionItem) item).getKeyword());
            searchView.hideKeyboard();
            listBook.reload();
        }
    }

    private void retrySearchOnError(View view) {
        presenter.search(searchView.getText());
    }

    private void openNovelDetail(View view, DiffableItem item) {
        if (item instanceof Novel) {
            Novel novel = (Novel) item;
            Bundle bundle = new Bundle();

            bundle.putString("url", novel.getUrl());
            // The plugin id is taken from this fragment's own arguments, not from the Novel.
            bundle.putString("plugin.id", getArguments().getString("extension.id"));
            FragmentNavigator.open(requireActivity(), DetailFragment.class, bundle);
        }
    }

    private void retrySearch() {
        presenter.search(searchView.getText());
    }

    private void refreshResults() {
        presenter.refresh();
    }

    private void loadNextPage() {
        presenter.loadMore();
    }

    private void clearSearchInput(View view) {
        // Leaves the text as it is and only schedules the keyboard to show, so a new query can be
        // typed.
        searchView.scheduleShowKeyboard();
    }

}
