package unnamed;

import java.util.List;

/**
 * The list shelf (style 3) as its presenter sees it.
 */
public interface ShelfListView {
    void showItems(List<DiffableItem> list);

    void showLoading();

    void showRetry();
}
