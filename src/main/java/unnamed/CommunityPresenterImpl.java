/*
 * Loads one community category page by page from the forum API and passes the merged rows to the
 * view. refresh and search restart at page 1. loadMore fetches the next page only when no load is
 * running and the last page was full. Each load cancels the one before it. Rows collect in an
 * insertion-ordered map by topic id, and a trailing LoadMoreItem is added when more pages may
 * follow.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

/**
 * Pages through GET /api/topic for one category (20 a page; a full page means more), newest and
 * pinned first as the server orders them, with an optional search text. Category 1 rows are
 * shared books (BookItem), the others discussions (TopicItem).
 */
public class CommunityPresenterImpl extends BasePresenter<CommunityView> implements CommunityPresenter {

    public static final int PAGE_SIZE = 20;

    public final ForumApi api = ApiClient.getApi();
    public final int category;
    /** Keyed by topic id, so a topic met again on a later page replaces its row. */
    public final Map<Integer, DiffableItem> items = new LinkedHashMap<>();
    public String keyword;
    public int page = 1;
    public boolean loading = false;
    /**
     * Starts false, so loadMore does nothing until a full first page has arrived.
     */
    public boolean hasMore = false;
    private Disposable loadDisposable;

    public CommunityPresenterImpl(int category) {
        this.category = category;
    }

    @Override
    public void refresh() {
        page = 1;
        loadPage(true);
    }

    @Override
    public void loadMore() {
        if (!loading && hasMore) {
            loadPage(false);
        }
    }

    @Override
    public void search(String keyword) {
        // An empty search is stored as null, so the API is called with no keyword.
        this.keyword = TextUtils.isEmpty(keyword) ? null : keyword;
        refresh();
    }

    public final void loadPage(boolean reset) {
        if (loadDisposable != null) {
            // Cancelling the running request means its result never reaches the view; the newest
            // load wins.
            loadDisposable.dispose();
        }
        loading = true;
        loadDisposable = api.getTopics(category, null, null, keyword, page, PAGE_SIZE)
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .<List<DiffableItem>>map(response -> {
                    if (!response.isSuccess() || response.getData() == null) {
                        throw new IllegalStateException(response.getMessage());
                    }
                    if (reset) {
                        // Old rows are cleared only after a successful response, so a failed
                        // refresh keeps them.
                        items.clear();
                    }
                    for (Topic topic : response.getData()) {
                        items.put(topic.getId(), category == 1 ? new BookItem(topic) : new TopicItem(topic));
                    }
                    // For example, 20 topics set hasMore and move page from 1 to 2, while 7 topics
                    // clear hasMore and leave page unchanged.
                    hasMore = response.getData().size() >= PAGE_SIZE;
                    if (hasMore) {
                        page++;
                    }
                    List<DiffableItem> list = new ArrayList<>(items.values());
                    if (hasMore) {
                        list.add(new LoadMoreItem());
                    }
                    return list;
                })
                .doFinally(() -> loading = false)
                .subscribe(list -> view.showItems(list, reset), AppLogger::logError);
        addDisposable(loadDisposable);
    }

    @Override
    public void filterByKeyword(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Runs on the io scheduler. The link is supported when either it or its normalized form
        // matches any extension's source URL.
        addDisposable(Single.<Boolean>fromCallable(() -> {
            String normalized = UrlUtils.normalizeUrl(url);
            for (ExtensionInfo extension : PluginManager.getInstance().getExtensions()) {
                if (StringUtils.matches(url, extension.getSourceUrl())
                        || StringUtils.matches(normalized, extension.getSourceUrl())) {
                    return true;
                }
            }
            return false;
        })
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(supported -> {
                    if (supported) {
                        // Supported links go to showMessage and all others to showTitle, each with
                        // the raw url.
                        view.showMessage(url);
                    } else {
                        view.showTitle(url);
                    }
                }, AppLogger::logError));
    }

    @Override
    public void likeTopic(int topicId) {
        // The response is ignored and no observeOn is set, because nothing here touches the view.
        addDisposable(api.likeTopic(topicId)
                .subscribeOn(ioScheduler())
                .subscribe(response -> {
                }, AppLogger::logError));
    }
}
