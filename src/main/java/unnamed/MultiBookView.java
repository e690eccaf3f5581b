package unnamed;

import java.util.List;

/**
 * The several-book picker (MultiBookDialog) as its presenter sees it.
 */
public interface MultiBookView {
    void showItems(List<DiffableItem> data);
}
