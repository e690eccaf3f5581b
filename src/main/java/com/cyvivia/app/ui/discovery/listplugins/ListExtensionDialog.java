/*
 * Bottom-sheet dialog that lists plugins in a searchable grid and hands one tapped plugin to the
 * parent fragment. onViewCreated sets up the grid with the dialog itself as item listener. It then
 * sends the first load() and later submitted queries to the presenter and sizes the sheet.
 * showItems() puts whatever list the presenter delivers into the adapter. Sheet movement moves and
 * fades the search bar, and full expansion tints the status bar.
 */
package com.cyvivia.app.ui.discovery.listplugins;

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

import unnamed.ThemeUtils;
import unnamed.MvpBottomSheetDialog;
import unnamed.BaseListAdapter;
import unnamed.DisplayUtils;
import unnamed.DiffItem;
import unnamed.ListExtensionAdapter;
import unnamed.ListExtensionPresenter;
import unnamed.ListExtensionPresenterImpl;
import unnamed.ListExtensionView;
import unnamed.Plugin;
import unnamed.PluginItem;

/**
 * Bottom-sheet list of plugins. The dialog is its own item click listener, and a tapped plugin is
 * reported to getParentFragment() when it implements OnPluginSelectedListener.
 */
public class ListExtensionDialog extends MvpBottomSheetDialog<ListExtensionPresenter> implements ListExtensionView, BaseListAdapter.OnItemClickListener {
    @BindView(R.id.list_plugin) RecyclerView pluginList;
    @BindView(R.id.search_view) SearchView searchView;
    public ListExtensionAdapter adapter;

    public static ListExtensionDialog newInstance() {
        return new ListExtensionDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_list_plugin;
    }

    @Override
    public ListExtensionPresenter createPresenter() {
        return new ListExtensionPresenterImpl();
    }

    @Override
    public void showItems(List<DiffItem> data) {
        adapter.setItems(data);
    }


    @Override
    public void k8() {
        super.k8();
        requireDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The column count comes from DisplayUtils.getSpanCount for this context.
        pluginList.setLayoutManager(new GridLayoutManager(P6(), DisplayUtils.getSpanCount(P6())));
        pluginList.setAdapter(adapter = new ListExtensionAdapter());
        // The dialog receives item clicks itself, so onItemClick below is where a tapped plugin is
        // handled.
        adapter.setOnItemClickListener(this);

        searchView.setAlwaysOpen(true, false);
        searchView.setTextListener(new SearchView.TextListener() {
            @Override
            public void onTextChanged(String query) {
            }

            @Override
            public void onSearch(String query) {
                // Only submitted queries reach the presenter; text changes while typing are
                // ignored.
                presenter.search(query);
            }
        });

        // load() runs after the adapter is set, so showItems has an adapter to fill.
        presenter.load();

        View bottom_sheet = requireDialog().findViewById(R.id.design_bottom_sheet);
        // When no design_bottom_sheet view is found, the colour step is skipped.
        if(bottom_sheet != null)
            bottom_sheet.setBackgroundColor(0);
        // Sized to two thirds of the screen height
        this.bottomSheetBehavior.T0(DisplayUtils.getScreenHeight()*2/3);
    }

    // Slides the search bar into place and fades it in as the sheet expands
    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) searchView.getLayoutParams();

        // For example, slideOffset 0.25 gives a top margin of 0.75 × dp(46) and alpha 0.25, and at
        // 1 the bar sits at margin 0, fully opaque.
        params.setMargins(0, (int) (DisplayUtils.dp(46) * (1 - slideOffset)), 0, 0);

        searchView.setLayoutParams(params);
        searchView.setAlpha(slideOffset);
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        super.onStateChanged(bottomSheet, newState);

        Dialog dialog = requireDialog();

        // Only STATE_EXPANDED gives the status bar the toolbar colour. Every other state makes it
        // transparent.
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            dialog.getWindow().setStatusBarColor(ThemeUtils.getThemeColor(R.attr.colorBackgroundToolBar));
        } else {
            dialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onItemClick(View view, DiffItem item) {
        // Items other than PluginItem are ignored. For a plugin, dismiss() runs whether or not getParentFragment()
        // took the listener call.
        if (item instanceof PluginItem) {
            if (getParentFragment() instanceof OnPluginSelectedListener)
                ((OnPluginSelectedListener) getParentFragment()).onPluginSelected(((PluginItem) item).getPlugin());
            dismiss();
        }
    }

    /**
     * Implemented by the parent fragment to receive the plugin taken from the tapped PluginItem.
     */
    public interface OnPluginSelectedListener {
        void onPluginSelected(Plugin plugin);
    }
}
