/*
 * View contract for a screen that shows a list of diffable items, a message and a title.
 */
package unnamed;

import java.util.List;

public interface CommunityView extends MvpView {
    void showItems(List<DiffableItem> items, boolean shouldRequestFocus);

    void showMessage(String message);

    void showTitle(String title);
}
