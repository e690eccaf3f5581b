package unnamed;

import java.util.List;

/**
 * The grid shelf (style 1) as its presenter sees it.
 */
public interface ShelfGrid2View {
    void showLoading();

    void showEmpty();

    void showBooks(List<DiffableItem> items);
}
