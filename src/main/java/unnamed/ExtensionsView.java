package unnamed;

import java.util.List;

/**
 * The known-repositories tab.
 */
public interface ExtensionsView extends MvpView {

    void showItems(List<DiffItem2> items);
}
