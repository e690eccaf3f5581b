/*
 * Defines the queries on the browser's page history and search keys. observeHistory re-emits
 * whenever tb_web_history changes. The writes return Completables that do nothing until they are
 * subscribed.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;

/**
 * Room DAO of the browser database: visited pages (tb_web_history) and searched keys
 * (tb_web_search); implemented by HistoryDao_Impl.
 */
@Dao
public interface HistoryDao {
    @Query("SELECT * FROM tb_web_history ORDER BY timestamp DESC LIMIT :limit")
    Flowable<List<HistoryEntry>> observeHistory(int limit);

    /**
     * The query is matched as a substring of either column. LIKE treats % and _ in it as
     * wildcards.
     */
    @Query("SELECT * FROM tb_web_history WHERE title LIKE '%' || :query || '%' OR url LIKE '%' || :query || '%' ORDER BY timestamp DESC LIMIT :limit")
    List<HistoryEntry> searchHistory(String query, int limit);

    /**
     * url is the primary key, so visiting a page again replaces its row and updates its title and
     * time instead of adding a duplicate.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insertHistory(HistoryEntry entry);

    @Query("DELETE FROM tb_web_history WHERE url = :url")
    Completable deleteHistory(String url);

    @Query("DELETE FROM tb_web_history")
    Completable deleteAllHistory();

    @Query("SELECT * FROM tb_web_search WHERE `key` LIKE '%' || :query || '%' ORDER BY timestamp DESC LIMIT :limit")
    List<SearchEntry> searchKeys(String query, int limit);
}
