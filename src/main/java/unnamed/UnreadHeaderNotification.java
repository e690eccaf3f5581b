package unnamed;

import androidx.annotation.NonNull;

/**
 * Header above the unread notifications, with its button (mark all read).
 */
public class UnreadHeaderNotification implements DiffableItem<UnreadHeaderNotification> {
    @Override
    public boolean isSameInstance(Object item) {
        return item instanceof UnreadHeaderNotification;
    }

    @Override
    public boolean areItemsTheSame(@NonNull UnreadHeaderNotification item) {
        return true;
    }

    @Override
    public boolean areContentsTheSame(@NonNull UnreadHeaderNotification item) {
        return true;
    }
}
