/*
 * Presents shelf book items in a bottom-sheet grid with a search box, so that one book can be
 * picked. onViewCreated sizes the grid from the saved column setting, wires the adapter and search
 * box to the presenter, and asks the presenter to load books, which arrive through showBooks. A
 * click on a book hands it to the parent fragment when that fragment implements
 * BookSelectListener, then closes the sheet.
 */
package com.cyvivia.app.ui.discovery.booklist;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.SearchView;

import java.util.List;

import unnamed.AppConfig;
import unnamed.ThemeUtils;
import unnamed.DiffableItemAdapter;
import unnamed.DisplayUtils;
import unnamed.DiffableItem;
import unnamed.ListBookPresenter;
import unnamed.ListBookPresenterImpl;
import unnamed.ListBookView;
import unnamed.MvpBottomSheetDialog;
import unnamed.ShelfBookItem;

public class ListBookDialog extends MvpBottomSheetDialog<ListBookPresenter> implements
        ListBookView,
        DiffableItemAdapter.OnItemClickListener {
    @BindView(R.id.list_plugin)
    RecyclerView pluginList;
    @BindView(R.id.search_view)
    SearchView searchView;

    /**
     * Stays null until onViewCreated creates it, and showBooks relies on it being set.
     */
    public ListBookAdapter adapter;

    public static ListBookDialog newInstance() {
        return new ListBookDialog();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_list_plugin;
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) searchView.getLayoutParams();
        // The top margin shrinks as the sheet opens: 46 dp at offset 0, 23 dp at 0.5 and 0 at 1.
        // Meanwhile alpha follows the offset from transparent to opaque.
        layoutParams.setMargins(0, (int) ((1 - slideOffset) * DisplayUtils.dp(46)), 0, 0);
        searchView.setLayoutParams(layoutParams);
        searchView.setAlpha(slideOffset);
    }


    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        super.onStateChanged(bottomSheet, newState);

        Dialog dialog = getDialog();
        // Only the fully expanded sheet takes the toolbar background as its status bar color.
        // Every other state uses transparent.
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            dialog.getWindow().setStatusBarColor(ThemeUtils.getColor(R.attr.colorBackgroundToolBar));
        } else {
            dialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public ListBookPresenter createPresenter() {
        return new ListBookPresenterImpl();
    }

    @Override
    public void onItemClick(View view, DiffableItem diffItem) {
        // Clicks on items of other types are ignored and leave the sheet open. A ShelfBookItem
        // closes the sheet even when no listener receives it.
        if (diffItem instanceof ShelfBookItem) {
            if (getParentFragment() instanceof BookSelectListener) {
                ((BookSelectListener) getParentFragment()).onBookSelected((ShelfBookItem) diffItem);
            }
            dismiss();
        }
    }

    @Override
    public void showBooks(List<DiffableItem> shelfBooks) {
        adapter.setItems(shelfBooks);
    }

    @Override
    public void onStart() {
        super.onStart();

        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int columnCountSettings;
        if (DisplayUtils.isLandscape(requireContext())) {
            columnCountSettings = AppConfig.getInstance().getShelfColumnLandscape();
        } else {
            columnCountSettings = AppConfig.getInstance().getShelfColumnPortrait();
        }

        // Default count
        if (columnCountSettings == 0) {
            // Zero is the unset value and is replaced by the count DisplayUtils picks for this
            // context, before clamping.
            columnCountSettings = DisplayUtils.getDefaultColumnCount(requireContext());
        }

        // Clamp to the allowed column range
        int[] bounds = DisplayUtils.getColumnRange(requireContext());

        // bounds[0] is the minimum and bounds[1] the maximum. With bounds {2, 6}, a setting of 8
        // becomes 6 and a setting of 1 becomes 2.
        if (columnCountSettings < bounds[0]) {
            columnCountSettings = bounds[0];
        }

        if (columnCountSettings > bounds[1]) {
            columnCountSettings = bounds[1];
        }


        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(),columnCountSettings);

        pluginList.setLayoutManager(gridLayoutManager);

        adapter = new ListBookAdapter();
        pluginList.setAdapter(adapter);
        adapter.setClickListener(this);

        searchView.setAlwaysOpen(true, false);

        searchView.setTextListener(new SearchView.SearchViewTextListener() {
            @Override
            public void onSearchTextChanged(String text) {

            }

            @Override
            public void onSearchSubmitted(String text) {
                // Only a submitted query reaches the presenter; text changes while typing do
                // nothing.
                presenter.search(text);
            }
        });

        // Loading starts after the adapter is attached, so showBooks has a target.
        presenter.loadBooks();

        // Clearing the Material sheet container's color, along with the transparent window
        // background set in onStart, leaves only the layout's own drawing visible.
        View bottomSheet = getDialog().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * The parent fragment implements this to receive the chosen book. If the parent does not
     * implement it, the choice is dropped.
     */
    public interface BookSelectListener {
        void onBookSelected(ShelfBookItem shelfBook);
    }
}
