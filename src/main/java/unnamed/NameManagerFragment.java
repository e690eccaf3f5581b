/*
 * Connects the shared word-manager screen to the user's name overrides in SettingsStore. The list
 * is built from the stored overrides. Every add, remove or import writes through SettingsStore and
 * then calls TranslateUtils.reset. The export file name is stamped once, when the view is created.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.chinese.views.dictionary.WordManagerFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The user's own names of the general dictionary (kept in SettingsStore and applied over
 * the loaded name file).
 */
public class NameManagerFragment extends WordManagerFragment {
    public String exportFileName;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleText(getString(R.string.name_manager));
        // The yyyyMMdd_HHmmss pattern stamps the view's creation time into the name. A recreated
        // view therefore gets a new export name.
        exportFileName = "Names_" + KeyboardUtils.formatDate(System.currentTimeMillis(), "yyyyMMdd_HHmmss") + ".txt";
    }

    @Override
    public List<DiffableItem> getWordList() {
        List<DiffableItem> items = new ArrayList<>();
        for (TermOverride entry : SettingsStore.getInstance().getNameOverrides()) {
            // Each row keeps the type stored with its override.
            items.add(new WordItem(entry.getSrc(), entry.getDest(), entry.getType()));
        }
        return items;
    }

    @Override
    public void addWord(String findText, String replaceText) {
        // Names added by hand are always saved with type 0.
        SettingsStore.getInstance().saveName(findText, replaceText, 0);
        TranslateUtils.reset();
    }

    @Override
    public void removeWord(String findText) {
        SettingsStore.getInstance().deleteName(findText);
        TranslateUtils.reset();
    }

    @Override
    public void applyImportedWords(Map<String, String> words, boolean isReplaceAll) {
        SettingsStore store = SettingsStore.getInstance();
        // Replace-all clears every stored name first. Otherwise the existing names stay and each
        // imported pair is saved with type 0. reset runs once after the whole batch, not once per
        // entry.
        if (isReplaceAll) {
            store.clearNames();
        }
        for (Map.Entry<String, String> entry : words.entrySet()) {
            store.saveName(entry.getKey(), entry.getValue(), 0);
        }
        TranslateUtils.reset();
    }

    @Override
    public String getExportFileName() {
        return exportFileName;
    }
}
