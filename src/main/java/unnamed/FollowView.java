package unnamed;

import java.util.List;

/**
 * The follow page (More, tab 2) as its presenter sees it.
 */
public interface FollowView {
    void showItems(List<DiffItem2> items);

    void hideRefreshing();

    void onRefreshFailed();

    void showUpdateCheckMessage();
}
