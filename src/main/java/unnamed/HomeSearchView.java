package unnamed;

import java.util.List;

/**
 * The home search screen: suggestions under the box, and the search of a keyword on every site.
 */
public interface HomeSearchView extends MvpView {

    void showSuggestions(List<DiffableItem> items);

    void onKeywordClick(String keyword);
}
