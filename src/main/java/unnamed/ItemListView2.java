package unnamed;

import java.util.List;

public interface ItemListView2 extends BaseView {
    /**
     * Receives the converted tokens to display.
     */
    void displayItems(List<ConvertedToken> items);
}
