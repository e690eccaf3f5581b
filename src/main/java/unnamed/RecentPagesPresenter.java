/*
 * Loads up to 100 history entries on the IO scheduler and turns them into one flat list of header
 * and item rows. Extension suggestions matched by URL come first, followed by up to ten visited
 * pages. The list is handed to the view on the main scheduler. The extension list is fetched from
 * PluginManager once and reused.
 */
package unnamed;

import com.cyvivia.app.App;
import com.cyvivia.app.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecentPagesPresenter extends BasePresenter<RecentPagesView> implements RecentPagesContract {

    /**
     * Stays null until the first getPages call, then keeps that list reference.
     */
    public List<ExtensionInfo> cachedPages;

    /**
     * Returns the first extension whose source occurs anywhere in the URL, so list order decides
     * when several match. Returns null if none match.
     */
    public final ExtensionInfo findMatchingPage(List<ExtensionInfo> pages, String url) {
        for (ExtensionInfo p : pages) {
            if (url.contains(p.getSource())) {
                return p;
            }
        }
        return null;
    }

    /**
     * Synchronized because it runs inside the map step on the IO scheduler, and overlapping loads
     * must not fetch twice.
     */
    public final synchronized List<ExtensionInfo> getPages() {
        if (cachedPages == null) {
            cachedPages = PluginManager.getInstance().getExtensions();
        }
        return cachedPages;
    }

    private void showPages(List<?> pages) {
        view.showHistory((List) pages);
    }

    // Extensions matching recent history come first, then other extensions, up to near * 2
    private List<?> buildSuggestions(int near, List<HistoryEntry> recent) {
        List<ExtensionInfo> pageInfoList = getPages();

        Map<String, ExtensionSuggestItem> nearPages = new LinkedHashMap<>();
        List<BrowserHistoryItem> historyList = new ArrayList<>();

        for (HistoryEntry item : recent) {
            if (historyList.size() < 10) {
                historyList.add(new BrowserHistoryItem(item.getTitle(), item.getUrl()));
            }

            // With near = 3 the cap is 6. Each history URL adds at most one extension, and the id
            // key drops repeats of an extension already added.
            if (nearPages.size() < near * 2) {
                ExtensionInfo pageInfo = findMatchingPage(pageInfoList, item.getUrl());
                if (pageInfo != null && !nearPages.containsKey(pageInfo.getId())) {
                    nearPages.put(pageInfo.getId(), new ExtensionSuggestItem(pageInfo.getName(), pageInfo.getIcon(), pageInfo.getSource()));
                }
            }
        }

        // If history matched only 2 extensions, the next 4 unmatched ones in list order fill the
        // cap. The LinkedHashMap keeps matched entries ahead of these.
        if (nearPages.size() < near * 2) {
            for (ExtensionInfo item : pageInfoList) {
                if (nearPages.size() >= near * 2) break;
                if (!nearPages.containsKey(item.getId())) {
                    nearPages.put(item.getId(), new ExtensionSuggestItem(item.getName(), item.getIcon(), item.getSource()));
                }
            }
        }

        List<Object> data = new ArrayList<>();

        // A header is added only when its section has rows, so an empty history with no extensions
        // gives an empty list.
        if (nearPages.size() > 0) {
            data.add(new HeaderItem(App.getInstance().getString(R.string.near_page_visit)));
            data.addAll(nearPages.values());
        }

        if (historyList.size() > 0) {
            data.add(new HeaderItem(App.getInstance().getString(R.string.history_page_visit)));
            data.addAll(historyList);
        }
        return data;
    }

    @Override
    public void loadPages(int near) {
        // addDisposable ties the subscription to the presenter, and errors are only logged, so the
        // view is not updated when a load fails.
        addDisposable(RxQuery.getInstance().getHistory(100)
                .map(data -> buildSuggestions(near, data))
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(this::showPages, AppLogger::logError));

    }
}
