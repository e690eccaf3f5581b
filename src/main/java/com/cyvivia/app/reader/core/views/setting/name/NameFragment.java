/*
 * Shows a list of replace rules in a RecyclerView and keeps the field rules as the current list.
 * Subclasses supply queryRules, which loads the list off the main thread, and showRules, which
 * receives the list when the view is destroyed. Loading, importing, saving and deleting each run
 * inside a Single added to disposables, and each success replaces rules and passes the same list
 * to the adapter's setItems. disposables is only created in onViewCreated, so these actions need
 * the view to exist first. Import goes from a permission check to a file picker, then
 * onActivityResult and a Gson parse; export writes the list as pretty-printed JSON to Downloads.
 */
package com.cyvivia.app.reader.core.views.setting.name;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.cyvivia.app.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import unnamed.KeyboardUtils;
import unnamed.AppLogger;
import unnamed.RecyclerUtils;
import unnamed.ReplaceRule;
import unnamed.RuleAdapter;
import unnamed.AppSchedulers;
import unnamed.StorageHelper;
import unnamed.StringUtils;
import unnamed.ThemeUtils;
import unnamed.ToastUtils;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import com.google.gson.reflect.TypeToken;
import unnamed.DividerBuilder;
import io.reactivex.functions.Consumer;
import com.google.gson.Gson;
import java.nio.charset.StandardCharsets;
import com.google.gson.GsonBuilder;

public abstract class NameFragment extends Fragment implements RuleAdapter.OnRuleActionListener {

    /**
     * onActivityResult matches this code, so only results from openFilePicker trigger an import.
     */
    private static final int REQUEST_CODE_IMPORT = 1001;

    @BindView(R.id.list_name)
    public RecyclerView listName;

    /**
     * Created in onViewCreated and disposed in onDestroyView; each background job is added here so
     * it stops with the view.
     */
    public CompositeDisposable disposables;
    /**
     * Starts as null and is replaced by each successful load, import, save or delete.
     */
    public List<ReplaceRule> rules;
    public RuleAdapter adapter;

