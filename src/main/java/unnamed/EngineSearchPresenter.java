/*
 * Runs a web search restricted to one extension's site, keeps only the hits that extension's
 * regexp accepts, and offers saved keywords as suggestions while typing. Typed text goes through
 * the queries subject. It is debounced and turned into keyword rows off the main thread. A submit
 * or refresh calls search, which resets paging, saves the query as a keyword and calls loadPage.
 * loadPage fetches one page in the background, and showPage merges it into results. loadMore then
 * appends pages until the source returns no page token. attachView must come first, because text
 * pushed before its subscription is not delivered.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.cyvivia.app.R;
import com.cyvivia.app.extensions.models.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

/**
 * Searches the web (GoogleSearchProvider) limited to one extension's site and lists the results
 * that extension can open (its regexp matches); saved keywords are offered while typing.
 */
public class EngineSearchPresenter extends BasePresenter<EngineSearchView> implements EngineSearchContract {

    public final String extensionId;
    public final SearchSource source = new GoogleSearchProvider();
    /**
     * Typed text; a PublishSubject does not replay, so values sent before attachView subscribes
     * are lost.
     */
    public final PublishSubject<String> queries = PublishSubject.create();
    /**
     * Hits gathered across all loaded pages, keyed by URL, so a URL repeated on a later page
     * appears once; the linked map keeps the order of arrival.
     */
    public final Map<String, SearchResultItem> results = new LinkedHashMap<>();
    public ExtensionInfo extension;
    public String query = "";
    /**
     * Page token from the last response; null or empty means there are no more pages and no
     * load-more row.
     */
    public String nextPage;
    /**
     * True while a page request runs, so loadPage ignores overlapping calls such as repeated
     * loadMore from scrolling.
     */
    public boolean loading;
    private Disposable pageRequest;

    public EngineSearchPresenter(String extensionId) {
        this.extensionId = extensionId;
    }

    @Override
    public void attachView(EngineSearchView view) {
        super.attachView(view);
        // The 200 ms debounce lets only the last of several quick keystrokes reach the keyword
        // store.
        addDisposable(queries.debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(ioScheduler())
                .map(this::buildSuggestions)
                .observeOn(mainScheduler())
                .subscribe(items -> this.view.showSuggestions(items), AppLogger::logError));
    }

    @Override
    public void onQueryChanged(String query) {
        queries.onNext(query == null ? "" : query);
    }

    @Override
    public void onQuerySubmitted(String query) {
        search(query);
    }

    @Override
    public void search(String query) {
        this.query = query == null ? "" : query;
        // A page still loading for the previous query is cancelled, so its late result cannot be
        // merged into the new list.
        if (pageRequest != null) {
            pageRequest.dispose();
        }
        // Cleared here as well, so the loadPage below is not blocked by the cancelled request.
        loading = false;
        results.clear();
        nextPage = null;
        view.hideSuggestions();
        view.showLoading();
        // Only non-empty queries are saved as keywords; a failed save is logged and does not stop
        // the search.
        if (!TextUtils.isEmpty(this.query)) {
            addDisposable(NotificationRepository.getInstance().saveNotification(this.query)
                    .subscribeOn(ioScheduler()).subscribe(() -> {
                    }, AppLogger::logError));
        }
        loadPage();
    }

    @Override
    public void loadMore() {
        if (!TextUtils.isEmpty(nextPage)) {
            loadPage();
        }
    }

    @Override
    public void refresh() {
        search(query);
    }

    @Override
    public void deleteKeyword(String query, String keyword) {
        addDisposable(NotificationRepository.getInstance().deleteNotification(keyword)
                .subscribeOn(ioScheduler())
                .subscribe(() -> onQueryChanged(query), AppLogger::logError));
    }

    private void loadPage() {
        if (loading) {
            return;
        }
        loading = true;
        addDisposable(pageRequest = Single.fromCallable(() -> {
            if (extension == null) {
                // The extension is looked up once, on the io thread, and reused for every later
                // page.
                extension = PluginManager.getInstance().findExtension(extensionId);
            }
            String site = extension == null ? "" : extension.getSource().replaceAll("https?://", "").replaceAll("/$", "");
            return source.search(TextUtils.isEmpty(site) ? query : query + " site:" + site, nextPage);
        }).subscribeOn(ioScheduler()).observeOn(mainScheduler()).doFinally(() -> loading = false)
                .subscribe(this::showPage, error -> {
                    AppLogger.logError(error);
                    // With a connection the failure is shown as a general error; without one, as a
                    // network error.
                    if (NetworkUtils.isConnected()) {
                        view.showError();
                    } else {
                        view.showNetworkError();
                    }
                }));
    }

    private void showPage(Response<List<SearchItem>> response) {
        if (!response.isSuccess()) {
            view.showError();
            return;
        }
        // The token is taken before filtering, so paging goes on even when this page adds no
        // matching rows.
        nextPage = response.getData2();
        for (SearchItem item : response.getData()) {
            String url = item.getUrl();
            // Without an extension no regexp exists, so every hit is skipped.
            if (TextUtils.isEmpty(url) || results.containsKey(url) || extension == null) {
                continue;
            }
            // The raw URL is tried first, then its normalized form, so either spelling can satisfy
            // the regexp.
            if (StringUtils.matches(url, extension.getRegexp()) || StringUtils.matches(UrlUtils.normalizeUrl(url), extension.getRegexp())) {
                // The title starts with one object-replacement character carrying a span built
                // from the extension's name and the tab colour; the title text follows it.
                SpannableStringBuilder name = new SpannableStringBuilder("\uFFFC");
                name.setSpan(new SpanColor(extension.getName(), ThemeUtils.getAttrColor(R.attr.colorTabPrimary)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                name.append(item.getTitle());
                results.put(url, new SearchResultItem(name, url, extension.getId()));
            }
        }
        // The whole accumulated list is sent each time, with a load-more row at the end only while
        // a next page exists.
        List<DiffableItem> items = new ArrayList<>(results.values());
        if (!TextUtils.isEmpty(nextPage)) {
            items.add(new LoadMoreItem());
        }
        view.showResults(items);
    }

    private List<DiffableItem> buildSuggestions(String text) {
        List<DiffableItem> items = new ArrayList<>();
        // Blank or whitespace-only text yields an empty suggestion list.
        if (TextUtils.isEmpty(text.trim())) {
            return items;
        }
        // Keywords are looked up by the trimmed, lower-cased text, asking for at most 8.
        for (CacheEntry entry : NotificationRepository.getInstance().getNotifications(text.trim().toLowerCase(), 8)) {
            items.add(new KeyItem(entry.getKey()));
        }
        return items;
    }
}
