/*
 * Shows the bookshelf as a grid. The presenter loads books and calls showLoading, showRetry or
 * showBooks, which hand the list to a ShelfGridAdapter. The column count comes from portrait or
 * landscape settings, clamped to a device range, and header rows span the whole row. A shared
 * preferences listener reloads books or rebuilds the layout manager when shelf settings change.
 * Clicks open the reader and long clicks open the detail dialog. Both listeners and the data
 * observer are registered in onViewCreated and removed in onDestroyView.
 */
package com.cyvivia.app.ui.home.shelf.grid;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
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
import unnamed.ShelfBookItem;
import unnamed.DiffableItem;
import unnamed.DisplayUtils;
import unnamed.ShelfHeaderItem;
import unnamed.ShelfGridPresenter;
import unnamed.ShelfGridPresenterImpl;
import unnamed.ShelfGridView;

public final class ShelfGridFragment extends PresenterFragment<ShelfGridPresenter>
        implements ShelfGridView, DiffableItemAdapter.OnItemClickListener, DiffableItemAdapter.OnItemLongClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

    @BindView(R.id.list_book)
    public StateRecyclerView listBook;

    public ShelfGridAdapter adapter;

    public static ShelfGridAdapter getFragmentAdapter(ShelfGridFragment fragment) {
        return fragment.adapter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_shelf_grid;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The span lookup reads adapter only when it is called, so it sees the adapter assigned on
        // the next line and any later one.
        updateLayoutManager();

        listBook.setAdapter(adapter = new ShelfGridAdapter());
        listBook.setPullToRefreshEnable(false);
        listBook.setNoDataState(getString(R.string.no_book_shelf), R.drawable.bg_empty, "", null);

        adapter.setClickListener(this);
        adapter.setLongClickListener(this);
        adapter.registerAdapterDataObserver(dataObserver);

        // This registration must be matched by the unregister in onDestroyView, or preference
        // changes would keep reaching a fragment whose views are gone.
        AppConfig.getInstance().getPreferences().registerOnSharedPreferenceChangeListener(this);

        // Loading starts last, so showBooks finds listBook and adapter already set.
        presenter.loadBooks();
    }

    @Override
    public ShelfGridPresenter createPresenter() {
        return new ShelfGridPresenterImpl();
    }

    public final void updateLayoutManager() {
        int spanCount;

        if (DisplayUtils.isLandscape(getContext())) {
            spanCount = AppConfig.getInstance().getShelfColumnLandscape();
        } else {
            spanCount = AppConfig.getInstance().getShelfColumnPortrait();
        }

        // A stored value of 0 selects the device default.
        if (spanCount == 0) {
            spanCount = DisplayUtils.defaultColumns(getContext());
        }

        int[] range = DisplayUtils.columnRange(getContext());

        // Example: with a range of {2, 6}, a setting of 8 becomes 6 and a setting of 1 becomes 2.
        if (spanCount < range[0]) {
            spanCount = range[0];
        }

        if (spanCount > range[1]) {
            spanCount = range[1];
        }

        GridLayoutManager layoutManager;
        layoutManager = new GridLayoutManager(getContext(), spanCount);
        // The count is copied into a final local for the anonymous lookup; a settings change
        // builds a new manager instead of changing this one.
        final int spanCountFinal = spanCount;
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header takes all spanCountFinal columns, so it fills a whole row, and each
                // book takes one column.
                return getFragmentAdapter(ShelfGridFragment.this).getItem2(position) instanceof ShelfHeaderItem ? spanCountFinal : 1;
            }
        });
        listBook.setLayoutManager(layoutManager);
    }

    @Override
    public void showLoading() {
        listBook.setState(2);
    }

    @Override
    public void showRetry() {
        listBook.setState(3);
    }

    @Override
    public void showBooks(List<DiffableItem> books) {
        listBook.setState(1);
        adapter.submitList(books);
    }

    @Override
    public void onItemClick(View v, DiffableItem item) {
        if (item instanceof ShelfBookItem) {
            // Only ShelfBookItem opens the reader; it goes to the book's last index. Banner pages
            // tag their book, so header taps also land here.
            ReadActivity.openBook(getContext(), ((ShelfBookItem) item).getBookUrl(), ((ShelfBookItem) item).getLastIndex());
        }
    }

    @Override
    public void onItemLongClick(View v, DiffableItem item) {
        if (item instanceof ShelfBookItem) {
            BookDetailDialogFragment
                    .newInstance(((ShelfBookItem) item).getDetailUrl())
                    .show(getFragmentManager(), "");
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // "shelf.group", "shelf.sort" and "shelf.header" are matched exactly and call reloadBooks,
        // while "tag.id" calls loadBooks. Calling equals on the literal keeps a null key from
        // throwing here.
        if ("shelf.group".equals(key)
                || "shelf.sort".equals(key)
                || "shelf.header".equals(key)) {
            presenter.reloadBooks();
        } else if ("tag.id".equals(key)) {
            presenter.loadBooks();
        }
        // The column keys are matched with contains, so any key holding either text triggers a
        // rebuild. Only this check needs the explicit null guard.
        if (key != null && (key.contains("shelf.column.landscape") || key.contains("shelf.column.portrait"))) {
            updateLayoutManager();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removed here because the observer scrolls listBook, which is bound to this view.
        adapter.unregisterAdapterDataObserver(dataObserver);
        AppConfig.getInstance().getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    public RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            // Scrolls so the first inserted item is visible; for example, books inserted at
            // position 0 bring the list back to the top.
            listBook.scrollToPosition(positionStart);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            // A moved book is followed to its new position; for example, a move from 5 to 0
            // scrolls to 0.
            listBook.scrollToPosition(toPosition);
        }
    };
}
