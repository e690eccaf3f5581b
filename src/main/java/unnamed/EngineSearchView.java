package unnamed;

import java.util.List;

/**
 * The web search for one extension's site.
 */
public interface EngineSearchView extends MvpView {

    void showSuggestions(List<DiffableItem> suggests);

    void hideSuggestions();

    void showLoading();

    void showResults(List<DiffableItem> results);

    void showNetworkError();

    void showError();
}
