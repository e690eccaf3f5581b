/*
 * Lists comments for a detail URL, loaded by a ScriptCommentPresenter built from the plugin id,
 * script name and input stored by newArguments. When the view is created, the fragment sets up the
 * toolbar and the list. It then registers itself for load-more, refresh and reload, and calls
 * reload. The presenter delivers results through showItems. Refresh and reload both call the
 * presenter's refresh.
 */
package com.cyvivia.app.ui.commentlist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.extensions.models.Novel;
import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.widget.ToolBar;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.List;

import unnamed.BaseFragment;
import unnamed.CommentListPresenter;
import unnamed.CommentListView;
import unnamed.DiffItem;
import unnamed.FragmentNavigator;
import unnamed.NovelItem;
import unnamed.ScriptCommentPresenter;

public class CommentListFragment
        extends BaseFragment<CommentListPresenter>
        implements CommentListView, StateRecyclerView.StateLoadMoreListener, StateRecyclerView.StateRefreshListener,
        StateRecyclerView.StateReloadListener {

    @BindView(R.id.tool_bar)
    ToolBar toolBar;

    @BindView(R.id.list_book)
    StateRecyclerView listBook;

    public CommentListAdapter adapter;

    /**
     * These keys must match the ones read in createPresenter and onViewCreated. The detail URL is
     * stored under "input".
     */
    public static Bundle newArguments(String pluginId, String title, String detailUrl, String scriptName) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("plugin_id", pluginId);
        args.putString("input", detailUrl);
        args.putString("script_name", scriptName);
        return args;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_novel_list;
    }

    @Override
    public CommentListPresenter createPresenter() {
        Bundle args = getArgs();
        return new ScriptCommentPresenter(args.getString("plugin_id"), args.getString("script_name"), args.getString("input"));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolBar.setIconLeft(R.drawable.ic_appbar_back, this::onBackClicked);
        toolBar.setTitle(getArgs().getString("title"));
        adapter = new CommentListAdapter();
        // Only NovelItem clicks open a detail page, using the same plugin id. Clicks on any other
        // item type are ignored.
        adapter.setClickListener((view1, item) -> {
            if (item instanceof NovelItem) {
                Novel novel = ((NovelItem) item).getNovel();
                FragmentNavigator.open(getContext(), DetailFragment.class, DetailFragment.createArgs(getArgs().getString("plugin_id"), novel.getUrl()));
            }
        });
        listBook.setLayoutManager(new LinearLayoutManager(getContext()));
        listBook.setAdapter(adapter);
        listBook.setOnLoadMoreListener(this);
        listBook.setOnRefreshListener(this);
        listBook.setOnReloadListener(this);
        listBook.reload();

    }

    private void onBackClicked(View view) {
        goBack();
    }

    @Override
    public void showItems(List<DiffItem> items) {
        // Stops a running pull-to-refresh before showing results, then sets state 1. The view gets
        // a new ArrayList copy, so later changes to the presenter's list do not reach it.
        if (listBook.isRefreshing()) {
            listBook.setRefresh(false);
        }
        listBook.setState(1);
        listBook.setItems(new java.util.ArrayList<>(items));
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
    public void onReload() {
        presenter.refresh();
    }
}
