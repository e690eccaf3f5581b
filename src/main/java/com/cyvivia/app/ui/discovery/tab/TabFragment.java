/*
 * Shows one discovery tab's novels in a list that switches between a grid and a linear layout, and
 * opens a novel's detail page when it is tapped. The arguments carry "plugin_id" and a parcelled
 * Tab. createPresenter builds a TabPresenter from them plus any TabData held by a parent
 * DiscoveryFragment, and saveTabData writes such data back. While the view exists, the fragment is
 * registered through addListener and removeListener on that parent. onViewModeChanged re-reads
 * AppConfig's list view type and rebuilds the layout. The StateRecyclerView refresh, reload and
 * load-more callbacks each call one presenter method.
 */
package com.cyvivia.app.ui.discovery.tab;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.ui.discovery.DiscoveryFragment;
import com.cyvivia.app.ui.discovery.models.Tab;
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
import unnamed.TabData;
import unnamed.TabPresenter;
import unnamed.TabView;
import unnamed.ThemeUtils;
import unnamed.TabContract;
import unnamed.ViewModeListener;

public class TabFragment extends PresenterFragment<TabContract> implements StateRecyclerView.StateReloadListener,
        StateRecyclerView.StateRefreshListener, StateRecyclerView.StateLoadMoreListener, ViewModeListener,
        TabView {

    @BindView(R.id.list_book)
    public StateRecyclerView listBook;

    public NovelListAdapter adapter;

    /**
     * The Tab is stored as a Parcelable so createPresenter can read it back. The plugin id is read
     * from the arguments without a null check.
     */
    public static TabFragment newInstance(String pluginId, Tab tab) {
        Bundle bundle = new Bundle();
        bundle.putString("plugin_id", pluginId);
        bundle.putParcelable("tab", tab);
        TabFragment fragment = new TabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onShown() {

    }

    @Override
    public void onHidden() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be created before setLayoutType, which calls adapter.setViewType and would throw on
        // a null adapter.
        adapter = new NovelListAdapter();
        int type = AppConfig.getInstance().getListViewType();
        setLayoutType(type);
        listBook.setAdapter(adapter);
        listBook.setOnLoadMoreListener(this);
        listBook.setOnRefreshListener(this);
        listBook.setOnReloadListener(this);
        // Runs only after the adapter and all three listeners are set.
        listBook.reload();

        adapter.setClickListener(this::onItemClicked);
        // Registering with the parent DiscoveryFragment here is undone in onDestroyView(). Both sides must
        // keep the same instanceof check so add and remove stay paired.
        if (getParentFragment() instanceof DiscoveryFragment) {
            DiscoveryFragment f = (DiscoveryFragment) getParentFragment();
            f.addListener(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discovery_tab;
    }

    /**
     * Reads the tab from the arguments. data stays null unless getParentFragment() is a DiscoveryFragment that
     * holds a TabData for this tab, so TabPresenter must accept null.
     */
    @Override
    public TabContract createPresenter() {
        Tab tab = getArguments().getParcelable("tab");
        TabData data = null;
        Fragment fragment = getParentFragment();
        if (fragment instanceof DiscoveryFragment) {
            DiscoveryFragment f = (DiscoveryFragment) fragment;
            Object d = f.getTabData(tab);
            if (d instanceof TabData) {
                data = (TabData) d;
            }
        }
        return new TabPresenter(getArguments().getString("plugin_id"), tab, data);
    }

    @Override
    public void showItems(List<DiffableItem> items) {
        // Unlike the genre list, this ends any running refresh before it hands over the items.
        listBook.setState(1);
        if (listBook.isRefreshing()) {
            listBook.setRefresh(false);
        }
        listBook.setItems(items);
    }

    /**
     * If getParentFragment() is not a DiscoveryFragment, the data is silently not stored.
     */
    @Override
    public void saveTabData(Tab tab, TabData data) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof DiscoveryFragment) {
            DiscoveryFragment f = (DiscoveryFragment) fragment;
            f.putTabData(tab, data);
        }
    }

    public final void setLayoutType(int type) {
        // view type 0 shows the grid layout
        if (type == 0) {
            // Grid columns come from getBookSpanCount, not the getSpanCount used by the plugin and
            // genre grids.
            int spanCount = DisplayUtils.getBookSpanCount(requireActivity());
            GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), spanCount);
            listBook.setLayoutManager(layoutManager);
            // Clears the divider that linear mode adds, so it does not stay on the grid after
            // switching.
            listBook.setItemDecoration(null);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
            listBook.setLayoutManager(layoutManager);
            // In linear mode a one_dp divider is drawn, coloured from the theme's colorDivider
            // attribute.
            listBook.setItemDecoration(new DividerBuilder.SimpleRecyclerDividerBuilder(requireActivity())
                    .setColor(ThemeUtils.getColor(R.attr.colorDivider))
                    .setSize(R.dimen.one_dp)
                    .build());
        }
        // The adapter is set again after its view type changes. This runs at first setup and again
        // on every view mode change.
        adapter.setViewType(type);
        listBook.setAdapter(adapter);
    }

    /**
     * Taps on anything other than a NovelItem are ignored. The detail page gets the novel url, and
     * the plugin id under the key "plugin.id", a different key from the "plugin_id" read here.
     */
    private void onItemClicked(View v, DiffableItem item) {
        Bundle bundle = new Bundle();
        if (item instanceof NovelItem) {
            NovelItem data = (NovelItem) item;
            bundle.putString("url", data.getNovel().getUrl());
            bundle.putString("plugin.id", getArguments().getString("plugin_id"));
            FragmentNavigator.open(requireActivity(), DetailFragment.class, bundle);
        }
    }

    /**
     * Refresh calls presenter.hideLoading, reload calls showEmpty and load-more calls showLoading.
     * Each callback forwards to just that one presenter method.
     */
    @Override
    public void onRefresh() {
        presenter.hideLoading();
    }

    @Override
    public void onReload() {
        presenter.showEmpty();
    }

    @Override
    public void onViewModeChanged() {
        // The new type is not passed in as a parameter; it is read again from AppConfig, so that
        // setting must already be updated.
        int type = AppConfig.getInstance().getListViewType();
        setLayoutType(type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getParentFragment() instanceof DiscoveryFragment) {
            DiscoveryFragment f = (DiscoveryFragment) getParentFragment();
            f.removeListener(this);
        }
    }

    @Override
    public void onLoadMore() {
        presenter.showLoading();
    }

    @Override
    public void showLoading() {
        listBook.setState(2);
    }

    @Override
    public void showError() {
        listBook.setState(3);
    }
}
