package unnamed;

import java.util.List;

/**
 * The search over all enabled extensions: one row per extension.
 */
public interface ExtensionSearchMvpView extends MvpView {

    void showResults(List<DiffableItem> items);
}
