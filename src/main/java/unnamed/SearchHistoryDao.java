/*
 * Room DAO over tb_searches holding CacheEntry rows. insertEntity replaces a conflicting row,
 * findByNameLimit matches a substring of key with the newest first, and deleteById removes rows by
 * key.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import io.reactivex.Completable;

@Dao
public interface SearchHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insertEntity(CacheEntry book);

    @Query("SELECT * FROM tb_searches WHERE `key` LIKE '%' || :query || '%' ORDER BY timestamp DESC LIMIT :queryLimit")
    List<CacheEntry> findByNameLimit(String query, int queryLimit);

    @Query("DELETE FROM tb_searches WHERE `key` = :bookId")
    Completable deleteById(String bookId);

}
