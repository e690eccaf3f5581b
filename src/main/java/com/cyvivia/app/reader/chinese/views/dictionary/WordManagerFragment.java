/*
 * Shows a list of find/replace word pairs, while subclasses own the storage through the abstract
 * list, add, remove, import and export-name hooks. Every edit, delete or import runs on the io
 * scheduler as a Completable, then calls reloadWords, which reads the list again on io and gives
 * it to the recycler view on the main thread. Export writes the adapter's current items to a text
 * file in Downloads, one "find=replace" line each. Import parses a picked text file into an
 * ordered map for the subclass, in merge or replace mode. All subscriptions share one
 * CompositeDisposable, which is cleared when the view is destroyed.
 */
package com.cyvivia.app.reader.chinese.views.dictionary;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.cyvivia.app.R;
import com.cyvivia.app.reader.chinese.views.dialog.ConfirmImportWordDialog;
import com.cyvivia.app.reader.core.views.setting.trash.MoreTrashPopupWindow;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.yqritc.recyclerview.flexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.internal.Util;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import unnamed.BaseFragment;
import unnamed.DiffableItem;
import unnamed.ErrorLogger;
import unnamed.StorageHelper;
import unnamed.ThemeUtils;
import unnamed.ToastUtils;
import unnamed.TranslateConfig;
import unnamed.WordItem;

/**
 * Implements the popup's ActionListener so the overflow menu's import and export choices call back
 * into onImportRequested and onExport.
 */
public abstract class WordManagerFragment extends BaseFragment implements MoreTrashPopupWindow.ActionListener {

    @BindView(R.id.list_word)
    public StateRecyclerView listWord;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    public WordAdapter wordAdapter;
    /**
     * Cleared rather than disposed in onDestroyView, so a recreated view can still add
     * subscriptions to it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Reset to false at the start of every write and set to true only after the sink flushes;
     * exportWords reads it to choose between completing and failing.
     */
    private volatile boolean wordsWritten;

    @Override
    public int getLayoutId() {
        return R.layout.layout_read_chinese_word;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        wordAdapter = new WordAdapter();

        listWord.setLayoutManager(new LinearLayoutManager(requireContext()));
        wordAdapter.setDeleteListener(item -> requestDeleteWord(item));
        listWord.setAdapter(wordAdapter);
        listWord.addItemDecoration(new HorizontalDividerItemDecoration.Builder(requireContext())
                .color(ThemeUtils.resolveColor(R.attr.colorDivider))
                .sizeResId(R.dimen.one_dp)
                .build());

        listWord.setNoDataState(getString(R.string.no_word_added), R.drawable.bg_empty, null, null);
        listWord.setPullToRefreshEnable(false);
        listWord.setState(0);

        wordAdapter.setClickListener((view1, item) -> editWord(view1, item));

        // The first load runs as soon as the list is wired up, so the view never waits for a user
        // action to show data.
        reloadWords();
    }

