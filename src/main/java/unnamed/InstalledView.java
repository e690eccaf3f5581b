/*
 * Receives the rows its presenter has built for the tab.
 */
package unnamed;

import java.util.List;

/**
 * The added-repositories tab.
 */
public interface InstalledView extends MvpView {

    void showItems(List<DiffableItem> items);
}
