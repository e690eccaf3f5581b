/*
 * Lists lookup pages in a RecyclerView backed by LookupAdapter. loadLookups reads the stored JSON
 * on an IO thread, seeding it from a bundled asset when it is empty, and hands the parsed list to
 * the adapter on the main thread. Adding and editing go through AddOrEditLookupDialog and change
 * only the adapter's items. The lookupsLoaded flag is set once the adapter receives the parsed
 * list, and it gates the save in onDestroyView.
 */
package com.cyvivia.app.reader.chinese.views.lockup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cyvivia.app.R;

import com.yqritc.recyclerview.flexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.BaseFragment;
import unnamed.AppLogger;
import unnamed.Lookup;
import unnamed.LookupAdapter;
import unnamed.RecyclerUtils;
import unnamed.StorageHelper;
import unnamed.ThemeUtils;
import unnamed.TranslateConfig;

/**
 * Edits the list of lookup pages (title plus URL). The list is stored as one JSON array string in
 * TranslateConfig. It is loaded when the view is created and written back from onDestroyView.
 */
public class LockupFragment extends BaseFragment implements LookupAdapter.Listener {

    @BindView(R.id.list_lockup)
    public RecyclerView listLockup;

    public LookupAdapter lockupAdapter;
    /**
     * Recreated in each onViewCreated and cleared in onDestroyView, so a load still running when
     * the view goes away is disposed.
     */
    public CompositeDisposable subscriptions;
    /**
     * Stays false until onLookupsLoaded runs for the current view. It is reset in onViewCreated so
     * a new view does not save before its own load completes.
     */
    private boolean lookupsLoaded;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_read_lockup;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        subscriptions = new CompositeDisposable();
        lookupsLoaded = false;

        listLockup.setLayoutManager(new LinearLayoutManager(requireContext()));
        listLockup.setAdapter(lockupAdapter = new LookupAdapter());
        lockupAdapter.setListener(this);

        listLockup.addItemDecoration(new HorizontalDividerItemDecoration.Builder(requireContext())
                .color(ThemeUtils.resolveColor(R.attr.colorDivider))
                .sizeResId(R.dimen.one_dp)
                .build());

        RecyclerUtils.forAdapter(lockupAdapter).attachToRecyclerView(listLockup);
        loadLookups();
    }

    public final void loadLookups() {
        // Builds the list inside the callback, hands it to onLookupsLoaded, and routes errors to
        // AppLogger.error.
        subscriptions.add(Single.<List<Lookup>>create(emitter -> {
            // Runs on Schedulers.io, so the storage and asset reads stay off the main thread.
            String json = TranslateConfig.getInstance().getLookupPage();

            // Nothing stored yet: seed from the bundled defaults
            if (TextUtils.isEmpty(json)) {
                json = StorageHelper.readAssetString("lockup.json");
                // The seeded defaults are stored, so later loads read the saved value instead of
                // the asset.
                TranslateConfig.getInstance().setLookupPage(json);
            }

            List<Lookup> lookups = new ArrayList<>();

            try {
                // Each element must be an object with string fields title and url; for example
                // [{"title":"A","url":"u"}] yields one Lookup with title A and url u.
                JSONArray data = new JSONArray(json);
                for (int i = 0; i < data.length(); i++) {
                    JSONObject object = data.getJSONObject(i);

                    lookups.add(new Lookup(
                            object.getString("title"),
                            object.getString("url")));
                }
            } catch (Exception e) {
            }

            // Once subscriptions.clear has disposed the emitter, the result is dropped, so
            // onLookupsLoaded never runs on a destroyed view.
            if (!emitter.isDisposed()) {
                emitter.onSuccess(lookups);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onLookupsLoaded, AppLogger::error));
    }

    private void onLookupsLoaded(List<Lookup> lookups) {
        lockupAdapter.setItems(lookups);
        lookupsLoaded = true;
    }

    @OnClick(R.id.btn_add)
    public void onAddLookup() {
        AddOrEditLookupDialog dialog = new AddOrEditLookupDialog(requireContext(), "", "");
        dialog.setPositiveButton(R.string.ok, v -> saveNewLookup(dialog, v));
        dialog.show();
    }

    private void saveNewLookup(AddOrEditLookupDialog dialog, View view) {
        // Both fields must be non-empty; otherwise dismiss is not called and nothing is added.
        if (!TextUtils.isEmpty(dialog.getName()) && !TextUtils.isEmpty(dialog.getUrl())) {
            // The new item exists only in the adapter until onDestroyView saves the list.
            lockupAdapter.addItem(dialog.getName(), dialog.getUrl());
            dialog.dismiss();
        }
    }

    @OnClick(R.id.iv_left)
    public void onBack() {
        goBack();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing first disposes a load still in progress, so an unfinished load leaves
        // lookupsLoaded false and skips the save below.
        subscriptions.clear();

        // The adapter's list is read here, before the save is scheduled. A list that never
        // loaded is not saved, so the stored pages are kept.
        if (lookupsLoaded) {
            List<Lookup> lookups = lockupAdapter.getItems();
            // The write runs on Schedulers.io, and onDestroyView returns without waiting for it.
            Completable.fromAction(() -> saveLookups(lookups))
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }
    }

    private void saveLookups(List<Lookup> lookups) {
        persistLookups(lookups);
    }

    public final void persistLookups(List<Lookup> lookups) {
        // A null list is stored as an empty array string. An entry whose put throws is printed and
        // left out, so the other entries are still saved.
        JSONArray data = new JSONArray();
        if (lookups != null) {
            for (Lookup lookup : lookups) {
                JSONObject object = new JSONObject();
                try {
                    object.put("title", lookup.getTitle());
                    object.put("url", lookup.getUrl());
                    data.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // This string replaces the whole stored value that loadLookups parses, so the entry order
        // here is the order shown on the next load.
        TranslateConfig.getInstance().setLookupPage(data.toString());
    }

    @Override
    public void editLookup(Lookup entity) {
        AddOrEditLookupDialog dialog = new AddOrEditLookupDialog(requireContext(), entity.getTitle(), entity.getUrl());
        dialog.setPositiveButton(R.string.ok, v -> updateLookup(dialog, entity, v));
        dialog.show();
    }

    private void updateLookup(AddOrEditLookupDialog dialog, Lookup lookup, View view) {
        // An edit changes the Lookup in place. It reaches storage only when onDestroyView saves the adapter's
        // items.
        if (!TextUtils.isEmpty(dialog.getName()) && !TextUtils.isEmpty(dialog.getUrl())) {
            // Reached only when both fields are non-empty, so an edit never gives an entry a blank
            // title or URL.
            lookup.setTitle(dialog.getName());
            lookup.setUrl(dialog.getUrl());
            // Redraws every row, since the position of the changed entry is not tracked here.
            lockupAdapter.notifyDataSetChanged();
            dialog.dismiss();
        }
    }
}
