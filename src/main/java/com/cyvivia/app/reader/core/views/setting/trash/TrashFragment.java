/*
 * Screen that lists trash rules. It loads them from the repository on an IO thread into trashList,
 * the list the adapter also shows. Add, edit and delete change that list in memory on the main
 * thread and then hand it back to the adapter. Import replaces the whole list with the rules read
 * from a chosen file, and export writes a copy of it as JSON to Downloads. The list is written
 * back to the repository only in onDestroy.
 */
package com.cyvivia.app.reader.core.views.setting.trash;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.cyvivia.app.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppSchedulers;
import unnamed.BaseFragment;
import unnamed.BookRepository;
import unnamed.DividerBuilder;
import unnamed.KeyboardUtils;
import unnamed.AppLogger;
import unnamed.RecyclerUtils;
import unnamed.StorageHelper;
import unnamed.ThemeUtils;
import unnamed.ToastUtils;
import unnamed.TrashAdapter;
import unnamed.TrashRule;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import java.nio.charset.StandardCharsets;
import com.google.gson.GsonBuilder;

public class TrashFragment extends BaseFragment implements MoreTrashPopupWindow.ActionListener, TrashAdapter.Listener {

    @BindView(R.id.list_trash)
    public RecyclerView listTrash;
    /**
     * Created in onViewCreated; it receives this fragment as listener for edit and delete
     * callbacks.
     */
    public TrashAdapter adapter;
    /**
     * Collects the load, save, delete, import and export subscriptions so that onDestroy can
     * cancel any that are still running.
     */
    public CompositeDisposable disposables;
    /**
     * Shared state for every operation here: it is null until loadTrash finishes, the adapter gets
     * this same list object, import replaces it, and onDestroy saves whatever it holds.
     */
    public List<TrashRule> trashList;

    @Override
    public int getLayoutId() {
        return R.layout.layout_read_trash;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        this.disposables = new CompositeDisposable();
        listTrash.setLayoutManager(new LinearLayoutManager(requireContext()));
        listTrash.setAdapter(adapter = new TrashAdapter());
        adapter.setListener(this);
        // divider
        listTrash.addItemDecoration(new DividerBuilder.SimpleRecyclerDividerBuilder(requireContext())
                .color(ThemeUtils.getThemeColor(R.attr.colorDivider))
                .size(R.dimen.one_dp)
                .build());
        // The touch helper built by RecyclerUtils from the adapter is attached to the same list.
        RecyclerUtils.createTouchHelper(adapter).attachToRecyclerView(listTrash);
        loadTrash();

    }

