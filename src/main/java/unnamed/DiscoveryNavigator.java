package unnamed;

import java.util.List;

/**
 * What the extension picker's presenter (LibraryPresenter) asks of its screen: show the rows.
 */
public interface DiscoveryNavigator extends MvpView {

    void showPluginItems(List<DiffableItem> items);
}
