package unnamed;

import android.text.TextUtils;

import com.cyvivia.app.extensions.models.Novel;
import com.cyvivia.app.extensions.models.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Paged novel search for one source URL. Novels are keyed by URL in insertion order, so a novel
 * that comes back on a later page keeps its first position but takes the newer value.
 */
public class NovelListPresenter extends BasePresenter<NovelListView> implements NovelListContract {

    public final String sourceUrl;

    public NovelSource2 novelApi;
    public String query;

    /**
     * An empty cursor means there is no further page, and buildItems adds the trailing DiffItem3
     * only while the cursor is non-empty.
     */
    public String nextCursor = "";
    /**
     * loading and hasMore gate loadNextPage, so only one page request runs at a time and none runs
     * after the last page.
     */
    public boolean loading = false;
    public boolean hasMore = false;

    public final Map<String, Novel> novels = new LinkedHashMap<>();
    public PluginManager dataStore;

    public xv5<String> searchSubject;

    public NovelListPresenter(String sourceUrl) {
        this.sourceUrl = sourceUrl;
        dataStore = PluginManager.i();
        searchSubject =  xv5.K();
    }

    @Override
    public void U0() {
        I2(dr5.c(this::fetchCache)
                .s(J2())
                .o(K2())
                .q(this::showCache, Logger3::c));

        // Queries pushed to searchSubject become history suggestions through parseSuggestions.
        // Errors are dropped, so a failed lookup leaves the suggestions unchanged.
        I2(searchSubject
                .h(200, TimeUnit.MILLISECONDS)
                .D(AppSchedulers.e())
                .u(AppSchedulers.b())
                .t(this::parseSuggestions)
                .u(AppSchedulers.e())
                .z(items -> a.C(items), err -> {
                }));
    }

    private void pushQuery(String query) {
        searchSubject.g(query);
    }
    private void fetchCache(er5<ExtensionInfo> emitter) {
        ExtensionInfo dataStore = this.dataStore.g(sourceUrl);

        if (!emitter.d()) {
            emitter.c(dataStore);
        }
    }

    private void showCache(ExtensionInfo plugin) {
        a.d1(plugin.o());
    }

    @Override
    public void w() {
        i(query);
    }

    @Override
    public void k0(String query) {
        searchSubject.g(query);
    }
    @Override
    public void i(String query) {
        // A new search lowercases the query and resets the novels and cursor, so results from the
        // previous query are not mixed in.
        this.query = query.toLowerCase();
        this.novels.clear();
        this.nextCursor = "";
        this.loading = true;

        a.i0();

        // The history entry is saved with the caller's original casing, not the lowercased query.
        I2(NotificationRepository.getInstance().saveNotification(query)
                .o(J2())
                .k());

        I2(createApiObservable()
                .j(this::searchPage)
                .s(J2())
                .n(this::handleSearchResponse)
                .o(K2())
                .g(this::onSearchFinished)
                .q(this::showResults, this::handleError));
    }

    @Override
    public void j() {
        loadNextPage(query, nextCursor);
    }

    public final dr5<NovelSource2> createApiObservable() {
        return dr5.c(this::fetchApi);
    }

    private void fetchApi(er5<NovelSource2> emitter) {
        // The source API is built once and reused. If it cannot be built, the stream fails with
        // NullPointerException, which reaches handleError for a search and is ignored for a next
        // page.
        if (this.novelApi == null) {
            this.novelApi = NovelSource2.u(dataStore.g(sourceUrl));
        }

        if (!emitter.d()) {
            if (novelApi != null) {
                emitter.c(novelApi);
            } else {
                emitter.a(new NullPointerException());
            }
        }
    }

    private hr5<Response<List<Novel>>> searchPage(NovelSource2 api) {
        return createRequest(api, query, nextCursor);
    }

    public final dr5<Response<List<Novel>>> createRequest(NovelSource2 api, String query, String cursor) {
        return api.f(query, cursor);
    }

    private List handleSearchResponse(
            Response<List<Novel>> response) {

        // A failed response leaves the cursor, hasMore and novels unchanged, so the current items
        // are returned again.
        if (response.isSuccess()) {
            nextCursor = response.getData2();
            hasMore = !TextUtils.isEmpty(nextCursor);

            for (Novel novel : response.getData()) {
                novels.put(novel.getUrl(), novel);
            }
        }

        return buildItems();
    }

    public final List<DiffItem2> buildItems() {
        List<DiffItem2> items = new ArrayList<>(novels.values());

        if (!TextUtils.isEmpty(nextCursor)) {
            items.add(new DiffItem3());
        }

        return items;
    }

    private void onSearchFinished() {
        loading = false;
    }

    private void showResults(List items) {
        // An empty list means no novels and no pending page, because a cursor would have added a
        // DiffItem3.
        if (items.isEmpty()) {
            a.M2(query);
        } else {
            a.m1(items);
        }
    }

    private void handleError(Throwable e) {
        Logger3.c(e);
        if (NetworkUtils.b())
            a.D0();
        else
            a.t();
    }

    public final void loadNextPage(String query, String cursor) {
        // Ignored while a request is in flight or once the last page has arrived.
        if (loading || !hasMore) return;

        loading = true;

        I2(createApiObservable()
                .j(i -> loadMorePage(query, cursor, i))
                .s(J2())
                .n(this::handleLoadMoreResponse)
                .o(K2())
                .g(this::onLoadMoreFinished)
                .q(this::showMore, err -> {
                }));
    }

    private hr5<Response<List<Novel>>> loadMorePage(String query, String cursor, NovelSource2 api) {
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
        a.m1(items);
    }


    public final List<DiffItem2> parseSuggestions(String query) {
        List<DiffItem2> res = new ArrayList<>();

        // An empty query gives no suggestions and skips the lookup. Otherwise at most 8 history
        // entries are listed.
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

    @Override
    public void g(String query, String key) {
        // Runs the suggestion lookup again for the same query, so the list is rebuilt after the
        // entry is deleted.
        I2(NotificationRepository.getInstance().deleteNotification(key)
                .o(J2())
                .l(() -> pushQuery(query)));
    }
}