    private void requestDeleteWord(DiffableItem item) {
        if (item instanceof WordItem) {
            // Delete failures are only logged, with no message to the user; on success the whole
            // list is read again rather than patched.
            disposables.add(Completable.create(callback -> deleteWord(item, callback))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> reloadWords(), ErrorLogger::log));
        }
    }

    private void deleteWord(DiffableItem item, CompletableEmitter callback) {
        // Removal goes by find text alone; the item's replacement text plays no part.
        String findText = ((WordItem) item).getFindText();
        removeWord(findText);

        // Skips signalling once the subscription is gone, for example after onDestroyView cleared
        // the disposables.
        if (!callback.isDisposed()) {
            callback.onComplete();
        }
    }

    private void editWord(View view, DiffableItem item) {
        if (item instanceof WordItem) {
            WordItem wordItem = (WordItem) item;
            showEditWordDialog(wordItem.getFindText(), wordItem.getReplaceText());
        }
    }

    public final void showEditWordDialog(String findText, String replaceText) {
        AddOrEditWordDialog confirmDialog = new AddOrEditWordDialog(requireContext(), findText, replaceText);
        confirmDialog.setNegativeButton(R.string.cancel, null);
        // The original find text is captured here, so that saving can remove the entry under its
        // old key even if the user changed the key.
        confirmDialog.setPositiveButton(R.string.update, (v) -> onWordSaved(confirmDialog, findText, v));
        confirmDialog.show();
    }

    private void onWordSaved(AddOrEditWordDialog dialog, String oldFindText, View v) {
        String findText = dialog.getFindText();
        String replaceText = dialog.getReplaceText();
        // With an empty find text nothing is saved and the dialog stays open; it is dismissed only
        // when a save is started.
        if (!TextUtils.isEmpty(findText)) {
            disposables.add(Completable.create(callback -> replaceWord(oldFindText, findText, replaceText, callback))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> reloadWords(), ErrorLogger::log));
            dialog.dismiss();
        }
    }

    private void replaceWord(String oldFindText, String findText, String replaceText, CompletableEmitter callback) {
        // Removing before adding matters when the key is unchanged: with the order reversed,
        // editing "a" to "a" would add and then delete the entry.
        removeWord(oldFindText);
        addWord(findText, replaceText);

        if (!callback.isDisposed()) {
            callback.onComplete();
        }
    }

    public final void reloadWords() {
        // getWordList runs on the io thread; only showWords touches the view, on the main thread.
        disposables.add(Single.<List<DiffableItem>>create(emitter -> emitWords(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> showWords(items), ErrorLogger::log));
    }

    private void emitWords(SingleEmitter<List<DiffableItem>> emitter) {
        List<DiffableItem> items = getWordList();
        if (!emitter.isDisposed()) {
            emitter.onSuccess(items);
        }
    }

    /**
     * Called on an io thread from emitWords.
     */
    public abstract List<DiffableItem> getWordList();

    /**
     * Called on an io thread from replaceWord.
     */
    public abstract void addWord(String findText, String replaceText);

    /**
     * Called on an io thread from deleteWord and replaceWord.
     */
    public abstract void removeWord(String findText);

    private void showWords(List<DiffableItem> items) {
        if (items.isEmpty()) {
            // State 3 is used for an empty list and state 1 otherwise; the items are set in both
            // cases.
            listWord.setState(3);
        } else {
            listWord.setState(1);
        }
        listWord.setItems(items);
    }

    @OnClick(R.id.iv_left)
    public void onBack() {
        goBack();
    }

    @OnClick(R.id.iv_more)
    public void onShowMore(View anchor) {
        MoreTrashPopupWindow popupWindow = new MoreTrashPopupWindow(requireContext(), this);
        popupWindow.showAsDropDown(anchor);
    }

    @Override
    public void onImportRequested() {
        // Only a granted permission opens the picker; denial has no override here, so nothing
        // happens.
        Dexter.withContext(requireContext())
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new BasePermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        super.onPermissionGranted(response);
                        openFilePicker();
                    }
                }).check();
    }

    @Override
    public void onExport() {
        Dexter.withContext(requireContext())
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new BaseMultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        super.onPermissionsChecked(report);
                        // The report is not read: the export starts after every completed
                        // permission check.
                        disposables.add(Completable.create(callback -> exportWords(callback))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(() -> showExportSuccess(), ErrorLogger::log));
                    }

                    private void exportWords(CompletableEmitter callback) {
                        // The write runs synchronously on this io thread, and wordsWritten is read
                        // right after it returns.
                        doExportWords(WordManagerFragment.this);
                        if (!callback.isDisposed()) {
                            if (wordsWritten) {
                                callback.onComplete();
                            } else {
                                // An empty list or a failed write both end here, and the error is
                                // only logged, with no toast.
                                callback.onError(new IllegalStateException("No words were exported"));
                            }
                        }
                    }

                    private void showExportSuccess() {
                        // The shown path is assembled here from Downloads, a fixed subfolder and
                        // the export name; it is not taken from StorageHelper.
                        String path = Environment.DIRECTORY_DOWNLOADS
                                + File.separator + "vBook" + File.separator + getExportFileName();
                        ToastUtils.success(requireContext(), getFormattedString(R.string.save_file_success, path)).show();
                    }
                }).check();
    }

    public static void doExportWords(WordManagerFragment fragment) {
        fragment.writeWordsToFile();
    }

    public static CompositeDisposable getDisposables(WordManagerFragment fragment) {
        return fragment.disposables;
    }

    public final void writeWordsToFile() {
        String fileName = getExportFileName();
        // Exports what the adapter last displayed, not a fresh getWordList result, so edits still
        // loading are not included.
        List<DiffableItem> items = wordAdapter.getCurrentList();
        wordsWritten = false;
        if (items.isEmpty()) {
            return;
        }

        // The lambda returns true after a full write and false after any exception during the
        // write.
        StorageHelper.saveToStorage(fileName, "text/plain", Environment.DIRECTORY_DOWNLOADS, outputStream -> {
            BufferedSink sink = null;
            try {
                sink = Okio.buffer(Okio.sink(outputStream));
                for (DiffableItem item : items) {
                    if (!(item instanceof WordItem)) {
                        continue;
                    } else if (((WordItem) item).getType() == 2) {
                        continue;
                    } else {
                        // A pair with find "你好" and replacement "hello" becomes the line
                        // "你好=hello" followed by a newline, in UTF-8.
                        sink.writeUtf8(((WordItem) item).getFindText())
                                .writeUtf8("=")
                                .writeUtf8(((WordItem) item).getReplaceText())
                                .writeUtf8("\n");
                    }
                }
                sink.flush();
            } catch (Exception ignored) {
                return false;
            } finally {
                // The sink is null if buffering failed, so closing has to tolerate null.
                Util.closeQuietly(sink);
            }

            // Only reached after the flush succeeds; a caught exception returns early and leaves
            // the flag false.
            wordsWritten = true;
            return true;
        });
    }

    public abstract String getExportFileName();

    public final void openFilePicker() {
        Intent intent = new Intent()
                .setType("text/plain")
                .setAction(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 1001 is the value onActivityResult checks before showing the import dialog.
        launchForResult(intent, 1001);
    }

    public final void showImportDialog(Uri uri) {
        ConfirmImportWordDialog confirmDialog = new ConfirmImportWordDialog(requireContext());
        // The negative button merges (isReplaceAll false) and the positive button replaces (true).
        confirmDialog.setNegativeButton(R.string.merge, v -> mergeImport(uri, confirmDialog, v));
        confirmDialog.setPositiveButton(R.string.replace, v -> replaceImport(uri, confirmDialog, v));
        confirmDialog.show();
    }

    private void mergeImport(Uri uri, ConfirmImportWordDialog confirmDialog, View v) {
        importWords(uri, false);
        confirmDialog.dismiss();
    }

    private void replaceImport(Uri uri, ConfirmImportWordDialog confirmDialog, View v) {
        importWords(uri, true);
        confirmDialog.dismiss();
    }

    public final void importWords(Uri uri, boolean isReplaceAll) {
        disposables.add(Completable.create(callback -> parseWordFile(uri, isReplaceAll, callback))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> reloadWords(), e -> showImportError(e)));
    }

    private void showImportError(Throwable e) {
        ErrorLogger.log(e);
        ToastUtils.error(requireContext(), e.getMessage()).show();
    }

    private void parseWordFile(Uri uri, boolean isReplaceAll, CompletableEmitter callback) throws FileNotFoundException {
        // Opened outside the try, so a FileNotFoundException escapes the lambda;
        // Completable.create passes it to onError.
        InputStream inputStream = requireContext().getContentResolver().openInputStream(uri);
        // Keys longer than this many chars are skipped; with a limit of 4, "一二三四五=x" is dropped.
        int wordLimit = TranslateConfig.getInstance().getMaxPhraseSize();
        // LinkedHashMap keeps file order, and a repeated key keeps its first position with the
        // last value: "a=1", "b=2", "a=3" gives {a=3, b=2}.
        Map<String, String> words = new LinkedHashMap<>();

        // Each line is "key=value"; empty lines and lines starting with '#' are skipped
        try (BufferedSource source = Okio.buffer(Okio.source(inputStream))) {
            String line;
            while ((line = source.readUtf8Line()) != null) {
                // Only truly empty lines are skipped; a line of spaces goes on to the split.
                if (TextUtils.isEmpty(line)) continue;

                char c = line.charAt(0);
                if (c == '#') continue;

                // The line splits at its first '=', so the value may be empty or hold '=' ("a="
                // and "a=b=c" are kept as exported). A line without '=' or with an empty key
                // ("=b") is dropped without notice.
                String[] parts = line.split("=", 2);
                if (parts.length == 2 && !parts[0].isEmpty()) {
                    String key = parts[0];
                    if (key.length() > wordLimit) {
                        continue;
                    }
                    String value = parts[1];
                    words.put(key, value);
                }
            }

            // Called even when no line survived, so a replace import with an empty map still
            // reaches the subclass.
            applyImportedWords(words, isReplaceAll);

            if (!callback.isDisposed()) {
                callback.onComplete();
            }
        } catch (Exception e) {
            if (!callback.isDisposed()) {
                callback.onError(e);
            }
        }
    }

    public abstract void applyImportedWords(Map<String, String> words, boolean isReplaceAll);

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            showImportDialog(data.getData());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending loads and writes are dropped, so no result arrives at a view that is gone.
        disposables.clear();
    }

    public static void launchFilePicker(WordManagerFragment fragment) {
        fragment.openFilePicker();
    }

    public void setTitleText(String title) {
        // Needs the view to be bound; tvTitle is null before onViewCreated and after unbind.
        tvTitle.setText(title);
    }
}
