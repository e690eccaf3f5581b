/*
 * Holds one status change of a report as a diffable row: the acting user, the new status and the
 * reason, keyed by id.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * A status change of a report: who closed (5) or reopened (4) it, and the reason given.
 */
public class ReportStatusItem implements DiffableItem<ReportStatusItem> {

    private final long id;
    private final ItemData user;
    private final int status;
    private final String reason;

    public ReportStatusItem(long id, ItemData user, int status, String reason) {
        this.id = id;
        this.user = user;
        this.status = status;
        this.reason = reason;
    }

    public ItemData getUser() {
        return user;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public boolean areItemsTheSame(@NonNull ReportStatusItem newItem) {
        return id == newItem.id;
    }

    @Override
    public boolean areContentsTheSame(@NonNull ReportStatusItem newItem) {
        // Matched rows always count as unchanged, so a new user, status or reason under the same
        // id does not redraw the row.
        return true;
    }
}
