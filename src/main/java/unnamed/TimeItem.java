/*
 * A day header row for a list, compared for list updates by its text alone.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Day header of the history and list-shelf lists ("Today", a date...).
 */
public class TimeItem implements DiffableItem<TimeItem> {
    public final String timeText;

    public TimeItem(String timeText) {
        this.timeText = timeText;
    }

    public String getTimeText() {
        return timeText;
    }

    @Override
    public boolean isSameInstance(Object item) {
        // Any TimeItem counts as the same kind of row.
        return item instanceof TimeItem;
    }

    @Override
    public boolean areItemsTheSame(@NonNull TimeItem item) {
        // Two headers are the same row when their texts are equal.
        return timeText.equals(item.timeText);
    }

    @Override
    public boolean areContentsTheSame(@NonNull TimeItem item) {
        // The text is the whole content, and areItemsTheSame already compared it, so matching
        // items never need redrawing.
        return true;
    }
}
