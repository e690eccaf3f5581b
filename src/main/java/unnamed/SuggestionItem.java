/*
 * A saved keyword shown as a list row; two rows are the same when their text matches.
 */
package unnamed;

/**
 * A saved search keyword offered as a suggestion.
 */
public class SuggestionItem implements DiffableItem<SuggestionItem> {

    public final String text;

    public SuggestionItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getKeyword() {
        return text;
    }

    @Override
    public boolean areItemsTheSame(SuggestionItem newItem) {
        // String.valueOf avoids an exception when this text is null; two items whose text is null
        // still compare unequal.
        return String.valueOf(text).equals(newItem.text);
    }

    @Override
    public boolean areContentsTheSame(SuggestionItem newItem) {
        // The text is the only content, so the same item always means the same content.
        return areItemsTheSame(newItem);
    }
}
