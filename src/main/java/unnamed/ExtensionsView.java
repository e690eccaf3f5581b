/*
 * The known-repositories tab as its presenter drives it.
 */
package unnamed;

import java.util.List;

/**
 * The known-repositories tab.
 */
public interface ExtensionsView extends MvpView {

    /**
     * Replaces the tab's rows.
     */
    void showItems(List<DiffableItem> items);
}
