/*
 * A list placeholder for a deleted comment that holds only the text it shows.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * The placeholder row of a deleted comment.
 */
public class DeletedPostItem implements DiffableItem<DeletedPostItem> {

    private final CharSequence text;

    public DeletedPostItem(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    @Override
    public boolean areItemsTheSame(@NonNull DeletedPostItem newItem) {
        // Any two deleted rows count as the same item with the same contents, so a change of text
        // alone does not rebind the row.
        return true;
    }

    @Override
    public boolean areContentsTheSame(@NonNull DeletedPostItem newItem) {
        return true;
    }
}
