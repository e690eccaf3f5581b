package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * View of the folder-grid shelf (ShelfGrid3Fragment), driven by FolderBookmarkPresenter. The grid
 * has no empty or error state of its own: an empty shelf shows an empty grid, and an error shows
 * the retry state.
 */
public interface FolderBookmarkView {
    void showItems(List<ListItem> items);

    void showLoading();

    void showRetry();

    default void showEmpty() {
        showItems(new ArrayList<>());
    }

    default void showError() {
        showRetry();
    }
}
