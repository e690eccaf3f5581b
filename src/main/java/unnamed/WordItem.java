package unnamed;

import androidx.annotation.NonNull;

/**
 * One row of a word list: the Chinese text, its Vietnamese replacement and the entry type
 * (0 added, 1 changed, 2 removed; removed entries are not exported).
 */
public class WordItem implements DiffableItem<WordItem> {
    public final String findText;
    public final String replaceText;
    public final int type;

    public WordItem(String findText, String replaceText, int type) {
        this.findText = findText;
        this.replaceText = replaceText;
        this.type = type;
    }

    public String getFindText() {
        return findText;
    }

    public String getReplaceText() {
        return replaceText;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean areItemsTheSame(@NonNull WordItem newItem) {
        return findText.equals(newItem.findText);
    }

    @Override
    public boolean areContentsTheSame(WordItem newItem) {
        return type == newItem.type && String.valueOf(replaceText).equals(String.valueOf(newItem.replaceText));
    }
}
