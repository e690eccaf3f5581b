/*
 * Shows folder-shelf items in a grid whose column count comes from settings and screen
 * orientation, and answers select-mode commands from a parent ShelfView. The presenter loads data
 * and returns it through showItems into the FolderAdapter. Clicks open the reader, and selection
 * actions go to the presenter or to a detail dialog. onViewCreated creates the adapter and
 * registers the preference and parent-selection listeners, and onDestroyView removes those two
 * listeners again.
 */
package com.cyvivia.app.ui.home.shelf.grid3;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.ui.home.detail.BookDetailDialogFragment;
import com.cyvivia.app.widget.ireader.widget.IReaderClassifyView;

import java.util.List;

import unnamed.AppConfig;
import unnamed.PresenterFragment;
import unnamed.Completable;
import unnamed.DisplayUtils;
import unnamed.FolderAdapter;
import unnamed.FolderBookmarkView;
import unnamed.FolderBookmarkPresenter;
import unnamed.FolderItem;
import unnamed.FolderShelfPresenter;
import unnamed.ListItem;
import unnamed.ShelfView;

public final class ShelfGrid3Fragment
        extends PresenterFragment<FolderShelfPresenter>
        implements FolderBookmarkView,
        FolderAdapter.OnFolderItemClickListener,
        ShelfView.ShelfSelectionListener,
        Completable,
        SharedPreferences.OnSharedPreferenceChangeListener {

    @BindView(R.id.shelf_view) public IReaderClassifyView shelfView;

    /**
     * Null until onViewCreated runs; isDone is the only method here that checks for that.
     */
    public FolderAdapter listAdapter;

    @Override
    public FolderShelfPresenter createPresenter() {
        return new FolderBookmarkPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shelf_grid3;
    }

    @Override
    public void onBookClick(String bookPath, int chapterIndex) {
        ReadActivity.openBook(getHostContext(), bookPath, chapterIndex);
    }

    @Override
    public void showLoading() {
        //no-op
    }

    @Override
    public void showRetry() {
        //no-op
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is attached before loadData because the presenter's results come back
        // through showItems, which writes into listAdapter.
        listAdapter = new FolderAdapter();
        shelfView.setAdapter(listAdapter);
        listAdapter.setItemClickListener(this);
        listAdapter.addObserver(selectionListener);

        updateSpanCount();
        presenter.loadData();
        AppConfig.getInstance().getPreferences().registerOnSharedPreferenceChangeListener(this);
        if (getParentView() instanceof ShelfView) {
            ((ShelfView) getParentView()).setSelectionListener(this);
        }
    }

    /**
     * Takes the stored column count for the current orientation and uses the device default when
     * that count is 0. It then clamps the count to getSpanRange, where index 0 is the minimum and
     * index 1 the maximum. With a range of {2, 6}, a stored 9 becomes 6 and a stored 1 becomes 2.
     * The main and sub grids get the same count.
     */
    public final void updateSpanCount() {
        int spanCount;
        if (DisplayUtils.isLandscape(getHostContext())) {
            spanCount = AppConfig.getInstance().getShelfColumnLandscape();
        } else {
            spanCount = AppConfig.getInstance().getShelfColumnPortrait();
        }
        if (spanCount == 0) {
            spanCount = DisplayUtils.getDefaultSpanCount(getHostContext());
        }

        int[] spanRange = DisplayUtils.getSpanRange(getHostContext());
        if (spanCount < spanRange[0]) spanCount = spanRange[0];
        if (spanCount > spanRange[1]) spanCount = spanRange[1];

        shelfView.setSubSpanCount(spanCount);
        shelfView.setMainSpanCount(spanCount);
    }

    /**
     * Keeps the parent ShelfView's select bar and selected count in step with the adapter's
     * selection. It is registered on the adapter in onViewCreated.
     */
    public FolderAdapter.FolderObserver selectionListener = new FolderAdapter.FolderObserver() {
        @Override
        public void onSelectionChanged(boolean isMultiSelect) {
            super.onSelectionChanged(isMultiSelect);
            if (listAdapter.isSelectMode()
                    && getParentView() instanceof ShelfView) {
                ((ShelfView) getParentView()).updateSelectedCount(
                        listAdapter.getSelectedItems().size());
            }
        }

        @Override
        public void onSelectionReset() {
            super.onSelectionReset();
        }

        @Override
        public void onSelectAllStateChanged(boolean isSelectAll) {
            super.onSelectAllStateChanged(isSelectAll);
            if (getParentView() instanceof ShelfView) {
                ShelfView shelfView = (ShelfView) getParentView();
                // When select-all turns on, this shows the select bar with the current count. When
                // it turns off, it hides the bar and passes the adapter's whole item list to
                // presenter.showSearchResults.
                if (isSelectAll) {
                    shelfView.showSelectMode();
                    shelfView.updateSelectedCount(listAdapter.getSelectedItems().size());
                } else {
                    shelfView.hideSelectMode();
                    presenter.showSearchResults(listAdapter.getItems());
                }
            }
        }

    };

    /**
     * Returns true when the call was consumed by leaving select mode. Returns false when select
     * mode was off, including before the adapter exists.
     */
    @Override
    public boolean isDone() {
        if (listAdapter != null
                && listAdapter.isSelectMode()) {
            listAdapter.setSelectMode(false);
            return true;
        }
        return false;
    }

    @Override
    public void showItems(List<ListItem> list) {
        // After new items arrive, the parent's selected count is refreshed in case the selection
        // changed with the list.
        listAdapter.setItems(list);
        if (listAdapter.isSelectMode()
                && getParentView() instanceof ShelfView) {
            ((ShelfView) getParentView()).updateSelectedCount(
                    listAdapter.getSelectedItems().size());
        }
    }

    @Override
    public void onDelete() {
        List<ListItem> selectedItems = listAdapter.getSelectedItems();
        presenter.showChapters(selectedItems);
    }

    @Override
    public void onEdit() {
        List<ListItem> selectedItems = listAdapter.getSelectedItems();
        // Expects at least one selected item and uses only the first; get(0) on an empty selection
        // throws IndexOutOfBoundsException. Folder items open no dialog.
        ListItem item = selectedItems.get(0);
        if (!(item instanceof FolderItem)) {
            BookDetailDialogFragment.newInstance(item.getId())
                    .show(getFragmentManager(), "");
        }
    }

    @Override
    public void exitSelectMode() {
        listAdapter.setSelectMode(false);
        if (getParentView() instanceof ShelfView) {
            ((ShelfView) getParentView()).hideSelectMode();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A group or sort change calls reloadData and a tag change calls loadData; putting the
        // literal first in each equals call also copes with a null key.
        if ("shelf.group".equals(key)
                || "shelf.sort".equals(key)) {
            presenter.reloadData();
        } else if ("tag.id".equals(key)) {
            presenter.loadData();
        }
        // Column keys are matched with contains rather than equals, so any key holding either text
        // recomputes the span count; the null check guards the contains calls.
        if (key != null && (key.contains("shelf.column.landscape")
                || key.contains("shelf.column.portrait"))) {
            updateSpanCount();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes both registrations from onViewCreated, so preference and selection callbacks stop
        // reaching a fragment whose view is gone.
        AppConfig.getInstance().getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        if (getParentView() instanceof ShelfView) {
            ((ShelfView) getParentView()).removeSelectionListener(this);
        }
    }

    @Override
    public void onShowPages() {
        presenter.showPages(listAdapter.getSelectedItems());
    }

}
