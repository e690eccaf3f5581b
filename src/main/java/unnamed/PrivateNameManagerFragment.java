/*
 * Lists, adds, removes and imports the names of one book's dictionary through the BookStore for
 * the book id given in the arguments. The store is opened lazily and retained by getWordManager,
 * and released in onDestroyView. Each view lifetime therefore pairs one retain with one release.
 * onCreate must run before any word call, since it sets the id the store is opened with.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.chinese.views.dictionary.WordManagerFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The names of one book's own dictionary (its dictionaries.db), opened with the book id and name
 * in the arguments; the counterpart of WordListFragment for names.
 */
public class PrivateNameManagerFragment extends WordManagerFragment {
    public BookStore wordManager;
    public String dictionaryId;
    public String dictionaryName;
    public String exportFileName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle; without one, getArguments() is
        // null and this line throws.
        dictionaryId = getArguments().getString("id");
        dictionaryName = getArguments().getString("name");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleText(getString(R.string.name_manager));
        // Built each time the view is created, so the name carries the time the screen opened, for
        // example Names2_<name>_20240131_093000.txt. A null name gives the text "null" in the file
        // name.
        exportFileName = "Names2_" + dictionaryName + "_" + KeyboardUtils.formatDate(System.currentTimeMillis(), "yyyyMMdd_HHmmss") + ".txt";
    }

    /**
     * The first call gets the store and retains it. Later calls reuse it until onDestroyView
     * releases it and clears the field, so the next view retains a fresh reference.
     */
    public final synchronized BookStore getWordManager() {
        if (wordManager == null) {
            wordManager = BookStore.getInstance(dictionaryId);
            wordManager.retain();
        }
        return wordManager;
    }

    @Override
    public List<DiffableItem> getWordList() {
        List<DiffableItem> items = new ArrayList<>();
        for (TermOverride entry : getWordManager().getBookTranslations()) {
            // Each stored entry becomes one WordItem with its source, translation and type, in the
            // store's order.
            items.add(new WordItem(entry.getSrc(), entry.getDest(), entry.getType()));
        }
        return items;
    }

    @Override
    public void addWord(String findText, String replaceText) {
        getWordManager().addBookTranslation(findText, replaceText);
    }

    @Override
    public void removeWord(String findText) {
        getWordManager().deleteBookTranslation(findText);
    }

    /**
     * Same rules as WordListFragment: an imported word replaces an existing one in place, new
     * words go at the end, and replace-all clears the names first.
     */
    @Override
    public void applyImportedWords(Map<String, String> words, boolean isReplaceAll) {
        // The LinkedHashMap keeps the first position of a key when its value is replaced. So
        // existing [a, b] with an import of {b, c} gives [a, b(new), c].
        Map<String, TermOverride> map = new LinkedHashMap<>();
        BookStore store = getWordManager();
        if (isReplaceAll) {
            // With replace-all, the map starts empty, so the list written below holds only the
            // imported words.
            store.clearBookTranslations();
        } else {
            for (TermOverride entry : store.getBookTranslations()) {
                map.put(entry.getSrc(), entry);
            }
        }
        for (Map.Entry<String, String> entry : words.entrySet()) {
            TermOverride name = new TermOverride();
            name.setSrc(entry.getKey());
            name.setDest(entry.getValue());
            name.setTimestamp(System.currentTimeMillis());
            // Imported names all get type 0 and the current time, even when they replace an entry
            // that had another type.
            name.setType(0);
            map.put(entry.getKey(), name);
        }
        // One write of the merged list stores both the kept and the imported names.
        store.updateBookTranslations(new ArrayList<>(map.values()));
    }

    @Override
    public String getExportFileName() {
        return exportFileName;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check skips release when no word call ever opened the store in this view.
        if (wordManager != null) {
            wordManager.release();
            wordManager = null;
        }
    }
}
