package unnamed;

import java.util.List;

/**
 * The known-repositories tab.
 */
public interface ExtensionsView extends BaseView3 {

    void showItems(List<DiffItem2> items);
}
