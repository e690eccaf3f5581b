package unnamed;

import java.util.List;
import java.util.Set;

/**
 * The browser screen as its search presenter sees it: search engines, suggestions, the ad-block
 * hosts, and the download button shown on pages an extension reads.
 */
public interface BrowserView extends MvpView {

    void updateSearchEngines(List<StringPair> list);

    void setCurrentSearchEngine(StringPair target);

    void updateSuggestions(List<DiffableItem> pages);

    void setAllowedDomains(Set<String> domains);

    void showDownloadButton();

    void hideDownloadButton();
}
