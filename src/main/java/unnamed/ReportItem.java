/*
 * Wraps one Topic as a diffable list row. Rows match by topic id, and a matched row is redrawn
 * only when its status, comment count or title changed.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * A row of the report list: one category-3 topic.
 */
public class ReportItem implements DiffableItem<ReportItem> {

    private final Topic report;

    public ReportItem(Topic report) {
        this.report = report;
    }

    public Topic getReport() {
        return report;
    }

    /**
     * Returns the same Topic as getReport.
     */
    public Topic getBook() {
        return report;
    }

    @Override
    public boolean areItemsTheSame(@NonNull ReportItem newItem) {
        return report.getId() == newItem.report.getId();
    }

    @Override
    public boolean areContentsTheSame(@NonNull ReportItem newItem) {
        return report.getStatus() == newItem.report.getStatus()
                && report.getCommentCount() == newItem.report.getCommentCount()
                && report.getTitle().equals(newItem.report.getTitle());
    }
}
