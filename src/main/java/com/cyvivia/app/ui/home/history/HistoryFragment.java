/*
 * Shows reading history in a list and reacts to user input. onViewCreated sets up the adapter and
 * its listeners and then asks the presenter to load, and the presenter answers through showHistory
 * or showError. A tap opens the book at its saved chapter, a long press opens its detail dialog,
 * and the bottom button asks the presenter to clear everything.
 */
package com.cyvivia.app.ui.home.history;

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

import unnamed.PresenterFragment;
import unnamed.DiffableItem;
import unnamed.HistoryItem;
import unnamed.HistoryPresenter;
import unnamed.HistoryPresenterImpl;
import unnamed.HistoryView;
import unnamed.DividerBuilder;
import unnamed.ThemeUtils;

public final class HistoryFragment extends PresenterFragment<HistoryPresenter> implements HistoryView {

    @BindView(R.id.list_book)
    public StateRecyclerView listBook;
    public HistoryAdapter adapter;

    /**
     * Scrolls to where rows were inserted or moved, so an entry that takes a new place after a
     * list update comes into view.
     */
    public final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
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

    private void clearHistory() {
        presenter.clearAll();
    }

    /**
     * Only HistoryItem rows open a book; taps on headers or the bottom row are ignored.
     */
    private void onItemClick(View v, DiffableItem item) {
        if (item instanceof HistoryItem) {
            HistoryItem historyItem = (HistoryItem) item;
            ReadActivity.openBook(getContext(), historyItem.getUrl(), historyItem.getChapterIndex());
        }
    }

    /**
     * A long press on a HistoryItem shows the detail dialog for its detail URL; other rows do
     * nothing.
     */
    private void showBookDetail(View v, DiffableItem detailItem) {
        if (detailItem instanceof HistoryItem) {
            BookDetailDialogFragment.newInstance(((HistoryItem) detailItem).getDetailUrl())
                    .show(getChildFragmentManager(), "");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listBook.setLayoutManager(new LinearLayoutManager(getContext()));
        listBook.setAdapter(adapter = new HistoryAdapter());

        adapter.setDeleteListener(this::clearHistory);
        listBook.setPullToRefreshEnable(false);
        listBook.setNoDataState(getString(R.string.no_book_history), R.drawable.bg_empty, "", null);
        adapter.setClickListener(this::onItemClick);
        adapter.setLongClickListener(this::showBookDetail);
        listBook.addItemDecoration(new DividerBuilder.SimpleRecyclerDividerBuilder(getContext()).setColor(ThemeUtils.resolveAttr(R.attr.colorDivider)).setSize(R.dimen.one_dp).build());

        // The observer is added after the load request and removed in onDestroyView, so each
        // created view and its new adapter get exactly one registration.
        presenter.loadHistory();
        adapter.registerAdapterDataObserver(adapterDataObserver);
    }

    @Override
    public HistoryPresenter createPresenter() {
        return new HistoryPresenterImpl();
    }

    @Override
    public void showError() {
        // showError only changes the list's state and leaves the adapter's current items in place.
        listBook.setState(3);
    }

    @Override
    public void showHistory(List<DiffableItem> detailItemList) {
        listBook.setState(1);
        // submitList takes the whole mixed list of headers, entries and bottom item; the adapter
        // picks each row's type from the item's class.
        adapter.submitList(detailItemList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.unregisterAdapterDataObserver(adapterDataObserver);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history;
    }
}
