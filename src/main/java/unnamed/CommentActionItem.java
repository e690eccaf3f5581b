/*
 * Holds one post and a more-button flag as a diffable list row, so the list's diff can match rows
 * across updates.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * The row under a comment: its time, likes and the more button (shown to signed-in users).
 */
public class CommentActionItem implements DiffableItem<CommentActionItem> {

    private final Post post;
    private final boolean moreVisible;

    public CommentActionItem(Post post, boolean moreVisible) {
        this.post = post;
        this.moreVisible = moreVisible;
    }

    public Post getPost() {
        return post;
    }

    public boolean isMoreVisible() {
        return moreVisible;
    }

    @Override
    public boolean areItemsTheSame(@NonNull CommentActionItem newItem) {
        // Two rows are the same item when their posts share an id.
        return post.getId() == newItem.post.getId();
    }

    @Override
    public boolean areContentsTheSame(@NonNull CommentActionItem newItem) {
        // Only like count, liked state and the more flag count as content; other post changes
        // alone do not redraw the row.
        return post.getLikeCount() == newItem.post.getLikeCount() && post.isLiked() == newItem.post.isLiked()
                && moreVisible == newItem.moreVisible;
    }
}
