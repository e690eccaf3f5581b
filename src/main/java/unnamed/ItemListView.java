package unnamed;

import java.util.List;

public interface ItemListView extends BaseView {
    /**
     * Screen contract that receives detail items to show, with a merge flag.
     */
    void setItems(List<DetailItem> items, boolean merge);
}
