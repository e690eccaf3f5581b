/*
 * Marks the header row of read notifications for list diffing: any two headers count as the same
 * item with the same content, so a diff never reports the row changed.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Header above the read notifications, with its button (delete all).
 */
public class ReadHeaderNotification implements DiffableItem<ReadHeaderNotification> {
    @Override
    public boolean isSameInstance(Object item) {
        return item instanceof ReadHeaderNotification;
    }

    @Override
    public boolean areItemsTheSame(@NonNull ReadHeaderNotification item) {
        return true;
    }

    @Override
    public boolean areContentsTheSame(@NonNull ReadHeaderNotification item) {
        return true;
    }
}
