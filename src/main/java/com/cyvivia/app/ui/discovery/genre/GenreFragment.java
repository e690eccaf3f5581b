/*
 * Shows one plugin's genres in a grid and opens a novel list when a genre is tapped. The plugin id
 * travels in the fragment arguments under "plugin_id": newInstance writes it, createPresenter
 * passes it to GenrePresenter, and onGenreClicked forwards it to the next screen. onViewCreated
 * sets up the StateRecyclerView's layout, adapter and listeners, then calls reload(). The refresh
 * and reload callbacks both ask the presenter to loadGenres. The GenreView methods showItems,
 * showLoading and showError each put the list into its own state code: 1, 2 or 3.
 */
package com.cyvivia.app.ui.discovery.genre;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.ui.detail.GenreAdapter;
import com.cyvivia.app.extensions.models.Genre;
import com.cyvivia.app.ui.novellist.NovelListFragment;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.List;

import unnamed.PresenterFragment;
import unnamed.DiffableItem;
import unnamed.DisplayUtils;
import unnamed.FragmentNavigator;
import unnamed.GenreContract;
import unnamed.GenreItem;
import unnamed.GenrePresenter;
import unnamed.GenreView;

public class GenreFragment extends PresenterFragment<GenreContract> implements
        GenreView {

    @BindView(R.id.list_book)
    public StateRecyclerView listBook;

    public StateRecyclerView.StateAdapter adapter;

    /**
     * Build the fragment through this method. createPresenter and onGenreClicked call
     * getArguments().getString("plugin_id") directly, with no null check on the arguments.
     */
    public static GenreFragment newInstance(String pluginId) {
        Bundle args = new Bundle();
        args.putString("plugin_id", pluginId);
        GenreFragment fragment = new GenreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The column count comes from DisplayUtils for the current activity, so the grid width
        // adapts to the screen.
        int spanCount = DisplayUtils.getSpanCount(requireActivity());
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), spanCount);
        listBook.setLayoutManager(layoutManager);
        // The new adapter is kept in the field as it is attached, so the next line can give it the
        // click listener.
        listBook.setAdapter(adapter = new GenreAdapter());
        adapter.setClickListener((this::onGenreClicked));
        listBook.setOnRefreshListener(this::onRefreshRequested);
        listBook.setOnReloadListener(this::onReloadRequested);
        // Runs last, once the layout manager, adapter and all listeners are in place.
        listBook.reload();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discovery_genre;
    }

    @Override
    public GenreContract createPresenter() {
        return new GenrePresenter(getArguments().getString("plugin_id"));
    }

    @Override
    public void showItems(List<DiffableItem> items) {
        // State 1 is set before the items are handed over.
        listBook.setState(1);
        listBook.setItems(items);
        // Only turns off a refresh that is running, so a result that came from reload does not
        // touch the refresh indicator.
        if (listBook.isRefreshing()) {
            listBook.setRefresh(false);
        }
    }

    @Override
    public void showLoading() {
        listBook.setState(2);
    }

    @Override
    public void showError() {
        listBook.setState(3);
    }

    /**
     * Taps on anything other than a GenreItem are ignored. For a genre, the name becomes the
     * "title", and its input and script name go to NovelListFragment together with this fragment's
     * plugin id.
     */
    private void onGenreClicked(View v, DiffableItem item) {
        if (item instanceof GenreItem) {
            Genre data = ((GenreItem) item).getGenre();
            Bundle bundle = new Bundle();
            bundle.putString("title", data.getName());
            bundle.putString("plugin_id", getArguments().getString("plugin_id"));
            bundle.putString("input", data.getInput());
            bundle.putString("script_name", data.getScript());
            FragmentNavigator.open(requireActivity(), NovelListFragment.class, bundle);
        }
    }

    /**
     * Pull-to-refresh and reload both lead to the same loadGenres call.
     */
    private void onRefreshRequested() {
        presenter.loadGenres();
    }

    private void onReloadRequested() {
        presenter.loadGenres();
    }

}
