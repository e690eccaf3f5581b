/*
 * Keeps a list of word-and-replacement pairs in TtsSettings. The list is loaded when the view is
 * created, and each add, edit or delete runs a Single on a worker thread that reads the stored
 * list, changes it, writes it back and hands the result to the adapter on the main thread. Import
 * replaces the stored list with one read as JSON from a chosen text file, and export writes the
 * shown list as JSON to Downloads. All subscriptions go into one CompositeDisposable that is made
 * in onViewCreated and disposed in onDestroyView. The adapter reports row actions back through
 * SkipWordActionListener, and the overflow menu reports through
 * MoreTrashPopupWindow.ActionListener.
 */
package com.cyvivia.app.reader.core.views.setting.skipword;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.setting.trash.MoreTrashPopupWindow;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.DividerBuilder;
import unnamed.KeyboardUtils;
import unnamed.AppLogger;
import io.reactivex.Single;
import unnamed.SkipWord;
import unnamed.StorageHelper;
import unnamed.StringUtils;
import unnamed.ThemeUtils;
import unnamed.ToastUtils;
import unnamed.TtsSettings;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.AppSchedulers;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import java.nio.charset.StandardCharsets;

/**
 * Screen for the TTS skip-word list. Add, edit and delete change a copy of the stored list, store
 * it through TtsSettings, and hand it back to the adapter.
 */
public class TtsSkipWordFragment extends BaseFragment implements SkipWordAdapter.SkipWordActionListener, MoreTrashPopupWindow.ActionListener {
    @BindView(R.id.list_word)
    public RecyclerView listWord;
    @BindView(R.id.btn_add)
    public ExtendedFloatingActionButton btnAdd;
    /**
     * Created in onViewCreated. Every load, add, edit, delete and import result reaches it through
     * setWords, and export reads its current list.
     */
    public SkipWordAdapter adapter;
    /**
     * Made anew in each onViewCreated, since a CompositeDisposable that has been disposed also
     * disposes anything added to it later.
     */
    public CompositeDisposable disposables;

    @Override
    public int getLayoutId() {
        return R.layout.layout_read_text_to_speech_skip_word;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because the lines below use listWord and btnAdd; the @OnClick
        // handlers are wired here too.
        ButterKnife.bind(this, view);
        disposables = new CompositeDisposable();
        listWord.setLayoutManager(new LinearLayoutManager(requireContext()));
        listWord.setAdapter(adapter = new SkipWordAdapter());
        DividerBuilder.SimpleRecyclerDividerBuilder dividerBuilder =
                new DividerBuilder.SimpleRecyclerDividerBuilder(requireContext());
        dividerBuilder.color(ThemeUtils.getAttrColor(R.attr.colorDivider));
        dividerBuilder.sizeResId(R.dimen.one_dp);
        listWord.addItemDecoration(dividerBuilder.build());
        adapter.setListener(this);
        btnAdd.setOnClickListener(this::onAddClicked);
        // Loading runs last, after the adapter exists, because its result is delivered to
        // adapter.setWords.
        loadWords();
    }

    private void onAddClicked(View v) {
        showAddDialog();
    }

    @OnClick(R.id.iv_more)
    public void onMore(View v) {
        new MoreTrashPopupWindow(requireContext(), this).showAsDropDown(v);
    }

    @Override
    public void onExport() {
        // The export is started from onPermissionsChecked, once the check for both storage
        // permissions has finished.
        Dexter.withContext(requireContext())
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new BaseMultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        super.onPermissionsChecked(report);
                        disposables.add(
                                Single.<String>create(this::saveExportFile)
                                        .subscribeOn(AppSchedulers.background())
                                        .observeOn(AppSchedulers.main())
                                        .subscribe(this::showSaveSuccess, this::showExportError)
                        );
                    }

