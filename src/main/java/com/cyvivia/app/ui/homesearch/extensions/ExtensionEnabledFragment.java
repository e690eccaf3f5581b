package com.cyvivia.app.ui.homesearch.extensions;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.cyvivia.app.R;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.BaseFragment;
import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.ExtensionInfo;
import unnamed.ExtensionListAdapter;
import io.reactivex.Observable;
import unnamed.PluginManager;
import unnamed.RecyclerUtils;
import unnamed.AppSchedulers;

/**
 * Lists the enabled extensions. When onDestroyView runs, the on-screen order is written back as each
 * extension's order.
 */
public class ExtensionEnabledFragment extends BaseFragment {

    @BindView(R.id.extension_list)
    public RecyclerView extensionList;

    public ExtensionListAdapter adapter;
    public CompositeDisposable disposables;

    @Override
    public int getLayoutId() {
        return R.layout.layout_extension_enabled;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // A new container is made for each view. onDestroyView clears it, which disposes a load that is still
        // running.
        disposables = new CompositeDisposable();

        FlexboxLayoutManager manager = new FlexboxLayoutManager(requireActivity());
        manager.setFlexDirection(0);
        manager.setJustifyContent(0);
        manager.setFlexWrap(1);
        extensionList.setLayoutManager(manager);

        adapter = new ExtensionListAdapter();

        extensionList.setAdapter(adapter);

        RecyclerUtils.forAdapter(adapter).attachToRecyclerView(extensionList);

        loadExtensions();
    }

    public final void loadExtensions() {
        disposables.add(
                Observable.<List<ExtensionInfo>>create(emitter -> {
                    List<ExtensionInfo> extensions = PluginManager.getInstance().getExtensions();
                    // The result is not emitted once the subscriber is disposed, so it cannot
                    // reach the adapter after onDestroyView has cleared the container.
                    if (!emitter.isDisposed()) {
                        emitter.onNext(extensions);
                    }
                })
                        .subscribeOn(AppSchedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showExtensions)
        );
    }

    private void showExtensions(List<ExtensionInfo> extensions) {
        adapter.submitList(extensions);
    }

    @OnClick(R.id.iv_left)
    public void onBack() {
        popBackStack();
    }

    @Override
    public void onDestroyView() {
        List<ExtensionInfo> list = adapter.getCurrentList();
        // Nothing is saved when the adapter has no current list.
        if (list != null) {
            // Store the list position of each extension as its order
            Completable.fromAction(() -> {
                // Each list position becomes that extension's order. For example, the third item
                // gets order 2.
                for (int i = 0; i < list.size(); i++) {
                    ExtensionInfo info = list.get(i);
                    info.setOrder(i);
                }
                PluginManager.getInstance().saveExtensions(list);
            }).subscribeOn(AppSchedulers.io())
                    .subscribe();
        }
        super.onDestroyView();
        // The save above is not added to this container, so clearing it does not cancel the save.
        disposables.clear();
    }
}
