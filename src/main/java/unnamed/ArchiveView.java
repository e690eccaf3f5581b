package unnamed;

import java.util.List;

/**
 * The archive screen as its presenter sees it.
 */
public interface ArchiveView {
    void showBooks(List<DiffableItem> list);

    void showError();

    void showAddBookDialog(BookEntity book);
}
