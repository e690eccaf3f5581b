package unnamed;

import java.util.List;

/**
 * The grid shelf (style 0, ShelfGridFragment) as its presenter sees it.
 */
public interface ShelfGridView {
    void showLoading();

    void showRetry();

    void showBooks(List<DiffableItem> books);
}
