package unnamed;

import java.util.List;

/**
 * The added-repositories tab.
 */
public interface InstalledView extends BaseView3 {

    void showItems(List<DiffItem2> items);
}
