package unnamed;

import java.util.List;

/**
 * The shelf-book picker (ListBookDialog) as its presenter sees it.
 */
public interface ListBookView {
    void showBooks(List<DiffableItem> shelfBooks);
}
