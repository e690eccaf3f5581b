package unnamed;

import java.util.List;

/**
 * The browser history screen.
 */
public interface BrowserHistoryView extends MvpView {

    void showItems(List<DiffableItem> items);
}
