/*
 * Shows an editable, reorderable list of lookup pages, each a title and URL, kept in app
 * preferences as a JSON array. onViewCreated sets up the RecyclerView and starts loadLookupsAsync,
 * which parses the stored JSON on an io scheduler and hands the list to onLookupsLoaded on the
 * main thread. Adding and editing go through AddOrEditLookupDialog and change only the adapter's
 * in-memory list. U7 writes that list back through saveLookups, but only after a load has
 * completed.
 */
package com.cyvivia.app.reader.text.chinese.views.lockup;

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

import unnamed.ActionTask;
import unnamed.AppPreferences;
import unnamed.AssetUtils;
import unnamed.BaseFragment;
import unnamed.DisposableBag;
import unnamed.DividerDecoration;
import unnamed.ExceptionLogger;
import unnamed.ItemMoveHelper;
import unnamed.LookupPage;
import unnamed.SingleTask;
import unnamed.SingleTaskEmitter;
import unnamed.TaskSchedulers;
import unnamed.ThemeAttrs;
import unnamed.AppSchedulers;

public class LockupFragment extends BaseFragment implements PageAdapter.Listener {

    @BindView(com.cyvivia.app.R.id.list_lockup)
    RecyclerView listLockup;

    public PageAdapter lookupAdapter;

    public DisposableBag compositeDisposable;

    /**
     * Set only in onLookupsLoaded. U7 checks it so that an adapter list never filled from storage
     * is not written back over the stored data.
     */
    private boolean lookupsLoaded;

    @Override
    public int getLayoutId() {
        return com.cyvivia.app.R.layout.layout_read_lockup;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Recreated with each view and paired with resetting lookupsLoaded, so neither the
        // subscriptions nor the loaded state of an earlier view carry over.
        compositeDisposable = new DisposableBag();
        lookupsLoaded = false;

        listLockup.setLayoutManager(new LinearLayoutManager(P6()));
        listLockup.setAdapter(lookupAdapter = new PageAdapter());
        lookupAdapter.setListener(this);

        listLockup.addItemDecoration(new DividerDecoration.Builder(P6())
                .setColor(ThemeAttrs.resolveColor(com.cyvivia.app.R.attr.colorDivider))
                .setSizeResId(com.cyvivia.app.R.dimen.one_dp).build()
        );

        ItemMoveHelper.create(lookupAdapter).attach(listLockup);

        loadLookupsAsync();
    }

    @OnClick(2131296395)
    public void onAddLookup() {
        AddOrEditLookupDialog dialog = new AddOrEditLookupDialog(P6(), "", "");
        dialog.setConfirmButton(com.cyvivia.app.R.string.ok, v -> onAddConfirmed(dialog, v));
        dialog.show();
    }

    @OnClick(2131296956)
    public void onBack() {
        goBack();
    }

    public final void onLookupsLoaded(List<LookupPage> items) {
        // Reached on the main thread through observeOn in loadLookupsAsync, so the adapter is only
        // touched from there.
        lookupAdapter.setItems(items);
        lookupsLoaded = true;
    }

    public final void onAddConfirmed(AddOrEditLookupDialog dialog, View v) {
        // An empty name or URL returns before addItem and dismiss, so nothing is added and dismiss
        // is not called.
        if (TextUtils.isEmpty(dialog.getName()) || TextUtils.isEmpty(dialog.getUrl())) {
            return;
        }
        lookupAdapter.addItem(dialog.getName(), dialog.getUrl());
        dialog.dismiss();
    }

    public final void saveLookupsAsync(List<LookupPage> items) {
        saveLookups(items);
    }

    @Override
    public void onEditLookup(LookupPage item) {
        AddOrEditLookupDialog dialog = new AddOrEditLookupDialog(P6(), item.getTitle(), item.getUrl());
        dialog.setConfirmButton(com.cyvivia.app.R.string.ok, v -> onEditConfirmed(dialog, item, v));
        dialog.show();
    }

    public final void onEditConfirmed(AddOrEditLookupDialog dialog, LookupPage item, View v) {
        if (TextUtils.isEmpty(dialog.getName()) || TextUtils.isEmpty(dialog.getUrl())) {
            return;
        }
        // The LookupPage is changed in place and every row is redrawn. The edit reaches storage
        // only when U7 saves the list.
        item.setTitle(dialog.getName());
        item.setUrl(dialog.getUrl());
        lookupAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }

    /**
     * Pending loads are disposed first. If the list was loaded, it is then saved without observing
     * completion, so a failed save goes unnoticed here.
     */
    @Override
    public void U7() {
        super.U7();
        compositeDisposable.dispose();
        // Persist the current list off the main thread
        if (lookupsLoaded) {
            List<LookupPage> items = lookupAdapter.getItems();
            ActionTask.fromAction(() -> saveLookupsAsync(items)).subscribeOn(TaskSchedulers.io()).subscribe();
        }
    }

    public static void loadLookups(SingleTaskEmitter<List<LookupPage>> emitter) {
        String jsonStr = AppPreferences.getInstance().getLookupData();
        // TextUtils.isEmpty treats null and an empty string alike, so a missing preference also
        // triggers seeding.
        if (TextUtils.isEmpty(jsonStr)) {
            // First use: seed the stored list from the bundled defaults
            jsonStr = AssetUtils.readText("lockup.json");
            AppPreferences.getInstance().setLookupData(jsonStr);
        }
        List<LookupPage> items = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // getString throws if an object lacks title or url. With three entries where the
                // second lacks url, only the first is emitted.
                items.add(new LookupPage(jsonObject.getString("title"), jsonObject.getString("url")));
            }
        } catch (Exception e) {
            // Malformed data keeps the entries parsed so far
        }
        // If the subscription was disposed during parsing, the list is dropped and onLookupsLoaded
        // never runs.
        if (!emitter.isDisposed()) {
            emitter.onSuccess(items);
        }
    }

    public final void saveLookups(List<LookupPage> lookups) {
        JSONArray jsonArray = new JSONArray();
        // A null list still writes an empty JSON array. Since "[]" is not empty text, the next
        // load shows an empty list instead of reseeding the defaults.
        if (lookups != null) {
            for (LookupPage item : lookups) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("title", item.getTitle());
                    jsonObject.put("url", item.getUrl());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        AppPreferences.getInstance().setLookupData(jsonArray.toString());
    }

    public final void loadLookupsAsync() {
        // Held in compositeDisposable so that disposing the bag in U7 cancels a load that has not
        // yet delivered. Errors go to ExceptionLogger rather than onLookupsLoaded, which leaves
        // lookupsLoaded false.
        compositeDisposable.add(SingleTask.create(LockupFragment::loadLookups)
                .subscribeOn(TaskSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(this::onLookupsLoaded, ExceptionLogger::log));
    }
}