    /**
     * The repository read runs on an IO thread, and the result is delivered to the adapter on the
     * main thread.
     */
    public final void loadTrash() {
        disposables.add(Single.<List<TrashRule>>create(emitter -> {
            // Assigns the field inside the background task, so trashList stays null until the read
            // returns.
            this.trashList = BookRepository.getInstance().getShelfItemsList();
            if (!emitter.isDisposed()) {
                emitter.onSuccess(trashList);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    updateAdapter(list);
                }));
    }

    private void updateAdapter(List<TrashRule> list) {
        adapter.setItems(list);
    }

    /**
     * Opens the dialog with a new rule; clicking OK validates it and merges it into the list via
     * saveTrash.
     */
    @OnClick(R.id.btn_add)
    public void onAddTrash() {
        AddOrEditTrashDialog dialog = new AddOrEditTrashDialog(requireContext());
        dialog.setPositiveButton(R.string.ok, v -> {
            TrashRule trash = dialog.collectTrash();
            // An empty find string does nothing, and the dialog stays open.
            if (!TextUtils.isEmpty(trash.getFind())) {
                // A PatternSyntaxException from a bad pattern, or any other exception in this
                // block, is shown as a toast with its message, and the dialog stays open for
                // correction.
                try {
                    // compiles the pattern so an invalid regex is reported before saving
                    if (trash.isRegex()) {
                        "".replaceAll(trash.getFind(), "");
                    }
                    saveTrash(trash);
                    dialog.dismiss();
                } catch (Exception e) {
                    ToastUtils.makeText(requireContext(), e.getMessage())
                            .show();
                }
            }
        });
        dialog.show();
    }

    @OnClick(R.id.iv_more)
    public void onMore(View v) {
        new MoreTrashPopupWindow(requireContext(), this)
                .showAsDropDown(v);
    }

    /**
     * Edits a Gson round-trip copy of the tapped rule, so the dialog's changes reach the list only
     * when OK passes the checks.
     */
    @Override
    public void onEdit(TrashRule trash) {
        AddOrEditTrashDialog dialog = new AddOrEditTrashDialog(requireContext(),
                new Gson().fromJson(new Gson().toJson(trash), TrashRule.class));
        // Same checks as adding. The dialog edits a copy, so a refused or cancelled edit leaves the
        // rule as it was; an accepted copy takes the rule's place before the save merges it.
        dialog.setPositiveButton(R.string.ok, v -> {
            TrashRule t = dialog.collectTrash();
            if (!TextUtils.isEmpty(t.getFind())) {
                try {
                    // compiles the pattern so an invalid regex is reported before saving
                    if (t.isRegex()) {
                        "".replaceAll(t.getFind(), "");
                    }
                    // Puts the edited copy at the original rule's position, found through indexOf,
                    // so that mergeTrash then matches it by find string and keeps that rule's id.
                    trashList.set(trashList.indexOf(trash), t);
                    saveTrash(t);
                    dialog.dismiss();
                } catch (Exception e) {
                    ToastUtils.makeText(requireContext(), e.getMessage())
                            .show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Both subscribeOn and observeOn are the main thread, so the merge runs as a posted
     * main-thread task and the adapter refresh follows it there. Errors go to showError.
     */
    public final void saveTrash(TrashRule trash) {
        disposables.add(Completable.create(emitter -> mergeTrash(trash, emitter))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::refreshAdapter,
                        this::showError
                ));
    }

    private void refreshAdapter() {
        adapter.setItems(trashList);
    }

    /**
     * Merges by find string: the first rule with an equal find is replaced, and the new rule takes
     * that rule's id. For example, if the list holds a rule with id 5 and find "foo", adding "foo"
     * replaces it at the same index with id 5; with no match, the rule is appended.
     */
    private void mergeTrash(TrashRule trash, CompletableEmitter emitter) {
        for (int i = 0; i < trashList.size(); i++) {
            TrashRule t = trashList.get(i);
            // The comparison is an exact, case-sensitive String.equals, and it ignores the regex
            // and enabled flags.
            if (t.getFind()
                    .equals(trash.getFind())) {
                trash.setId(t.getId());
                trashList.set(i, trash);
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
                return;
            }
        }
        trashList.add(trash);
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    /**
     * Removal runs like saveTrash, as a main-thread Completable that refreshes the adapter on
     * completion and toasts on error.
     */
    @Override
    public void onDelete(TrashRule trash) {
        disposables.add(Completable.create(emitter -> removeTrash(trash, emitter))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::notifyTrashChanged,
                        this::showError
                ));
    }

    private void notifyTrashChanged() {
        adapter.setItems(trashList);
    }

    private void removeTrash(TrashRule trash, CompletableEmitter emitter) {
        // List.remove finds the rule with equals, so an object no longer in the list leaves the
        // list unchanged.
        trashList.remove(trash);
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    @OnClick(R.id.iv_left)
    public void onBack() {
        navigateBack();
    }

    /**
     * Requests read and write storage permissions, then writes the rules as pretty-printed JSON on
     * the AppSchedulers background scheduler.
     */
    @Override
    public void onExport() {
        Dexter.withContext(requireContext())
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new BaseMultiplePermissionsListener() {

                    private List<TrashRule> snapshot;

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        super.onPermissionsChecked(report);
                        // Copies the list on the main thread before the background work starts, so
                        // edits made during the export do not change what gets written. The rule
                        // objects themselves are shared with the live list.
                        snapshot = trashList == null ? null : new ArrayList<>(trashList);
                        disposables.add(Single.<String>create(this::exportTrash)
                                .subscribeOn(AppSchedulers.background())
                                .observeOn(AppSchedulers.mainThread())
                                .subscribe(
                                        this::showExportSuccess,
                                        this::showExportError
                                ));
                    }

                    // Encodes the snapshot as UTF-8 bytes and stores them through StorageHelper in
                    // the public Downloads directory under a name built from the pattern
                    // "yyyyMMdd_HHmmss", such as trash_ followed by 15 time digits and .txt.
                    private void exportTrash(SingleEmitter<String> emitter) {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setPrettyPrinting();
                        Gson gson = gsonBuilder.create();
                        String json = gson.toJson(snapshot);
                        String fileName = "trash_" + KeyboardUtils.formatCurrentTime("yyyyMMdd_HHmmss") + ".txt";
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
                        StorageHelper.saveStreamToDownloads(
                                inputStream,
                                fileName,
                                "text/plain",
                                Environment.DIRECTORY_DOWNLOADS
                        );
                        if (!emitter.isDisposed()) {
                            // The path in the success toast is assembled here from the Downloads
                            // directory name, two fixed folder names and the file name; it is not
                            // a value returned by the save call.
                            emitter.onSuccess(Environment.DIRECTORY_DOWNLOADS + File.separator + "vBook" + File.separator + "vBook" + File.separator + fileName);
                        }
                    }

                    private void showExportSuccess(String path) {
                        ToastUtils.makeTextWithDuration(
                                requireContext(),
                                getString(R.string.save_file_success, path),
                                Toast.LENGTH_LONG
                        ).show();
                    }

                    private void showExportError(Throwable t) {
                        AppLogger.logError(t);
                        ToastUtils.makeText(requireContext(), t.getMessage())
                                .show();
                    }
                })
                .check();
    }

    /**
     * Only the granted callback is overridden, so if the read permission is refused, no picker
     * opens.
     */
    @Override
    public void onImportRequested() {
        Dexter.withContext(requireContext())
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new BasePermissionListener() {
                    @Override
                    public void onPermissionGranted(final PermissionGrantedResponse response) {
                        super.onPermissionGranted(response);
                        launchFilePicker();
                    }
                })
                .check();
    }

    /**
     * Asks for any openable text/plain document. Request code 1001 is the value onActivityResult
     * checks for.
     */
    public final void launchFilePicker() {
        startActivityForResult(
                new Intent()
                        .setType("text/plain")
                        .setAction(Intent.ACTION_GET_CONTENT)
                        .addCategory(Intent.CATEGORY_OPENABLE),
                1001
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Import proceeds only for this request code, a successful result and a non-null intent.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            importTrash(data.getData());
        }
    }

    /**
     * Parses the chosen file on the background scheduler. On success, showTrash replaces the whole
     * list, so rules not in the file are dropped and onDestroy saves the imported set.
     */
    public final void importTrash(Uri data) {
        disposables.add(Single.<List<TrashRule>>create(emitter -> loadTrashFromUri(data, emitter))
                .subscribeOn(AppSchedulers.background())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(
                        this::showTrash,
                        this::showError
                ));
    }

    private void showError(Throwable throwable) {
        AppLogger.logError(throwable);
        ToastUtils.makeText(requireContext(), throwable.getMessage())
                .show();
    }

    private void showTrash(List<TrashRule> trash) {
        // Assigns the field and the adapter the same list object, so later edits and deletes act
        // on the imported rules.
        this.adapter.setItems(trashList = trash);
    }

    /**
     * The local trashList shadows the field, so the field changes only later, on the main thread,
     * in showTrash. Any exception from opening, reading or parsing the file is passed to onError.
     */
    private void loadTrashFromUri(Uri uri, SingleEmitter<List<TrashRule>> emitter) {
        try {
            ContentResolver contentResolver = requireContext().getContentResolver();
            Gson gson = new Gson();
            List<TrashRule> trashList;
            try (InputStreamReader reader = new InputStreamReader(contentResolver.openInputStream(uri), StandardCharsets.UTF_8)) {
                trashList = gson.fromJson(reader, new TypeToken<List<TrashRule>>() {
                }.getType());
            }

            // duyệt set id
            for (int i = 0; i < trashList.size(); i++) {
                // Ids are reassigned by position, overriding any ids in the file: three imported
                // rules get ids 0, 1 and 2.
                trashList.get(i)
                        .setId(i);
            }
            if (!emitter.isDisposed()) {
                emitter.onSuccess(trashList);
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }

    }

    /**
     * Persists the in-memory list once the screen is destroyed. Nothing is saved if the initial
     * load never finished.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (trashList != null) {
            // This subscription is not added to disposables, so the dispose() call below does not
            // cancel the save.
            BookRepository.getInstance().reorderShelfBooks(trashList).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
        }
        // Cancels any load, save, delete, import or export that is still pending, so their
        // callbacks no longer reach the adapter or show toasts.
        disposables.dispose();
    }
}
