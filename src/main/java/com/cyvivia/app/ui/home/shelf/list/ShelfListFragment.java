/*
 * Shows the reading-history list in a StateRecyclerView, driven by a ShelfListPresenter. The
 * presenter pushes rows through showItems and switches the list's state through showLoading and
 * showRetry. Tapping a history row opens the book in the reader at its saved chapter, and a long
 * press opens the book detail dialog. Shelf preference changes reload the data, and an adapter
 * observer scrolls to rows as they are inserted or moved. Setup happens in onViewCreated, and
 * onDestroyView removes the observer and the preference listener.
 */
package com.cyvivia.app.ui.home.shelf.list;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.ui.home.detail.BookDetailDialogFragment;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.List;

import unnamed.AppConfig;
import unnamed.PresenterFragment;
import unnamed.DiffableItemAdapter;
import unnamed.DiffableItem;
import unnamed.DividerBuilder;
import unnamed.HistoryItem;
import unnamed.ShelfListPresenter;
import unnamed.ShelfListPresenterImpl;
import unnamed.ShelfListView;
import unnamed.ThemeUtils;

public final class ShelfListFragment
        extends PresenterFragment<ShelfListPresenter>
        implements ShelfListView, DiffableItemAdapter.OnItemClickListener,
        DiffableItemAdapter.OnItemLongClickListener,
        SharedPreferences.OnSharedPreferenceChangeListener{

    @BindView(R.id.list_book) public StateRecyclerView listBook;
    public ShelfListAdapter adapter;

    @Override
    public ShelfListPresenter createPresenter() {
        return new ShelfListPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    public void showLoading() {
        // The state codes go straight to StateRecyclerView; showItems switches the state back to 1
        // before it submits rows.
        listBook.setState(2);
    }

    @Override
    public void showRetry() {
        listBook.setState(3);
    }

    /**
     * Rows that are not a HistoryItem, such as time headers, are ignored.
     */
    @Override
    public void onItemClick(View view, DiffableItem item) {
        if (item instanceof HistoryItem) {
            ReadActivity.openBook(
                    getHostContext(),
                    ((HistoryItem) item).getBookPath(),
                    ((HistoryItem) item).getChapterIndex()
            );
        }
    }

    private void openBook(View view, DiffableItem item) {
        if (item instanceof HistoryItem) {
            ReadActivity.openBook(
                    getHostContext(),
                    ((HistoryItem) item).getBookPath(),
                    ((HistoryItem) item).getChapterIndex()
            );
        }
    }

    private void showBookDetail(View view, DiffableItem item) {
        if (item instanceof HistoryItem) {
            // The dialog is keyed by the book URL, not by the path used for reading.
            BookDetailDialogFragment.newInstance(((HistoryItem) item).getBookUrl())
                    .show(getFragmentManager(), "");
        }
    }

    @Override
    public void showItems(List<DiffableItem> list) {
        listBook.setState(1);
        adapter.submitList(list);
    }

    @Override
    public void onItemLongClick(View view, DiffableItem item) {
        if (item instanceof HistoryItem) {
            BookDetailDialogFragment.newInstance(((HistoryItem) item).getBookUrl())
                    .show(getFragmentManager(), "");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listBook.setLayoutManager(new LinearLayoutManager(getHostContext()));
        // The adapter is created and assigned here, so the adapter field is null until the view
        // exists.
        listBook.setAdapter(adapter = new ShelfListAdapter());
        listBook.setPullToRefreshEnable(false);
        listBook.setNoDataState(
                getString(R.string.no_book_shelf), R.drawable.bg_empty,
                "", null
        );
        // Row clicks are routed to openBook and long clicks to showBookDetail.
        adapter.setClickListener((v, i) -> openBook(v, i));
        adapter.setLongClickListener((v, i) -> showBookDetail(v, i));
        listBook.addItemDecoration(new DividerBuilder.SimpleRecyclerDividerBuilder(getHostContext())
                .setColor(ThemeUtils.getThemeColor(R.attr.colorBackgroundLight))
                .setSize(R.dimen.one_dp)
                .build());
        presenter.loadData();
        adapter.registerAdapterDataObserver(dataObserver);
        AppConfig.getInstance().getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Scrolls to the first inserted row, or to the new position of moved rows, so changed history
     * entries come into view.
     */
    public RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            listBook.scrollToPosition(positionStart);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            listBook.scrollToPosition(toPosition);
        }
    };

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A group or sort change calls reloadData and a tag change calls loadData; any other key,
        // including null, does nothing.
        if ("shelf.group".equals(key)
                || "shelf.sort".equals(key)) {
            presenter.reloadData();
        } else if ("tag.id".equals(key)) {
            presenter.loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes both the adapter observer and the preference listener added in onViewCreated, so
        // no scroll or reload reaches the fragment after its view is destroyed.
        adapter.unregisterAdapterDataObserver(dataObserver);
        AppConfig.getInstance().getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }
}
