/*
 * Holds the shared state of a chat list entry and defines how entries compare when a list is
 * diffed: identity comes from the hidden flag and then the key or id, and contents come from the
 * checked flag and position. Subclasses supply copy.
 */
package unnamed;

import androidx.annotation.NonNull;

public abstract class ChatMessageItem implements DiffableItem<ChatMessageItem> {
    public long id;
    public String key;
    public int position;
    public boolean hidden;
    public boolean checked;
    public long timestamp;
    public ItemData data;

    public long getTimestamp() {
        return timestamp;
    }

    public int getPosition() {
        return position;
    }

    public long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public ItemData getData() {
        return data;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setData(ItemData data) {
        this.data = data;
    }

    @Override
    public boolean isSameInstance(Object item) {
        // This always returns false, so instance checks through this method never match.
        return false;
    }

    @Override
    public boolean areContentsTheSame(@NonNull ChatMessageItem item) {
        // Only checked and position are compared, so a change to timestamp or data alone is not
        // reported as a content change.
        return checked == item.checked
                && position == item.position;
    }

    @Override
    public boolean areItemsTheSame(@NonNull ChatMessageItem item) {
        // Entries that differ in hidden are never treated as the same item.
        if (hidden != item.isHidden()) return false;
        // The key wins when both sides have one; otherwise the ids are compared, so a keyed entry
        // compared with an unkeyed one falls back to the id.
        if (key != null && item.getKey() != null) {
            return key.equals(item.getKey());
        }
        return getId() == item.getId();
    }

    public abstract ChatMessageItem copy();

}
