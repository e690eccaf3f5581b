/*
 * Reads and inserts run synchronously on the caller's thread. The two deletes return Completables
 * that do nothing until subscribed.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Completable;

/**
 * Room DAO of tb_caches (cached chapter texts) in books.db; implemented by CacheDaoImpl.
 */
@Dao
public interface CacheDao {
    /**
     * The query yields at most one row, and null when the id is absent.
     */
    @Query("SELECT * FROM tb_caches WHERE id = :id LIMIT 1")
    ContentEntity findContent(String id);

    /**
     * A row with the same id is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertContent(ContentEntity content);

    /**
     * The comparison is strict, so a row whose timestamp equals the argument is kept.
     */
    @Query("DELETE FROM tb_caches WHERE timestamp < :timestamp")
    Completable deleteBefore(long timestamp);

    @Query("DELETE FROM tb_caches")
    Completable clear();
}
