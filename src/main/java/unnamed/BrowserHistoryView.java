package unnamed;

import java.util.List;

/**
 * The browser history screen.
 */
public interface BrowserHistoryView extends BaseView3 {

    void showItems(List<DiffItem2> items);
}
