/*
 * For diffing, two keywords count as the same row with the same content exactly when their texts
 * are equal.
 */
package unnamed;

/**
 * A saved search keyword offered by the home search.
 */
public class KeyItem implements DiffableItem<KeyItem> {

    public final String keyword;

    public KeyItem(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public boolean areItemsTheSame(KeyItem newItem) {
        // String.valueOf turns a null keyword into "null", so comparing never throws, and a null
        // keyword matches only the text "null".
        return String.valueOf(keyword).equals(newItem.keyword);
    }

    @Override
    public boolean areContentsTheSame(KeyItem newItem) {
        return areItemsTheSame(newItem);
    }
}
