package unnamed;

import java.util.List;

/**
 * The follow page (More, tab 2) as its presenter sees it.
 */
public interface FollowView {
    void showItems(List<DiffableItem> items);

    void hideRefreshing();

    void onRefreshFailed();

    void showUpdateCheckMessage();
}
