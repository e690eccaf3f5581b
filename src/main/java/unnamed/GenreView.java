package unnamed;

import java.util.List;

/**
 * A Discovery genre tab.
 */
public interface GenreView extends MvpView {

    void showItems(List<DiffableItem> items);

    void showLoading();

    void showError();
}
