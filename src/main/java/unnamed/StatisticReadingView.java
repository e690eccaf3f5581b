package unnamed;

import java.util.List;

/**
 * The reading statistics page as its presenter sees it.
 */
public interface StatisticReadingView {
    void showStatistics(List<DiffableItem> items);

    void openReader(BookEntity book);
}
