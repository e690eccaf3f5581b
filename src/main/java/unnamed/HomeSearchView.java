package unnamed;

import java.util.List;

/**
 * The home search screen: suggestions under the box.
 */
public interface HomeSearchView extends BaseView3 {

    void showSuggestions(List<DiffItem2> items);
}
