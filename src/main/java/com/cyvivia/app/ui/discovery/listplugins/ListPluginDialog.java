/*
 * Bottom-sheet dialog that lists plugins in a grid, reports the id of the tapped plugin to its
 * parent fragment, then closes. onViewCreated builds the grid, attaches a PluginAdapter with this
 * dialog as its click listener, and calls the presenter's loadBooks. The results arrive through
 * showPluginItems, which passes them to the adapter's submitList. createPresenter supplies a
 * LibraryPresenter as the DiscoveryPresenter.
 */
package com.cyvivia.app.ui.discovery.listplugins;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;

import java.util.List;

import unnamed.MvpBottomSheetDialog;
import unnamed.DiffableItemAdapter;
import unnamed.DiffableItem;
import unnamed.DiscoveryNavigator;
import unnamed.DiscoveryPresenter;
import unnamed.DisplayUtils;
import unnamed.LibraryPresenter;
import unnamed.PluginAdapter;
import unnamed.PluginItem;

public class ListPluginDialog extends MvpBottomSheetDialog<DiscoveryPresenter>
        implements DiscoveryNavigator, DiffableItemAdapter.OnItemClickListener {

    @BindView(R.id.list_plugin)
    public RecyclerView pluginList;

    public PluginAdapter adapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The number of grid columns depends on the activity's display, as in the other discovery
        // lists.
        int spanCount = DisplayUtils.getSpanCount(requireActivity());
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(requireActivity(), spanCount);
        pluginList.setLayoutManager(layoutManager);
        pluginList.setAdapter(adapter = new PluginAdapter());
        // The dialog itself implements OnItemClickListener, so every tap lands in onItemClick.
        adapter.setClickListener(this);

        // Called only after the adapter exists, because showPluginItems writes straight to
        // adapter.
        presenter.loadBooks();
    }

    @Override
    public DiscoveryPresenter createPresenter() {
        return new LibraryPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_list_plugin;
    }

    /**
     * Only PluginItem clicks act. The listener is notified only when getParentFragment() implements
     * OnPluginSelectedListener. dismiss() runs for every PluginItem click either way.
     */
    @Override
    public void onItemClick(View view, DiffableItem item) {
        if (item instanceof PluginItem) {
            if (getParentFragment() instanceof OnPluginSelectedListener) {
                ((OnPluginSelectedListener) getParentFragment()).onPluginSelected(((PluginItem) item).getPluginId());
            }
            dismiss();
        }
    }

    @Override
    public void showPluginItems(List<DiffableItem> items) {
        // The list is handed to the adapter whole; the dialog keeps no copy of its own.
        adapter.submitList(items);
    }

    /**
     * Implemented by whatever getParentFragment() returns, to receive the chosen plugin id.
     */
    public interface OnPluginSelectedListener {
        void onPluginSelected(String pluginId);
    }
}
