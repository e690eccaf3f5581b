package unnamed;

import java.util.List;

/**
 * The browser home page: extensions of recently visited sites and the recent pages.
 */
public interface RecentPagesView extends MvpView {

    void showHistory(List<DiffableItem> list);
}
