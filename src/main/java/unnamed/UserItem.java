/*
 * Holds either a user profile or an item with a timestamp, and leaves the other field null. It
 * also supplies the diff checks a list adapter uses to match rows across updates.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * A user row: an account in the admin user list (getUser), or the author row of a topic detail
 * (getItemData).
 */
public class UserItem implements DiffableItem<UserItem> {

    private final UserProfile user;
    private final ItemData itemData;
    private final long time;

    public UserItem(UserProfile user) {
        this.user = user;
        this.itemData = null;
        this.time = 0;
    }

    public UserItem(ItemData itemData, long time) {
        this.user = null;
        this.itemData = itemData;
        this.time = time;
    }

    public UserProfile getUser() {
        return user;
    }

    public ItemData getItemData() {
        return itemData;
    }

    public long getTime() {
        return time;
    }

    @Override
    public boolean areItemsTheSame(@NonNull UserItem newItem) {
        if (user != null && newItem.user != null) {
            // Two profile rows match by id. A null id never matches, not even another null id.
            return user.getId() != null && user.getId().equals(newItem.user.getId());
        }
        // Otherwise rows match by item id. A profile row compared with an item row is never the
        // same row, because one side's itemData is null.
        return itemData != null && newItem.itemData != null && itemData.getId().equals(newItem.itemData.getId());
    }

    @Override
    public boolean areContentsTheSame(@NonNull UserItem newItem) {
        if (user != null && newItem.user != null) {
            return user.getRole() == newItem.user.getRole() && user.isPremium() == newItem.user.isPremium()
                    && user.getName().equals(newItem.user.getName());
        }
        // Item rows compare only by time. Profile rows made by the first constructor always have
        // time 0.
        return time == newItem.time;
    }
}
