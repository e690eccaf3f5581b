/*
 * Holds a quoted comment's author and text for a diffed list, where the author's id decides
 * identity and the text's string form decides content.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * The quoted comment above a reply: its author and text.
 */
public class ReplyItem implements DiffableItem<ReplyItem> {

    private final ItemData user;
    private final CharSequence content;

    public ReplyItem(ItemData user, CharSequence content) {
        this.user = user;
        this.content = content;
    }

    public ItemData getUser() {
        return user;
    }

    public CharSequence getContent() {
        return content;
    }

    @Override
    public boolean areItemsTheSame(@NonNull ReplyItem newItem) {
        return user.getId().equals(newItem.user.getId());
    }

    @Override
    public boolean areContentsTheSame(@NonNull ReplyItem newItem) {
        // Comparing toString drops any spans, so a change in styling alone is not a content
        // change.
        return content.toString().equals(newItem.content.toString());
    }
}
