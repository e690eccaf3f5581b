/*
 * A view contract whose single callback receives a list of converted tokens to display.
 */
package unnamed;

import java.util.List;

public interface TokenListView extends BaseView {
    void displayItems(List<ConvertedToken> items);
}
