/*
 * Bottom-sheet dialog in which the user ticks books from a searchable grid and confirms the pick.
 * onViewCreated builds the grid and adapter, then sends load() and, later, submitted queries to
 * the presenter from createPresenter(). showItems() puts whatever list arrives into the adapter.
 * The adapter holds the selection, which the select-all and confirm buttons change or read. Sheet
 * movement drives the search bar's offset and opacity, and full expansion tints the status bar.
 */
package com.cyvivia.app.ui.discovery.booklist;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.SearchView;

import java.util.List;

import unnamed.ThemeUtils;
import unnamed.MvpBottomSheetDialog;
import unnamed.DiffableItemAdapter;
import unnamed.DisplayUtils;
import unnamed.DiffableItem;
import unnamed.MultiBookPresenter;
import unnamed.MultiBookPresenterImpl;
import unnamed.MultiBookView;
import unnamed.ShelfBookItem;

/**
 * Bottom sheet for picking several books. The chosen books go to getParentFragment() only when it implements
 * OnBooksSelectedListener.
 */
public class MultiBookDialog extends MvpBottomSheetDialog<MultiBookPresenter> implements MultiBookView {
    @BindView(R.id.list_plugin) RecyclerView pluginList;
    @BindView(R.id.search_view) SearchView searchView;
    @BindView(R.id.btn_select_all) TextView btnSelectAll;
    /**
     * Created in onViewCreated. showItems, onConfirm and onSelectAll all dereference it, so they
     * must not run before that.
     */
    public MultiBookAdapter adapter;

    public static MultiBookDialog newInstance() {
        return new MultiBookDialog();
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_multi_book;
    }

    @Override
    public MultiBookPresenter createPresenter() {
        return new MultiBookPresenterImpl();
    }

    @Override
    public void showItems(List<DiffableItem> data) {
        // setItems leaves the adapter's selectedKeys alone, so a tick survives a list change and
        // shows again if its book returns.
        adapter.setItems(data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the dialog window keeps a transparent background behind the
        // sheet's own layout.
        requireDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The column count comes from DisplayUtils.getSpanCount for this context.
        pluginList.setLayoutManager(new GridLayoutManager(requireContext(), DisplayUtils.getSpanCount(requireContext())));
        pluginList.setAdapter(adapter = new MultiBookAdapter());
        // Registers a listener that does nothing. Row taps are handled by the toggle that
        // MultiBookAdapter.onBindViewHolder sets.
        adapter.setClickListener(new DiffableItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, DiffableItem item) {

            }
        });


        searchView.setAlwaysOpen(true, false);
        searchView.setTextListener(new SearchView.SearchViewTextListener() {
            @Override
            public void onSearchTextChanged(String query) {
            }

            @Override
            public void onSearchSubmitted(String query) {
                // Only submitted queries reach the presenter; changes while typing are ignored.
                presenter.search(query);
            }
        });

        // load() is called after the adapter exists, so showItems has somewhere to put the data.
        presenter.load();

        // design_bottom_sheet is the Material bottom-sheet container. Making it transparent lets
        // the layout's own background show through.
        View bottom_sheet = requireDialog().findViewById(R.id.design_bottom_sheet);
        bottom_sheet.setBackgroundColor(Color.TRANSPARENT);
    }

    // Slides the search bar into place and fades it in as the sheet expands
    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) searchView.getLayoutParams();

        // The top margin shrinks as the sheet rises. At slideOffset 0 it is dp(46) with alpha 0,
        // at 0.5 it is half of dp(46) with alpha 0.5, and at 1 it is 0 and fully opaque.
        params.setMargins(0, (int) (DisplayUtils.dp(46) * (1 - slideOffset)), 0, 0);

        searchView.setLayoutParams(params);
        searchView.setAlpha(slideOffset);
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        super.onStateChanged(bottomSheet, newState);

        Dialog dialog = requireDialog();

        // Only STATE_EXPANDED gives the status bar the toolbar colour. Every other state,
        // including dragging and collapsed, makes it transparent.
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            dialog.getWindow().setStatusBarColor(ThemeUtils.getThemeColor(R.attr.colorBackgroundToolBar));
        } else {
            dialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirm() {
        var books = adapter.getSelectedBooks();

        // With no books selected, or when getParentFragment() is not an OnBooksSelectedListener, nothing is
        // delivered and dismiss() is not called.
        if (!books.isEmpty() && getParentFragment() instanceof OnBooksSelectedListener) {
            ((OnBooksSelectedListener) getParentFragment()).onBooksSelected(books);
            dismiss();
        }
    }

    @OnClick(R.id.btn_select_all)
    public void onSelectAll() {
        // The button's selected flag is flipped first, and the label and the adapter then follow
        // the new flag. The first tap selects all and shows un_select_all; the next tap unselects
        // all.
        btnSelectAll.setSelected(!btnSelectAll.isSelected());
        btnSelectAll.setText(btnSelectAll.isSelected() ? R.string.un_select_all : R.string.select_all);
        adapter.selectAll(btnSelectAll.isSelected());
    }

    /**
     * Implemented by the parent fragment to receive the confirmed, non-empty list, in list order.
     */
    public interface OnBooksSelectedListener {
        void onBooksSelected(List<ShelfBookItem> books);
    }


}
