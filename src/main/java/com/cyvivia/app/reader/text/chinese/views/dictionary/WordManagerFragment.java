/*
 * Lists and manages a word dictionary whose entries come from subclass hooks (getWords, addWord,
 * removeWord, applyImportedWords, getFileName), with search, edit, delete, plain-text import and
 * export. Each edit, delete and import runs off the main thread through those hooks and then calls
 * reloadWords. reloadWords filters the full list by the current query in the background and hands
 * the result to showWords on the main thread. Search uses the same query field but only replaces
 * the displayed items. The shared state is the query string, written on the main thread and read
 * by the filters on a worker thread, and the words list that showWords stores for export.
 */
package com.cyvivia.app.reader.text.chinese.views.dictionary;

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

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.setting.trash.MoreTrashPopupWindow;
import com.cyvivia.app.reader.text.chinese.views.dialog.ConfirmImportWordDialog;
import com.cyvivia.app.widget.SearchView;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ThemeUtils;
import unnamed.BaseFragment;
import unnamed.CloseUtils;
import unnamed.CollectionUtils;
import unnamed.CompletableTask;
import unnamed.DiffItem;
import unnamed.DividerDecoration;
import unnamed.ExceptionLogger;
import unnamed.FileExporter;
import unnamed.IoStreams;
import unnamed.PermissionHelper;
import unnamed.ReadingModeManager;
import unnamed.ResultEmitter;
import unnamed.SingleTask;
import unnamed.TaskBag;
import unnamed.TaskEmitter;
import unnamed.TaskHandle;
import unnamed.TaskSchedulers;
import unnamed.TextSink;
import unnamed.TextSource;
import unnamed.Toaster;
import unnamed.AppSchedulers;
import unnamed.WordItem;
import unnamed.WorkSchedulers;