                    private void saveExportFile(SingleEmitter emitter) {
                        Gson gson = new Gson();
                        // Serializes the adapter's current list, the one shown on screen, as a
                        // JSON array of SkipWord objects; readWordsFromUri parses the same form
                        // back.
                        String json = gson.toJson(adapter.getWords());
                        // The yyyyMMdd_HHmmss timestamp means exports made in different seconds
                        // get different file names.
                        String fileName = "tts_skip_word_" + KeyboardUtils.formatCurrentTime("yyyyMMdd_HHmmss") + ".txt";
                        StorageHelper.saveStreamToDownloads(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)), fileName, "text/plain", Environment.DIRECTORY_DOWNLOADS);
                        // The file is written either way. Only the path is held back when
                        // emitter.isDisposed() is true.
                        if (!emitter.isDisposed()) {
                            // Path shown to the user for the saved file
                            String path = Environment.DIRECTORY_DOWNLOADS + File.separator + "vBook" + File.separator + "vBook" + File.separator + fileName;
                            emitter.onSuccess(path);
                        }
                    }

                    private void showExportError(Throwable e) {
                        AppLogger.error(e);
                        // Failures are logged, and their message is shown as an error toast.
                        ToastUtils.error(requireContext(), e.getMessage()).show();
                    }

                    private void showSaveSuccess(String path) {
                        ToastUtils.success(requireContext(), getString(R.string.save_file_success, path)).show();
                    }
                }).check();
    }

    @Override
    public void onImportRequested() {
        // Only the read permission is requested here. Nothing in this listener reacts to a denial,
        // because only onPermissionGranted is overridden.
        Dexter.withContext(requireContext())
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new BasePermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        super.onPermissionGranted(response);
                        openFileChooser();
                    }
                }).check();
    }

    public final void openFileChooser() {
        // Asks any app that can open a plain-text document to return one; the chosen Uri comes
        // back in onActivityResult.
        Intent intent = new Intent()
                .setType("text/plain")
                .setAction(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE);
        // 1001 must match the request code checked in onActivityResult.
        startActivityForResult(intent, 1001);
    }

    @OnClick(R.id.iv_left)
    public void onBack() {
        finish();
    }

    public final void showAddDialog() {
        AddTtsSkipWordDialog addDialog = new AddTtsSkipWordDialog(requireContext());
        addDialog.setNegativeButton(R.string.cancel, null);
        addDialog.setPositiveButton(R.string.ok, v -> onAddConfirmed(addDialog, v));
        addDialog.show();
    }

    private void onAddConfirmed(AddTtsSkipWordDialog addDialog, View v) {
        String word = addDialog.getWordText();
        String replace = addDialog.getReplaceText();
        // An empty word is refused with a toast, and the method returns before dismiss is called.
        // An empty replacement is accepted.
        if (TextUtils.isEmpty(word)) {
            ToastUtils.error(requireContext(), R.string.content_empty).show();
            return;
        }
        addWord(word, replace);
        addDialog.dismiss();
    }

    public final void addWord(String word, String replace) {
        // Storing runs on AppSchedulers.io(). The resulting list then goes to the adapter through
        // the subscriber.
        disposables.add(
                Single.<List<SkipWord>>create(emitter -> saveSkipWord(word, replace, emitter))
                        .subscribeOn(AppSchedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showAddedWords, AppLogger::error)
        );
    }

    /**
     * Synchronized on the fragment, like updateWord, removeWord and readWordsFromUri, so two of
     * these read-change-write passes on the stored list cannot interleave and lose one another's
     * change.
     */
    private synchronized void saveSkipWord(String word, String replace, SingleEmitter<List<SkipWord>> emitter) {
        List<SkipWord> skipWords = copyStoredWords();
        // Every existing entry with the same word is dropped first and then the new pair is
        // appended, so re-adding a word replaces it and moves it to the end: adding a→z to [a→x,
        // b→y] gives [b→y, a→z]. Walking backwards keeps remove(i) from shifting entries not yet
        // visited.
        for (int i = skipWords.size() - 1; i >= 0; i--) {
            if (StringUtils.isEqual(skipWords.get(i).getWord(), word)) {
                skipWords.remove(i);
            }
        }
        skipWords.add(new SkipWord(word, replace));
        // The list is stored before the emitter check, so the change is kept even when the view is
        // gone and the result is never shown.
        TtsSettings.getInstance().setSkipWords(skipWords);
        if (!emitter.isDisposed()) {
            emitter.onSuccess(skipWords);
        }
    }

    private void showAddedWords(List<SkipWord> words) {
        adapter.setWords(words);
    }

    private List<SkipWord> copyStoredWords() {
        List<SkipWord> stored = TtsSettings.getInstance().getSkipWords();
        // A null stored list is treated as empty, so the first add starts from an empty list.
        return stored == null ? new ArrayList<>() : new ArrayList<>(stored);
    }

    public final void loadWords() {
        disposables.add(
                Single.<List<SkipWord>>create(emitter -> {
                    TtsSettings settings = TtsSettings.getInstance();
                    List<SkipWord> skipWords = settings.getSkipWords();
                    if (skipWords == null) {
                        skipWords = new ArrayList<>();
                    }
                    // Once onDestroyView has disposed the subscription, the result is dropped here
                    // and the adapter is left alone.
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(skipWords);
                    }
                })
                        .subscribeOn(AppSchedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showLoadedWords, AppLogger::error)
        );
    }

    private void showLoadedWords(List<SkipWord> words) {
        adapter.setWords(words);
    }

    @Override
    public void openEditDialog(String word, String replace) {
        AddTtsSkipWordDialog editDialog = new AddTtsSkipWordDialog(requireContext(), word, replace);
        editDialog.setNegativeButton(R.string.cancel, null);
        // The original word is captured here, so the edit finds the entry by its old text even
        // when the user changes the word field.
        editDialog.setPositiveButton(R.string.ok, v -> onEditConfirmed(editDialog, word, v));
        editDialog.show();
    }

    private void onEditConfirmed(AddTtsSkipWordDialog editDialog, String fromWord, View v) {
        String word = editDialog.getWordText();
        String replace = editDialog.getReplaceText();
        // Same empty-word rule as adding: the toast shows and dismiss is skipped.
        if (TextUtils.isEmpty(word)) {
            ToastUtils.error(requireContext(), R.string.content_empty).show();
            return;
        }
        saveEditedWord(fromWord, word, replace);
        editDialog.dismiss();
    }

    public final void saveEditedWord(String fromWord, String word, String replace) {
        disposables.add(
                Single.<List<SkipWord>>create(emitter -> updateWord(fromWord, word, replace, emitter))
                        .subscribeOn(AppSchedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showUpdatedWords, AppLogger::error)
        );
    }

    private synchronized void updateWord(String fromWord, String word, String replace, SingleEmitter<List<SkipWord>> emitter) {
        List<SkipWord> skipWords = copyStoredWords();
        // Each entry whose word equals fromWord is rewritten in place and keeps its position:
        // editing a→x to c→z in [a→x, b→y] gives [c→z, b→y]. If nothing matches, the list is
        // stored unchanged.
        for (int i = skipWords.size() - 1; i >= 0; i--) {
            if (StringUtils.isEqual(skipWords.get(i).getWord(), fromWord)) {
                skipWords.get(i).setWord(word);
                skipWords.get(i).setReplace(replace);
            }
        }
        TtsSettings.getInstance().setSkipWords(skipWords);
        if (!emitter.isDisposed()) {
            emitter.onSuccess(skipWords);
        }
    }

    private void showUpdatedWords(List<SkipWord> words) {
        adapter.setWords(words);
    }

    @Override
    public void deleteWord(String word) {
        // Removes every stored entry with this word, since the adapter passes only the word text.
        removeWordAsync(word);
    }

    public final void removeWordAsync(String word) {
        disposables.add(
                Single.<List<SkipWord>>create(emitter -> removeWord(word, emitter))
                        .subscribeOn(AppSchedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showDeletedWords, AppLogger::error)
        );
    }

    private synchronized void removeWord(String word, SingleEmitter<List<SkipWord>> emitter) {
        List<SkipWord> skipWords = copyStoredWords();
        // Walking backwards stops removal from skipping the entry that moves into slot i, so
        // deleting a from [a→x, b→y, a→w] leaves [b→y]. Deleting a word that is not in the list
        // stores the list unchanged.
        for (int i = skipWords.size() - 1; i >= 0; i--) {
            if (StringUtils.isEqual(skipWords.get(i).getWord(), word)) {
                skipWords.remove(i);
            }
        }
        TtsSettings.getInstance().setSkipWords(skipWords);
        if (!emitter.isDisposed()) {
            emitter.onSuccess(skipWords);
        }
    }

    private void showDeletedWords(List<SkipWord> words) {
        adapter.setWords(words);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the chooser started in openFileChooser is handled. A cancelled pick returns a
        // result other than RESULT_OK and is ignored.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                importWords(data.getData());
            }
        }
    }

    public final void importWords(Uri data) {
        disposables.add(
                Single.<List<SkipWord>>create(emitter -> readWordsFromUri(data, emitter))
                        .subscribeOn(AppSchedulers.background())
                        .observeOn(AppSchedulers.main())
                        .subscribe(this::showImportedWords, this::showError)
        );
    }

    private synchronized void readWordsFromUri(Uri data, SingleEmitter<List<SkipWord>> emitter) {
        try {
            ContentResolver resolver = requireContext().getContentResolver();
            Gson gson = new Gson();
            Type type = new TypeToken<List<SkipWord>>() {
            }.getType();

            List<SkipWord> skipWords;
            // The stream is read as UTF-8, matching how export encodes its JSON, and
            // try-with-resources closes it before the list is stored.
            try (InputStreamReader reader = new InputStreamReader(resolver.openInputStream(data), StandardCharsets.UTF_8)) {
                skipWords = gson.fromJson(reader, type);
            }
            // A null parse result is stored as an empty list, which clears every entry.
            if (skipWords == null) {
                skipWords = new ArrayList<>();
            }
            TtsSettings settings = TtsSettings.getInstance();
            // The imported list replaces the stored one whole, and nothing from before is kept.
            settings.setSkipWords(skipWords);
            if (!emitter.isDisposed()) {
                emitter.onSuccess(skipWords);
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    private void showImportedWords(List<SkipWord> skipWords) {
        adapter.setWords(skipWords);
    }

    private void showError(Throwable e) {
        AppLogger.error(e);
        ToastUtils.error(requireContext(), e.getMessage()).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops pending results from reaching the adapter once the view is gone;
        // each emitter checks isDisposed before delivering.
        disposables.dispose();
    }
}
