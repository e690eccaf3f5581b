/*
 * View callbacks for a list screen: updated items with the previous size, a loading state, and a
 * pause request.
 */
package unnamed;

import java.util.List;

public interface ItemListListener extends MvpView {

    void onItemsUpdated(List<DiffableItem> newItems, int oldSize);

    void showLoading();

    void onPauseRequested();

}
