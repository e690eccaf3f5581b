/*
 * Holds a report's title, status and type as one diffable header row.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * The title row of a report: its title, status (4 open, 5 closed) and kind (1-4).
 */
public class ReportTitleItem implements DiffableItem<ReportTitleItem> {

    private final String title;
    private final int status;
    private final int type;

    public ReportTitleItem(String title, int status, int type) {
        this.title = title;
        this.status = status;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean areItemsTheSame(@NonNull ReportTitleItem newItem) {
        // Any two title rows count as the same item, so a new one updates the old row in place
        // instead of removing and inserting it.
        return true;
    }

    @Override
    public boolean areContentsTheSame(@NonNull ReportTitleItem newItem) {
        // Type is not compared, so a change of type alone leaves the row as drawn.
        return status == newItem.status && title.equals(newItem.title);
    }
}
