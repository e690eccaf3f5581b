package unnamed;

import com.cyvivia.app.ui.discovery.models.Tab;

import java.util.List;

/**
 * A Discovery tab: a paged list of an extension's books.
 */
public interface TabView extends MvpView {

    void showItems(List<DiffableItem> items);

    void saveTabData(Tab tab, TabData data);

    void showLoading();

    void showError();

    void onShown();

    void onHidden();
}
