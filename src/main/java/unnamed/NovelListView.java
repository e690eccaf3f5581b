/*
 * Receives what the presenter pushes: the extension's name, keyword history, result rows, and the
 * empty, error and network-error states.
 */
package unnamed;

import java.util.List;

/**
 * The search inside one extension.
 */
public interface NovelListView extends MvpView {

    void showPluginName(String name);

    void showHistory(List<DiffableItem> items);

    void hideHistory();

    void showBooks(List<DiffableItem> items);

    void showEmptyResult(String query);

    void showError();

    void showNetworkError();
}
