/*
 * A fragment that manages one dictionary's word-to-meaning entries, which are held in a BookStore.
 * onCreate reads the dictionary id and name from the arguments, and getWordManager lazily obtains
 * and retains the store for that id. The add, remove, list and import overrides all go through
 * getWordManager. onDestroyView releases the store and clears the field, so a later call obtains
 * and retains it again.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvivia.app.reader.chinese.views.dictionary.WordManagerFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WordListFragment extends WordManagerFragment {
    public BookStore wordManager;
    public String dictionaryName;
    public String exportFileName;

    public String dictionaryId;

    @Override
    public void applyImportedWords(Map<String, String> words, boolean isOverride) {
        // Keyed by source text, the LinkedHashMap lets an imported word replace an existing entry
        // in that entry's original position. New words go at the end.
        Map<String, PhraseEntity> jiebaMap = new LinkedHashMap<>();
        BookStore wordManager = getWordManager();
        // Override clears the store and starts from an empty map, so only the imported words are
        // written back.
        if (isOverride) {
            wordManager.clearChapterTranslations();
        } else {
            for (PhraseEntity entry : wordManager.getChapterTranslations()) {
                jiebaMap.put(entry.getSrc(), entry);
            }
        }
        for (Map.Entry<String, String> entry : words.entrySet()) {
            PhraseEntity chapterTranslation = new PhraseEntity();
            chapterTranslation.setSrc(entry.getKey());
            chapterTranslation.setDest(entry.getValue());
            chapterTranslation.setTimestamp(System.currentTimeMillis());
            chapterTranslation.setType(0);
            jiebaMap.put(entry.getKey(), chapterTranslation);
        }

        // The whole merged list replaces the stored translations in a single update call.
        wordManager.updateChapterTranslations(new ArrayList<>(jiebaMap.values()));
    }

    /**
     * Synchronized so the store is obtained and retained only once; the matching release is in onDestroyView.
     * dictionaryId must be set before the first call.
     */
    public final synchronized BookStore getWordManager() {
        if (wordManager == null) {
            wordManager = BookStore.getInstance(dictionaryId);
            wordManager.retain();
        }
        return wordManager;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleText(getString(com.cyvivia.app.R.string.vietphrase_manager));
        // The name is rebuilt each time the view is created and records that moment, so
        // getExportFileName returns null before the first onViewCreated.
        exportFileName = "VietPhrases2_" + dictionaryName + "_" + KeyboardUtils.formatDate(System.currentTimeMillis(), "yyyyMMdd_HHmmss") + ".txt";
    }

    @Override
    public void addWord(String word, String meaning) {
        getWordManager().addChapterTranslation(word, meaning);
    }

    @Override
    public void removeWord(String word) {
        getWordManager().deleteChapterTranslation(word);
    }

    @Override
    public List<DiffableItem> getWordList() {
        List<PhraseEntity> chapterTranslations = getWordManager().getChapterTranslations();
        List<DiffableItem> items = new ArrayList<>();
        for (PhraseEntity entry : chapterTranslations) {
            items.add(new WordItem(entry.getSrc(), entry.getDest(), entry.getType()));
        }
        return items;
    }

    @Override
    public String getExportFileName() {
        return exportFileName;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments, or this throws NullPointerException.
        // getWordManager depends on dictionaryId being set here.
        dictionaryId = getArguments().getString("id");
        dictionaryName = getArguments().getString("name");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing and nulling the field pairs with the retain in getWordManager, so the store is
        // not held after the view is gone.
        BookStore wordManager = this.wordManager;
        if (wordManager != null) {
            wordManager.release();
            this.wordManager = null;
        }
    }
}
