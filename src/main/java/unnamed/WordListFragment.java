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

    /**
     * The map is keyed by word in insertion order. An imported word replaces an existing entry for
     * the same word but keeps its place, and new words go at the end. With isOverride the store is
     * cleared first, so only imported words remain. Each imported entry gets status 0 and the
     * current time.
     */
    @Override
    public void applyImportedWords(Map<String, String> words, boolean isOverride) {
        Map<String, WordEntry> jiebaMap = new LinkedHashMap<>();
        BookStore wordManager = getWordManager();
        if (isOverride) {
            wordManager.clearChapterTranslations();
        } else {
            for (WordEntry entry : wordManager.getChapterTranslations()) {
                jiebaMap.put(entry.getWord(), entry);
            }
        }
        for (Map.Entry<String, String> entry : words.entrySet()) {
            WordEntry chapterTranslation = new WordEntry();
            chapterTranslation.setWord(entry.getKey());
            chapterTranslation.setMeaning(entry.getValue());
            chapterTranslation.setTimestamp(System.currentTimeMillis());
            chapterTranslation.setStatus(0);
            jiebaMap.put(entry.getKey(), chapterTranslation);
        }

        wordManager.updateChapterTranslations(new ArrayList<>(jiebaMap.values()));
    }

    /**
     * Synchronized so the store is obtained and retained only once; the matching release is in v7.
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
        // The timestamp is taken when the view is created, not when exporting.
        exportFileName = "VietPhrases2_" + dictionaryName + "_" + KeyboardUtils.formatDate("yyyyMMdd_HHmmss") + ".txt";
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
    public List<DiffItem2> getWordList() {
        List<WordEntry> chapterTranslations = getWordManager().getChapterTranslations();
        List<DiffItem2> items = new ArrayList<>();
        for (WordEntry entry : chapterTranslations) {
            items.add(new WordListItem(entry.getWord(), entry.getMeaning(), entry.getStatus()));
        }
        return items;
    }

    @Override
    public String getExportFileName() {
        return exportFileName;
    }

    @Override
    public void o7(@Nullable Bundle savedInstanceState) {
        super.o7(savedInstanceState);
        // Fills the fields that getWordManager and the export file name read later.
        dictionaryId = m6().getString("id");
        dictionaryName = m6().getString("name");
    }

    @Override
    public void v7() {
        super.v7();
        BookStore wordManager = this.wordManager;
        if (wordManager != null) {
            wordManager.release();
        }
    }
}
