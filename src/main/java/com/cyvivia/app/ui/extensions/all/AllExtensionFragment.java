/*
 * Shows the extension list in a RecyclerView fed by an ItemListPresenter, and lets the user add a
 * source through a dialog opened by the floating button. onViewCreated sets up the list, adapter
 * and scroll listener, then asks the presenter to refresh. Results return through onItemsUpdated,
 * which replaces the adapter items and puts the count on the parent's tab badge. Search and query
 * clearing go straight to the presenter. Taps on items with view id 0 or 2 start a presenter
 * search when AppContext is ready; otherwise they show an update dialog built from RemoteConfig
 * values.
 */
package com.cyvivia.app.ui.extensions.all;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.cyvivia.app.R;
import com.cyvivia.app.ui.dialog.UpdateDialog;
import com.cyvivia.app.ui.extensions.ExtensionFragment;
import com.cyvivia.app.ui.extensions.manager.installed.AddSourceDialog;
import com.cyvivia.app.widget.FontTextView;

import java.util.List;

import unnamed.AppContext;
import unnamed.PresenterFragment;
import unnamed.DiffableItem;
import unnamed.ExtensionAdapter;
import unnamed.ItemListContract;
import unnamed.ItemClickListener;
import unnamed.ItemListListener;
import unnamed.ItemListPresenter;
import unnamed.RemoteConfig;

public class AllExtensionFragment extends PresenterFragment<ItemListContract>
        implements ItemListListener, ItemClickListener {
    @BindView(R.id.list_extension)
    public RecyclerView listExtension;

    @BindView(R.id.btn_add)
    public ExtendedFloatingActionButton btnAdd;

    /**
     * Created in onViewCreated, so it is null before the view exists.
     */
    public ExtensionAdapter adapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listExtension.setLayoutManager(new LinearLayoutManager(requireContext()));
        listExtension.setAdapter(adapter = new ExtensionAdapter());

        // When the button is visible, a downward scroll (dy > 0) extends it. Any other dy,
        // including 0, shrinks it to its icon.
        listExtension.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!btnAdd.isShown()) {
                    return;
                }
                if (dy > 0) {
                    btnAdd.extend();
                } else {
                    btnAdd.shrink();
                }
            }
        });

        // The adapter reports taps back to onItemClick and onItemLongClick through this fragment.
        adapter.setListener(this);
        btnAdd.setTypeface(FontTextView.getStaticTypeface());

        // The adapter and listener are set first, so items delivered to onItemsUpdated always find
        // an adapter.
        presenter.refresh();
    }

    @Override
    public ItemListContract createPresenter() {
        return new ItemListPresenter();
    }

    /**
     * Clears the presenter's query instead of reloading directly.
     */
    public void refresh() {
        presenter.clearQuery();
    }

    public void search(String s) {
        presenter.applyQuery(s);
    }

    public final void showUpdateDialog() {
        new UpdateDialog(requireContext(), RemoteConfig.getInstance().getUpdateApk(),
                RemoteConfig.getInstance().getVersion(), RemoteConfig.getInstance().getChangelog())
                .show();
    }

    @Override
    public void onPauseRequested() {
        presenter.onPause();
    }

    @OnClick(R.id.btn_add)
    public void showDialogAddSource() {
        AddSourceDialog addSourceDialog = new AddSourceDialog(requireContext());
        addSourceDialog.setNegativeButton(R.string.cancel, null);
        addSourceDialog.setPositiveButton(R.string.ok, v -> onAddSourceConfirmed(addSourceDialog, v));
        addSourceDialog.show();
    }

    /**
     * Null or empty text does nothing and leaves the dialog open. Non-empty text goes to the
     * presenter, and then the dialog closes.
     */
    private void onAddSourceConfirmed(AddSourceDialog addSourceDialog, View view) {
        String source = addSourceDialog.getEdSource();
        if (!TextUtils.isEmpty(source)) {
            presenter.onTextChanged(source);
            addSourceDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        presenter.setLoading();
    }

    /**
     * The count goes to tab index 1 only when this fragment is hosted inside an ExtensionFragment.
     */
    @Override
    public void onItemsUpdated(List<DiffableItem> items, int count) {
        adapter.setItems(items);
        if (getParentFragment() instanceof ExtensionFragment) {
            ((ExtensionFragment) getParentFragment()).setTabBadge(1, count);
        }
    }

    @Override
    public void onItemClick(String id, int viewId) {
        // All other view ids are ignored.
        if (viewId == 0 || viewId == 2) {
            if (AppContext.isReady()) {
                presenter.search(id);
            } else {
                showUpdateDialog();
            }
        }
    }

    @Override
    public void onItemLongClick(String id, int viewId) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_extension;
    }
}
