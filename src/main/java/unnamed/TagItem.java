/*
 * Holds one row's category, tag names and time for a diffing list.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * The row under a topic: its category, the names of its tags and its time.
 */
public class TagItem implements DiffableItem<TagItem> {

    private final int type;
    private final List<String> tags;
    private final long time;

    public TagItem(int type, List<String> tags, long time) {
        this.type = type;
        this.tags = tags;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public List<String> getTags() {
        return tags;
    }

    public long getTime() {
        return time;
    }

    @Override
    public boolean areItemsTheSame(@NonNull TagItem newItem) {
        // Every TagItem matches every other, so the diff treats them as one row, and
        // areContentsTheSame decides whether it changed.
        return true;
    }

    @Override
    public boolean areContentsTheSame(@NonNull TagItem newItem) {
        // Content is compared by time and by the tag list, element by element through List.equals.
        return time == newItem.time && tags.equals(newItem.tags);
    }
}
