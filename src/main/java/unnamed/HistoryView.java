package unnamed;

import java.util.List;

/**
 * The history page as its presenter sees it.
 */
public interface HistoryView {
    void showHistory(List<DiffableItem> items);

    void showError();
}
