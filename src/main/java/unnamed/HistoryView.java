package unnamed;

import java.util.List;

/**
 * The history page as its presenter sees it.
 */
public interface HistoryView {
    void showHistory(List<DiffItem2> items);

    void showError();
}
