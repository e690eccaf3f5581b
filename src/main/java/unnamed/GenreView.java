package unnamed;

import java.util.List;

/**
 * A Discovery genre tab.
 */
public interface GenreView extends MvpView {

    void showItems(List<DiffItem2> items);

    void showLoading();

    void showError();
}
