/*
 * Presents a paged novel search for one extension source. loadData shows the source's name and
 * starts a debounced stream that turns typed text into history suggestions. search resets state
 * and requests the first page, while loadMore asks for the next page with the cursor the last
 * response returned. Both paths get the source lazily through createApiObservable, merge results
 * into the novels map and hand the list from buildItems to the view on the main scheduler. The
 * loading and hasMore flags keep loadNextPage from overlapping a running request or asking past
 * the last page.
 */
package unnamed;

import android.text.TextUtils;

import com.cyvivia.app.extensions.models.Novel;
import com.cyvivia.app.extensions.models.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

public class NovelListPresenter extends BasePresenter<NovelListView> implements NovelListContract {

    public final String sourceUrl;

    /**
     * Created on first use by fetchApi and reused by every later search or page.
     */
    public RxNovelSource novelApi;
    public String query;

    /**
     * An empty cursor means there is no further page, and buildItems adds the trailing LoadMoreItem
     * only while the cursor is non-empty.
     */
    public String nextCursor = "";
    public boolean loading = false;
    public boolean hasMore = false;

    /**
     * Keyed by novel URL, so a novel returned again on a later page replaces the stored one in its
     * first position instead of adding a duplicate.
     */
    public final Map<String, Novel> novels = new LinkedHashMap<>();
    public PluginManager dataStore;

    public PublishSubject<String> searchSubject;

    private Disposable pageRequest;

    public NovelListPresenter(String sourceUrl) {
        this.sourceUrl = sourceUrl;
        dataStore = PluginManager.getInstance();
        searchSubject =  PublishSubject.create();
    }

    @Override
    public void loadData() {
        addDisposable(Single.create(this::fetchCache)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(this::showCache, AppLogger::logError));

        // debounce passes a query only after 200 ms with no newer one, so typing "abc" quickly
        // yields one lookup for "abc"; errors end the stream silently.
        addDisposable(searchSubject
                .debounce(200, TimeUnit.MILLISECONDS)
                .subscribeOn(AppSchedulers.mainThread())
                .observeOn(AppSchedulers.io())
                .map(this::parseSuggestions)
                .observeOn(AppSchedulers.mainThread())
                .subscribe(items -> view.showHistory(items), err -> {
                }));
    }

    private void pushQuery(String query) {
        searchSubject.onNext(query);
    }
    private void fetchCache(SingleEmitter<ExtensionInfo> emitter) {
        ExtensionInfo dataStore = this.dataStore.getExtension(sourceUrl);

        if (!emitter.isDisposed()) {
            emitter.onSuccess(dataStore);
        }
    }

    private void showCache(ExtensionInfo plugin) {
        view.showPluginName(plugin.getName());
    }

    @Override
    public void refresh() {
        search(query);
    }

    @Override
    public void onQuerySubmitted(String query) {
        searchSubject.onNext(query);
    }
    @Override
    public void search(String query) {
        // Disposing first keeps a stale page from merging into the cleared map; its doFinally sets
        // loading to false, which is why loading is set to true only afterwards.
        if (pageRequest != null) {
            pageRequest.dispose();
        }
        // query must be non-null here; the lowercased form is kept for page requests, while
        // saveNotification below gets the text as typed.
        this.query = query.toLowerCase();
        this.novels.clear();
        this.nextCursor = "";
        this.loading = true;

        view.hideHistory();

        addDisposable(NotificationRepository.getInstance().saveNotification(query)
                .subscribeOn(ioScheduler())
                .subscribe());

        pageRequest = createApiObservable()
                .flatMap(this::searchPage)
                .subscribeOn(ioScheduler())
                .map(this::handleSearchResponse)
                .observeOn(mainScheduler())
                .doFinally(this::onSearchFinished)
                .subscribe(this::showResults, this::handleError);
        addDisposable(pageRequest);
    }

    @Override
    public void loadMore() {
        loadNextPage(query, nextCursor);
    }

    public final Single<RxNovelSource> createApiObservable() {
        return Single.create(this::fetchApi);
    }

