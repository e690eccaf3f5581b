/*
 * Wraps one extension Comment as a diff row and leaves both comparisons to the Comment itself.
 */
package unnamed;

import com.cyvivia.app.extensions.models.Comment;

/**
 * A comment row of an extension's comment list.
 */
public class ReviewItem extends DiffItem {

    public final Comment comment;

    public ReviewItem(Comment comment) {
        this.comment = comment;
    }

    public Comment getComment() {
        return comment;
    }

    @Override
    public boolean areItemsTheSame(DiffItem newItem) {
        // A row of any other DiffItem type never matches.
        return newItem instanceof ReviewItem && comment.areItemsTheSame(((ReviewItem) newItem).comment);
    }

    @Override
    public boolean areContentsTheSame(DiffItem newItem) {
        return newItem instanceof ReviewItem && comment.areContentsTheSame(((ReviewItem) newItem).comment);
    }

    @Override
    public boolean isSameInstance(Object item) {
        // Any ReviewItem counts as the same kind of row, whatever comment it holds.
        return item instanceof ReviewItem;
    }
}