public abstract class WordManagerFragment extends BaseFragment
        implements MoreTrashPopupWindow.OnActionListener, SearchView.TextListener {
    /**
     * Request code that ties the file picker launched by openFilePicker to its result in
     * onActivityResult.
     */
    private static final int REQUEST_OPEN = 1001;
    /**
     * Holds the import, delete, edit, reload and export tasks so onDestroy can cancel any still
     * running; the search task is tracked separately in searchSubscription.
     */
    public final TaskBag disposables = new TaskBag();
    @BindView(R.id.list_word)
    StateRecyclerView listWord;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.search_bar)
    SearchView searchView;
    /**
     * Last list passed to showWords, already filtered by query. It stays null until the first
     * reload finishes; export reads from it, and search waits for it but filters the full list.
     */
    public List<WordItem> words;
    /**
     * Lowercased search text; while empty, every entry with a non-null word or meaning passes
     * matchesText.
     */
    public String query = "";
    public WordAdapter adapter;
    /**
     * Only the latest search task; each keystroke cancels the previous one so results for an older
     * query are not delivered after a newer search starts.
     */
    public TaskHandle searchSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.layout_read_chinese_word;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        searchView.setHint(R.string.search_hint);
        searchView.setTextListener(this);

        adapter = new WordAdapter();

        listWord.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnDeleteListener(this::deleteWord);
        listWord.setAdapter(adapter);
        listWord.addItemDecoration(new DividerDecoration.Builder(getContext())
                .color(ThemeUtils.getColor(R.attr.colorDivider))
                .size(R.dimen.one_dp)
                .build());
        listWord.setNoDataState(getString(R.string.no_word_added), R.drawable.bg_empty, null, null);
        listWord.setPullToRefreshEnable(false);
        listWord.setState(0);

        adapter.setOnItemClickListener(this::editWord);

        reloadWords();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OPEN && resultCode == Activity.RESULT_OK && data != null) {
            showImportDialog(data.getData());
        }
    }

    /**
     * The merge button imports with replaceExisting false and the replace button with true; what
     * each does to existing entries is left to applyImportedWords.
     */
    public final void showImportDialog(Uri uri) {
        final ConfirmImportWordDialog dialog = new ConfirmImportWordDialog(getContext());
        dialog.setNegativeButton(R.string.merge, v -> mergeImport(uri, dialog, v));
        dialog.setPositiveButton(R.string.replace, v -> replaceImport(uri, dialog, v));
        dialog.show();
    }

    public final void mergeImport(Uri uri, ConfirmImportWordDialog dialog, View v) {
        importWords(uri, false);
        dialog.dismiss();
    }

    public final void replaceImport(Uri uri, ConfirmImportWordDialog dialog, View v) {
        importWords(uri, true);
        dialog.dismiss();
    }

    /**
     * Parsing runs on the background scheduler; on success the list is reloaded, and any read,
     * parse or apply error reaches showImportError.
     */
    public final void importWords(Uri uri, boolean replaceExisting) {
        disposables.add(CompletableTask.create(emitter -> readImport(uri, replaceExisting, emitter))
                .subscribeOn(TaskSchedulers.background())
                .observeOn(TaskSchedulers.foreground())
                .subscribe(this::reloadWords, this::showImportError));
    }

    /**
     * Builds an ordered map from "index=meaning" lines and hands it to applyImportedWords in one
     * call, so nothing is applied if reading fails before the end. A repeated index keeps its
     * first position but takes the last meaning, e.g. "a=1" then "a=2" yields {a=2}.
     */
    public final void readImport(Uri uri, boolean replaceExisting, TaskEmitter emitter)
            throws FileNotFoundException {
        final InputStream stream = getContext().getContentResolver().openInputStream(uri);
        final int maxLength = ReadingModeManager.getInstance().getMaxWordLength();
        final Map<String, String> importedWords = new LinkedHashMap<>();
        try (TextSource bis = IoStreams.bufferSource(IoStreams.source(stream))) {
            for (String line; (line = bis.readLine()) != null; ) {
                // skip blank lines and '#' comment lines
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                if (line.charAt(0) == '#') {
                    continue;
                }
                // The line splits at its first '=', so the value may be empty or hold '=' ("a=" and
                // "a=b=c" are kept as exported), while a line without '=' or with an empty index is
                // skipped.
                final String[] parts = line.split("=", 2);
                if (parts.length != 2 || parts[0].isEmpty()) {
                    continue;
                }
                final String index = parts[0];
                // Indexes longer than the reading-mode limit are dropped, e.g. with a limit of 4
                // the index "abcde" is skipped.
                if (index.length() > maxLength) {
                    continue;
                }
                importedWords.put(index, parts[1]);
            }
            applyImportedWords(importedWords, replaceExisting);
            // Completion and errors are signalled only while the subscriber is still listening,
            // which ends once onDestroy clears disposables.
            if (!emitter.isCancelled()) {
                emitter.complete();
            }
        } catch (Exception e) {
            if (!emitter.isCancelled()) {
                emitter.onError(e);
            }
        }
    }

    /**
     * Logs the failure and shows its message to the user as an error toast.
     */
    public final void showImportError(Throwable e) {
        ExceptionLogger.log(e);
        Toaster.error(getContext(), e.getMessage()).show();
    }

    @Override
    public void onDestroy() {
        // The search task is not in disposables, so it is cancelled separately here.
        super.onDestroy();
        disposables.clear();
        if (searchSubscription != null && !searchSubscription.isCancelled()) {
            searchSubscription.cancel();
        }
    }

    /**
     * Runs on a worker thread for reloadWords: filters the full list by query through
     * WordSearchFilter and emits the result unless the task was cancelled.
     */
    public final void loadWords(ResultEmitter emitter) {
        final List<WordItem> result = CollectionUtils.filter(getWords(), new WordSearchFilter(this));
        if (!emitter.isCancelled()) {
            emitter.onSuccess(result);
        }
    }

    /**
     * Main-thread end of reloadWords: stores the list for export and filterWords, picks the list
     * state by emptiness, and passes a copy rather than the stored list to the view.
     */
    public final void showWords(List<WordItem> words) {
        this.words = words;
        if (this.words.isEmpty()) {
            listWord.setState(3);
        } else {
            listWord.setState(1);
        }
        listWord.setItems(new ArrayList<>(words));
    }

    /**
     * Reads the query field set by onTextChanged, not its argument, and filters the full
     * getWords() list; until the first reload has stored words it returns an empty list.
     */
    public final List<WordItem> filterWords(String text) {
        if (words != null) {
            return CollectionUtils.filter(getWords(), new WordSearchResultFilter(this));
        }
        return new ArrayList<>();
    }

    /**
     * Replaces only the displayed items; words keeps the last reload result, so export still
     * writes that list after a new search.
     */
    public final void showFilteredWords(List<WordItem> items) {
        listWord.setItems(new ArrayList<>(items));
    }

    /**
     * Worker-thread body of deleteWord; the entry is removed using its word as the index.
     */
    public final void deleteWordTask(DiffItem item, TaskEmitter emitter) {
        removeWord(((WordItem) item).getWord());
        if (!emitter.isCancelled()) {
            emitter.complete();
        }
    }

    /**
     * Rows that are not WordItem are ignored; the removal runs on the io scheduler and the list
     * reloads on success.
     */
    public final void deleteWord(DiffItem item) {
        if (item instanceof WordItem) {
            disposables.add(CompletableTask.create(emitter -> deleteWordTask(item, emitter))
                    .subscribeOn(WorkSchedulers.io())
                    .observeOn(AppSchedulers.mainThread())
                    .subscribe(this::reloadWords, ExceptionLogger::log));
        }
    }

    public final void editWord(View view, DiffItem diffItem) {
        if (diffItem instanceof WordItem) {
            WordItem word = (WordItem) diffItem;
            showEditDialog(word.getWord(), word.getMeaning());
        }
    }

    /**
     * Removes before adding, so when the index is unchanged the entry is written after the old one
     * is gone rather than before it.
     */
    public final void updateWord(String oldIndex, String newIndex, String meaning, TaskEmitter emitter) {
        removeWord(oldIndex);
        addWord(newIndex, meaning);

        if (!emitter.isCancelled()) {
            emitter.complete();
        }
    }

    /**
     * An empty new index leaves the dialog open and changes nothing; otherwise the update starts
     * in the background and the dialog closes at once, before the update finishes.
     */
    public final void saveEditedWord(AddOrEditWordDialog dialog, String oldIndex, View view) {
        final String newIndex = dialog.getWord();
        final String meaning = dialog.getMeaning();
        if (!TextUtils.isEmpty(newIndex)) {
            disposables.add(CompletableTask.create(emitter -> updateWord(oldIndex, newIndex, meaning, emitter))
                    .subscribeOn(WorkSchedulers.io())
                    .observeOn(AppSchedulers.mainThread())
                    .subscribe(this::reloadWords, ExceptionLogger::log));
            dialog.dismiss();
        }
    }

    /**
     * Refresh called after each change and at view creation: loadWords on the io scheduler, then
     * showWords on the main thread.
     */
    public final void reloadWords() {
        disposables.add(SingleTask.create(this::loadWords)
                .subscribeOn(WorkSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::showWords, ExceptionLogger::log));
    }

    /**
     * Asks any app that can open plain text for a document; a failure to launch, for example when
     * no app can handle the request, is shown as a toast.
     */
    public final void openFilePicker() {
        try {
            startActivityForResult(
                    new Intent()
                            .setType("text/plain")
                            .setAction(Intent.ACTION_GET_CONTENT)
                            .addCategory(Intent.CATEGORY_OPENABLE),
                    REQUEST_OPEN);
        } catch (Exception e) {
            Toaster.error(getContext(), e.getMessage()).show();
        }
    }

    /**
     * Writes one "word=meaning" line per entry of the stored list, the same format readImport
     * parses. It returns false on any write error, and the sink is closed in finally whether or
     * not writing succeeded.
     */
    public final boolean writeWords(OutputStream os) {
        TextSink bufferedSink = null;
        try {
            bufferedSink = IoStreams.bufferSink(IoStreams.sink(os));
            for (WordItem word : words) {
                // entries of type 2 are left out of the export
                if (word.getType() == 2) {
                    continue;
                }
                bufferedSink.writeText(word.getWord())
                        .writeText("=")
                        .writeText(word.getMeaning())
                        .writeText("\n");
            }
            bufferedSink.flush();
        } catch (Exception e) {
            return false;
        } finally {
            CloseUtils.closeQuietly(bufferedSink);
        }
        return true;
    }

    /**
     * Returns false without writing when no list has been loaded or the stored list is empty;
     * otherwise FileExporter saves the file under Downloads using writeWords, and its result is
     * returned.
     */
    public final boolean exportWords() {
        final String defaultFileName = getFileName();

        if (words == null || words.isEmpty()) {
            return false;
        }

        return FileExporter.saveToDirectory(
                defaultFileName,
                "text/plain",
                Environment.DIRECTORY_DOWNLOADS,
                this::writeWords);
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    public final void showEditDialog(String index, String meaning) {
        final AddOrEditWordDialog meaningLayout = new AddOrEditWordDialog(getContext(), index, meaning);
        meaningLayout.setNegativeButton(R.string.cancel, null);
        meaningLayout.setPositiveButton(
                R.string.update,
                v -> saveEditedWord(meaningLayout, index, v)
        );
        meaningLayout.show();
    }

    @OnClick(R.id.iv_more)
    public void onShowMore(View v) {
        new MoreTrashPopupWindow(getContext(), this).showAsDropDown(v);
    }

    @OnClick(R.id.iv_left)
    public void onBack() {
        goBack();
    }

    @OnClick(R.id.iv_search)
    public void onShowSearch() {
        searchView.expand();
    }

    @Override
    public void onExport() {
        // The export is started from the Runnable given to the write-permission helper, which
        // carries both the worker body and the success handler.
        PermissionHelper.withWritePermission(requireActivity(), new Runnable() {
            // A false result from exportWords becomes an error that is only logged, so the user
            // sees no toast in that case.
            public final void export(TaskEmitter emitter) {
                boolean written = exportWords();
                if (!emitter.isCancelled()) {
                    if (written) {
                        emitter.complete();
                    } else {
                        emitter.onError(new IllegalStateException("No words were exported"));
                    }
                }
            }

            public final void onExportSuccess() {
                // The path shown in the toast is assembled here from the Downloads constant, a
                // fixed folder and getFileName, not taken from FileExporter.
                final String filePath = Environment.DIRECTORY_DOWNLOADS +
                        File.separator +
                        "vBook" +
                        File.separator +
                        getFileName();
                Toaster.success(
                        getContext(),
                        getFormattedString(R.string.save_file_success, filePath)
                ).show();
            }

            @Override
            public void run() {
                disposables.add(
                        CompletableTask.create(this::export)
                                .subscribeOn(WorkSchedulers.io())
                                .observeOn(AppSchedulers.mainThread())
                                .subscribe(this::onExportSuccess, ExceptionLogger::log)
                );
            }
        });
    }

    @Override
    public void onImport() {
        // Opens the picker from the Runnable given to the read-permission helper.
        PermissionHelper.withReadPermission(requireActivity(), new Runnable() {
            @Override
            public void run() {
                openFilePicker();
            }
        });
    }

    @Override
    public void onTextChanged(String text) {
        if (searchSubscription != null && !searchSubscription.isCancelled()) {
            searchSubscription.cancel();
        }
        query = text.toLowerCase();
        searchSubscription = SingleTask.just(text)
                .map(this::filterWords)
                .subscribeOn(WorkSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::showFilteredWords, WordManagerFragment::ignoreError);
    }

    @Override
    public void onTextSubmit(String text) {

    }

    public static void ignoreError(Throwable e) {
    }

    /**
     * Null text never matches and an empty query matches any other text; otherwise the test is
     * case-insensitive because query is stored lowercased, e.g. "NiHao" matches the query "ha".
     */
    public final boolean matchesText(String text, String query) {
        if (text == null) {
            return false;
        }
        if (TextUtils.isEmpty(query)) {
            return true;
        }

        return text.toLowerCase().contains(query);
    }

    /**
     * addWord, removeWord, getWords and applyImportedWords are called from worker threads and
     * decide where the dictionary is stored.
     */
    public abstract void addWord(String index, String meaning);

    public abstract void removeWord(String index);

    public abstract List<WordItem> getWords();

    public abstract String getFileName();

    public abstract void applyImportedWords(Map<String, String> words, boolean replaceExisting);
}
