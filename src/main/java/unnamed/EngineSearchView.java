package unnamed;

import java.util.List;

/**
 * The web search for one extension's site.
 */
public interface EngineSearchView extends MvpView {

    void showSuggestions(List<DiffItem2> suggests);

    void hideSuggestions();

    void showLoading();

    void showResults(List<DiffItem2> results);

    void showNetworkError();

    void showError();
}