    /**
     * queryRules runs on the io scheduler; the result is applied on the main thread, where rules
     * and the adapter are replaced together.
     */
    public final void reloadRules() {
        disposables.add(Single
                .<List<ReplaceRule>>create(this::fetchRules)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ReplaceRule>>() {
                    @Override
                    public void accept(List<ReplaceRule> list) {
                        final List<ReplaceRule> loaded = list;
                        NameFragment.setRules(NameFragment.this, loaded);
                        NameFragment.getAdapter(NameFragment.this).setItems(loaded);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Load errors are ignored.
                    }
                }));
    }

    /**
     * Used for import and save failures; delete failures are only logged, and load failures are
     * dropped.
     */
    private void showError(Throwable throwable) {
        AppLogger.error(throwable);
        ToastUtils.error(requireContext(), throwable.getMessage()).show();
    }

    /**
     * Static bridge so the permission listener in requestReadPermission can open the picker.
     */
    public static void pickImportFile(NameFragment nameFragment) {
        nameFragment.openFilePicker();
    }

    /**
     * Skips emitting when the subscriber is already gone, as after onDestroyView disposes the job.
     */
    private void fetchRules(SingleEmitter emitter) {
        List<ReplaceRule> queried = queryRules();
        if (!emitter.isDisposed()) {
            emitter.onSuccess(queried);
        }
    }

    /**
     * The parsed list replaces the whole current list rather than merging with it; a failure shows
     * an error toast and leaves the list unchanged.
     */
    public final void importRules(Uri uri) {
        disposables.add(Single
                .<List<ReplaceRule>>create(emitter -> readRulesFromUri(uri, emitter))
                .subscribeOn(AppSchedulers.background())
                .observeOn(AppSchedulers.main())
                .subscribe(imported -> applyImportedRules(imported), error -> showError(error)));
    }

    /**
     * upsertRule edits a copy of the rules list, holds that copy and emits it. The held list is
     * therefore already updated before the handler sets it on the adapter.
     */
    public void saveRule(ReplaceRule rule) {
        disposables.add(Single
                .<List<ReplaceRule>>create(emitter -> upsertRule(rule, emitter))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ReplaceRule>>() {
                    @Override
                    public void accept(List<ReplaceRule> list) {
                        final List<ReplaceRule> validRules = list;
                        NameFragment.setRules(NameFragment.this, validRules);
                        NameFragment.getAdapter(NameFragment.this).setItems(validRules);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showError(throwable);
                    }
                }));
    }

    /**
     * Expects a JSON array of rules in UTF-8. Try-with-resources closes the reader and the stream
     * even when parsing fails, and any exception, such as an unreadable uri or malformed JSON, is
     * sent to onError.
     */
    private void readRulesFromUri(Uri uri, SingleEmitter emitter) {
        try (InputStream inputStream = requireContext().getContentResolver().openInputStream(uri);
             InputStreamReader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8)) {

            List<ReplaceRule> importedRules = new Gson().fromJson(reader, new TypeToken<List<ReplaceRule>>() {
            }.getType());

            if (!emitter.isDisposed()) {
                emitter.onSuccess(importedRules);
            }
        } catch (Exception error) {
            if (!emitter.isDisposed()) {
                emitter.onError(error);
            }
        }
    }

    /**
     * Removes every rule whose find text equals the target's, not just one, so all duplicates by
     * find text go.
     */
    private void deleteRule(ReplaceRule targetRule, SingleEmitter emitter) {
        // Works on a new list so the list object earlier passed to setItems is not changed in
        // place.
        rules = new ArrayList<>(rules);
        // Walks backwards so that removing index i does not shift the indices still to be visited.
        for (int i = rules.size() - 1; i >= 0; i--) {
            if (StringUtils.isEqual(targetRule.getFind(), rules.get(i).getFind())) {
                rules.remove(i);
            }
        }

        if (!emitter.isDisposed()) {
            emitter.onSuccess(rules);
        }
    }

    /**
     * Find text is the key. The last rule with equal find text is replaced; otherwise the rule is
     * appended. For example, with finds [a, b] and a rule with find b, index 1 is replaced and the
     * size stays 2; with find c the list becomes [a, b, c].
     */
    private void upsertRule(ReplaceRule nextRule, SingleEmitter emitter) {
        rules = new ArrayList<>(rules);
        for (int i = rules.size() - 1; i >= 0; i--) {
            if (nextRule.getFind().equals(rules.get(i).getFind())) {
                rules.set(i, nextRule);
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(rules);
                }
                return;
            }
        }

        rules.add(nextRule);
        if (!emitter.isDisposed()) {
            emitter.onSuccess(rules);
        }
    }

    /**
     * Asks any app that can open plain-text documents for one file; the result comes back to
     * onActivityResult under REQUEST_CODE_IMPORT.
     */
    public final void openFilePicker() {
        Intent pickIntent = new Intent()
                .setType("text/plain")
                .setAction(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE);

        startActivityForResult(pickIntent, REQUEST_CODE_IMPORT);
    }

    @Override
    public void onDeleteRule(ReplaceRule rule) {
        // Both the delete and the adapter update run on the main thread; errors are only logged.
        disposables.add(Single
                .<List<ReplaceRule>>create(emitter -> deleteRule(rule, emitter))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ReplaceRule>>() {
                    @Override
                    public void accept(List<ReplaceRule> list) {
                        final List<ReplaceRule> validRules = list;
                        NameFragment.this.applyLoadedRules(validRules);
                    }
                }, AppLogger::error));
    }

    @Override
    public void onEditRule(ReplaceRule rule) {
        // The dialog receives the list's own rule object, so collectRule edits it in place before
        // saveRule stores it again by find text.
        final AddOrEditNameDialog dialog = new AddOrEditNameDialog(requireContext(), rule);
        dialog.setPositiveButton(R.string.ok, v -> onSaveDialogOk(dialog, v));
        dialog.show();
    }

    /**
     * Nothing is saved, and the dialog stays open, unless both the find and the replace text are
     * non-empty.
     */
    private void onSaveDialogOk(AddOrEditNameDialog dialog, View view) {
        ReplaceRule collectedRule = dialog.collectRule();
        if (!TextUtils.isEmpty(collectedRule.getFind()) && !TextUtils.isEmpty(collectedRule.getReplace())) {
            saveRule(collectedRule);
            dialog.dismiss();
        }
    }

    /**
     * Same update as the load handler: the field and the adapter get the same list object.
     */
    private void applyImportedRules(List<ReplaceRule> importedRules) {
        List<ReplaceRule> importedRuleList = importedRules;
        setRules(this, importedRuleList);
        adapter.setItems(importedRuleList);
    }

    private void applyLoadedRules(List<ReplaceRule> loadedRules) {
        List<ReplaceRule> loaded = loadedRules;
        setRules(this, loaded);
        adapter.setItems(loaded);
    }

    /**
     * Static accessors used from the anonymous listeners; setRules returns the list it stored.
     */
    public static List getRules(NameFragment nameFragment) {
        return nameFragment.rules;
    }

    public static List setRules(NameFragment nameFragment, List list) {
        nameFragment.rules = list;
        return list;
    }

    public static RuleAdapter getAdapter(NameFragment nameFragment) {
        return nameFragment.adapter;
    }

    public static CompositeDisposable getDisposables(NameFragment nameFragment) {
        return nameFragment.disposables;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_read_name, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before listName is used, and disposables must exist before reloadRules
        // adds to it.
        ButterKnife.bind(this, view);

        disposables = new CompositeDisposable();

        listName.setLayoutManager(new LinearLayoutManager(requireContext()));
        listName.setAdapter(adapter = new RuleAdapter());

        // The adapter reports delete and edit actions back through onDeleteRule and onEditRule on
        // this fragment.
        adapter.setListener(this);

        listName.addItemDecoration(new DividerBuilder.SimpleRecyclerDividerBuilder(requireContext())
                .color(ThemeUtils.getAttrColor(R.attr.colorDivider))
                .sizeResId(R.dimen.one_dp)
                .build());

        RecyclerUtils.createTouchHelper(adapter).attachToRecyclerView(listName);
        reloadRules();
    }

    /**
     * Only a granted permission opens the picker; a denial does nothing here.
     */
    public void requestReadPermission() {
        Dexter.withContext(requireContext())
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new BasePermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        super.onPermissionGranted(response);
                        NameFragment.pickImportFile(NameFragment.this);
                    }
                })
                .check();
    }

    /**
     * The report is not read, so the export is attempted after the check whatever the user chose.
     */
    public void onExport() {
        Dexter.withContext(requireContext())
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new BaseMultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        super.onPermissionsChecked(report);
                        NameFragment.getDisposables(NameFragment.this).add(Single
                                .<String>create(emitter -> {
                                    GsonBuilder jsonWriter = new GsonBuilder();
                                    jsonWriter.setPrettyPrinting();
                                    // Serializes the rules field as it is when the job runs on the
                                    // background scheduler.
                                    String fileData = jsonWriter.create().toJson(NameFragment.getRules(NameFragment.this));
                                    // The name is name_ followed by the current time in
                                    // yyyyMMdd_HHmmss form and .txt, so exports made in different
                                    // seconds get different names.
                                    String fileName = "name_" + KeyboardUtils.formatCurrentTime("yyyyMMdd_HHmmss") + ".txt";

                                    StorageHelper.saveStreamToDownloads(
                                            new ByteArrayInputStream(fileData.getBytes(StandardCharsets.UTF_8)),
                                            fileName,
                                            "text/plain",
                                            Environment.DIRECTORY_DOWNLOADS
                                    );

                                    if (!emitter.isDisposed()) {
                                        // The path shown to the user is built here from the
                                        // Downloads folder, a fixed subfolder and the file name;
                                        // it is not returned by saveStreamToDownloads.
                                        emitter.onSuccess(Environment.DIRECTORY_DOWNLOADS + File.separator + "vBook" + File.separator + fileName);
                                    }
                                })
                                .subscribeOn(AppSchedulers.background())
                                .observeOn(AppSchedulers.main())
                                .subscribe(path -> showExportSuccess(path), error -> showExportError(error)));
                    }

                    private void showExportSuccess(String path) {
                        ToastUtils.success(requireContext(), getString(R.string.save_file_success, path)).show();
                    }

                    private void showExportError(Throwable e) {
                        AppLogger.error(e);
                        ToastUtils.error(requireContext(), e.getMessage()).show();
                    }
                }).check();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, or a result for another request, leaves the list as it is.
        if (requestCode == REQUEST_CODE_IMPORT && resultCode == Activity.RESULT_OK && data != null) {
            importRules(data.getData());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing first stops any pending job from touching the adapter after the view is gone.
        // showRules then gets the current list, which is null if nothing ever set it.
        disposables.dispose();
        showRules(rules);
    }

    /**
     * Called on an io thread by reloadRules, so it must not touch views.
     */
    public abstract List<ReplaceRule> queryRules();

    /**
     * Receives the final list when the view is destroyed.
     */
    public abstract void showRules(List<ReplaceRule> rules);
}
