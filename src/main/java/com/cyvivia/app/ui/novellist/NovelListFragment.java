/*
 * Shows a paged list of novels produced by a plugin script and opens the details of a tapped
 * novel. The presenter is built from the "plugin_id", "script_name" and "input" arguments, and
 * "title" goes to the toolbar. onViewCreated sets up the toolbar, adapter, layout and list
 * listeners, then calls listBook.reload(). The list's refresh, reload and load-more events go to
 * the presenter, and its results come back through showNovels. The toolbar's search and popup-menu
 * actions either open other screens or hand requests to the presenter, which answers through the
 * open* callbacks. The grid or list mode is read from and saved to AppConfig.
 */
package com.cyvivia.app.ui.novellist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.extensions.models.Novel;
import com.cyvivia.app.ui.browser.BrowserFragment;
import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.ui.discovery.DiscoveryMorePopupWindow;
import com.cyvivia.app.ui.extensions.ExtensionFragment;
import com.cyvivia.app.ui.extensions.config.ExtensionConfigFragment;
import com.cyvivia.app.ui.search.EngineSearchFragment;
import com.cyvivia.app.ui.search.SearchFragment;
import com.cyvivia.app.widget.ToolBar;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.List;

import unnamed.AppConfig;
import unnamed.PresenterFragment;
import unnamed.DiffableItem;
import unnamed.DisplayUtils;
import unnamed.DividerBuilder;
import unnamed.FragmentNavigator;
import unnamed.NovelItem;
import unnamed.NovelListAdapter;
import unnamed.GenreNovelListContract;
import unnamed.GenreNovelListPresenter;
import unnamed.GenreNovelListView;
import unnamed.ThemeUtils;

public class NovelListFragment extends PresenterFragment<GenreNovelListContract> implements GenreNovelListView,
        StateRecyclerView.StateRefreshListener,
        StateRecyclerView.StateLoadMoreListener,
        StateRecyclerView.StateReloadListener,
        DiscoveryMorePopupWindow.Listener {

    @BindView(R.id.tool_bar)
    public ToolBar toolBar;
    @BindView(R.id.list_book)
    public StateRecyclerView listBook;

    public NovelListAdapter adapter;

    @Override
    public GenreNovelListContract createPresenter() {
        // getArguments() is used without a null check, so the fragment must be opened with its
        // argument bundle.
        Bundle bundle = getArguments();
        return new GenreNovelListPresenter(
                bundle.getString("plugin_id"),
                bundle.getString("script_name"),
                bundle.getString("input")
        );
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_novel_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each toolbar icon gets a method reference that receives the tapped view.
        toolBar.setIconLeft(R.drawable.ic_appbar_back, this::onBackClick);
        toolBar.setTitle(getArguments().getString("title"));
        toolBar.setIconRight1(R.drawable.ic_appbar_search, this::onSearchClick);
        toolBar.setIconRight2(R.drawable.ic_appbar_more, this::onMoreClick);

        // Created before applyLayoutMode, which calls adapter.setViewType and would fail on a null
        // adapter.
        adapter = new NovelListAdapter();
        // Read from AppConfig, so a mode saved by onViewModeChange is the starting mode the next
        // time this screen opens.
        int listViewType = AppConfig.getInstance().getListViewType();
        applyLayoutMode(listViewType);

        adapter.setClickListener(this::onItemClick);

        listBook.setOnLoadMoreListener(this);
        listBook.setOnRefreshListener(this);
        listBook.setOnReloadListener(this);

        // Called last, after every list listener is registered.
        listBook.reload();
    }


    private void onBackClick(View ignored) {
        goBack();
    }

    private void onSearchClick(View ignore) {
        presenter.search();
    }

    private void onMoreClick(View iv) {
        new DiscoveryMorePopupWindow(requireActivity(), this).showAsDropDown(iv);
    }

    private void onItemClick(View iv, DiffableItem diffItem) {
        // Only NovelItem entries open the detail screen; taps on any other item type do nothing.
        if (diffItem instanceof NovelItem) {
            Novel novel = ((NovelItem) diffItem).getNovel();
            Bundle bundle = new Bundle();
            bundle.putString("url", novel.getUrl());
            // The detail screen gets the plugin id under the key "plugin.id", while this
            // fragment's own arguments use "plugin_id".
            bundle.putString("plugin.id", getArguments().getString("plugin_id"));
            FragmentNavigator.openWithArguments(requireActivity(), DetailFragment.class, bundle);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and the reload event both start over through presenter.reload.
        presenter.reload();
    }

    @Override
    public void onReload() {
        presenter.reload();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public void showNovels(List<DiffableItem> items) {
        // Clears the pull-to-refresh indicator only when a refresh is showing, so results from
        // reload or load-more leave it alone.
        if (listBook.isRefreshing()) listBook.setRefresh(false);
        listBook.setState(1);
        listBook.setItems(items);
    }

    @Override
    public void openBrowser(String url) {
        FragmentNavigator.openWithArguments(requireActivity(), BrowserFragment.class, BrowserFragment.newArguments(url));
    }

    @Override
    public void openSearch(String searchCriteria) {
        FragmentNavigator.openWithArguments(requireActivity(), SearchFragment.class, SearchFragment.createArguments(searchCriteria));
    }

    @Override
    public void openEngineSearch(String query) {
        FragmentNavigator.openWithArguments(requireActivity(), EngineSearchFragment.class, EngineSearchFragment.createArguments(query));

    }

    @Override
    public void openExtensionConfig(String pluginId) {
        FragmentNavigator.openWithArguments(requireActivity(), ExtensionConfigFragment.class, ExtensionConfigFragment.newInstance(pluginId));
    }

    @Override
    public void onShowSourcePage() {
        presenter.openSourcePage();
    }

    @Override
    public void onViewModeChange(int mode) {
        // Saved before the layout is rebuilt, so the new mode holds for later screens as well.
        AppConfig.getInstance().setListViewType(mode);
        applyLayoutMode(mode);
    }

    @Override
    public void onSettings() {
        presenter.openSettings();
    }

    @Override
    public void onShowPluginList() {
        FragmentNavigator.open(requireActivity(), ExtensionFragment.class);
    }

    // 0 = grid, anything else = list with dividers
    public final void applyLayoutMode(int listViewType) {
        if (listViewType == 0) {
            // The column count comes from DisplayUtils for the current activity, and grid mode has
            // no divider.
            int columns = DisplayUtils.getGridColumnCount(requireActivity());
            listBook.setLayoutManager(new GridLayoutManager(requireActivity(), columns));
            listBook.setItemDecoration(null);
        } else {
            listBook.setLayoutManager(new LinearLayoutManager(requireActivity()));

            listBook.setItemDecoration(new DividerBuilder.SimpleRecyclerDividerBuilder(requireActivity())
                    .color(ThemeUtils.getAttrColor(R.attr.colorDivider))
                    .sizeRes(R.dimen.one_dp)
                    .build());
        }
        // The adapter gets the mode before it is set on the list, and it is set again on every
        // mode change.
        adapter.setViewType(listViewType);
        listBook.setAdapter(adapter);
    }
}
