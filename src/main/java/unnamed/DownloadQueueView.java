package unnamed;

import java.util.List;

/**
 * The download list page (More, tab 1) as its presenter sees it.
 */
public interface DownloadQueueView {
    void showItems(List<DiffableItem> items, int totalInQueue);

    void openBook(BookEntity book);

    void cancelDownload(String bookId);
}
