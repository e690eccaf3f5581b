/*
 * View contract that receives a list of diffable items, with a flag for merging them.
 */
package unnamed;

import java.util.List;

public interface ItemListView extends MvpView {
    void setItems(List<DiffableItem> items, boolean merge);
}