    private void fetchApi(SingleEmitter<RxNovelSource> emitter) {
        // If create returns null the emitter gets an error and novelApi stays null, so the next
        // request tries again.
        if (this.novelApi == null) {
            this.novelApi = RxNovelSource.create(dataStore.getExtension(sourceUrl));
        }

        if (!emitter.isDisposed()) {
            if (novelApi != null) {
                emitter.onSuccess(novelApi);
            } else {
                emitter.onError(new NullPointerException());
            }
        }
    }

    private SingleSource<Response<List<Novel>>> searchPage(RxNovelSource api) {
        return createRequest(api, query, nextCursor);
    }

    public final Single<Response<List<Novel>>> createRequest(RxNovelSource api, String query, String cursor) {
        return api.search(query, cursor);
    }

    /**
     * Runs before observeOn(mainScheduler()) and changes the cursor and map there. A failed
     * response leaves both unchanged but still returns the current list. A cursor of "2" makes
     * hasMore true and adds a LoadMoreItem; an empty or null cursor does neither.
     */
    private List handleSearchResponse(
            Response<List<Novel>> response) {

        if (response.isSuccess()) {
            nextCursor = response.getData2();
            hasMore = !TextUtils.isEmpty(nextCursor);

            for (Novel novel : response.getData()) {
                novels.put(novel.getUrl(), novel);
            }
        }

        return buildItems();
    }

    /**
     * The LoadMoreItem goes last, after all novels in the order they were first added.
     */
    public final List<DiffableItem> buildItems() {
        List<DiffableItem> items = new ArrayList<>(novels.values());

        if (!TextUtils.isEmpty(nextCursor)) {
            items.add(new LoadMoreItem());
        }

        return items;
    }

    private void onSearchFinished() {
        loading = false;
    }

    private void showResults(List items) {
        // An empty list means no novels and no pending page, because a cursor would have added a
        // LoadMoreItem.
        if (items.isEmpty()) {
            view.showEmptyResult(query);
        } else {
            view.showBooks(items);
        }
    }

    private void handleError(Throwable e) {
        AppLogger.logError(e);
        if (NetworkUtils.isConnected())
            view.showError();
        else
            view.showNetworkError();
    }

    /**
     * Skipped while a request runs or after a page returned an empty cursor. The query and cursor
     * passed in are captured for this request, errors are dropped, and only the finally step
     * resets loading.
     */
    public final void loadNextPage(String query, String cursor) {
        if (loading || !hasMore) return;

        loading = true;

        pageRequest = createApiObservable()
                .flatMap(i -> loadMorePage(query, cursor, i))
                .subscribeOn(ioScheduler())
                .map(this::handleLoadMoreResponse)
                .observeOn(mainScheduler())
                .doFinally(this::onLoadMoreFinished)
                .subscribe(this::showMore, err -> {
                });
        addDisposable(pageRequest);
    }

    private SingleSource<Response<List<Novel>>> loadMorePage(String query, String cursor, RxNovelSource api) {
        return createRequest(api, query, cursor);
    }

    private List handleLoadMoreResponse(
            Response<List<Novel>> response) {

        if (response.isSuccess()) {
            nextCursor = response.getData2();
            hasMore = !TextUtils.isEmpty(nextCursor);

            for (Novel novel : response.getData()) {
                novels.put(novel.getUrl(), novel);
            }
        }

        return buildItems();
    }

    private void onLoadMoreFinished() {
        loading = false;
    }

    private void showMore(List items) {
        view.showBooks(items);
    }


    /**
     * An empty query yields no suggestions without touching the repository; otherwise each stored
     * entry's key becomes a SuggestionItem.
     */
    public final List<DiffableItem> parseSuggestions(String query) {
        List<DiffableItem> res = new ArrayList<>();

        if (query.length() < 1) {
            return res;
        }

        for (CacheEntry item :
                NotificationRepository
                        .getInstance()
                        .getNotifications(query, 8)) {
            res.add(new SuggestionItem(item.getKey()));
        }
        return res;
    }

    /**
     * After key is deleted, query goes through the debounced stream again so the suggestions are
     * rebuilt without it.
     */
    @Override
    public void deleteKeyword(String query, String key) {
        addDisposable(NotificationRepository.getInstance().deleteNotification(key)
                .subscribeOn(ioScheduler())
                .subscribe(() -> pushQuery(query)));
    }
}
