package unnamed;

import androidx.room.Room;

import com.cyvivia.app.browser.database.BrowserDatabase;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;

/**
 * Repository over the browser database (BrowserDatabase, "browser.db"): the pages visited in the
 * in-app browser and the texts searched there.
 */
public class RxQuery {
    /** How many searched texts and how many visited pages one suggestion lookup returns. */
    public static final int SEARCH_LIMIT = 10;

    public static RxQuery instance;

    public final HistoryDao historyDao;

    public static synchronized RxQuery getInstance() {
        if (instance == null) {
            instance = new RxQuery();
        }
        return instance;
    }

    public RxQuery() {
        BrowserDatabase database = Room.databaseBuilder(AppContextHolder.getContext(), BrowserDatabase.class, "browser.db")
                .build();
        historyDao = database.getHistoryDao();
    }

    /**
     * Every visited page, newest first.
     */
    public Flowable<List<HistoryEntry>> getHistory() {
        return historyDao.observeHistory(-1);
    }

    /**
     * The newest visited pages, at most limit of them.
     */
    public Flowable<List<HistoryEntry>> getHistory(int limit) {
        return historyDao.observeHistory(limit);
    }

    /**
     * Records a visit; visiting the same url again moves it to now.
     */
    public Completable addHistory(String title, String url) {
        HistoryEntry entry = new HistoryEntry();
        entry.setUrl(url);
        entry.setTitle(title);
        entry.setTimestamp(System.currentTimeMillis());
        return historyDao.insertHistory(entry);
    }

    public Completable removeHistory(String url) {
        return historyDao.deleteHistory(url);
    }

    public Completable clearBrowserHistory() {
        return historyDao.deleteAllHistory();
    }

    /**
     * Searched texts (SearchEntry) and visited pages (HistoryEntry) that contain the query.
     */
    public List<Object> search(String query) {
        List<Object> results = new ArrayList<>();
        results.addAll(historyDao.searchKeys(query, SEARCH_LIMIT));
        results.addAll(historyDao.searchHistory(query, SEARCH_LIMIT));
        return results;
    }
}
