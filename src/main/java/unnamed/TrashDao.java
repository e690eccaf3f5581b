/*
 * Room interface for the trash rules table: a full read sorted by the order column, a live row
 * count, a bulk clear and bulk or single inserts that replace rows with the same key.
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
 * Room DAO of tb_trashes (texts removed from chapters) in books.db; implemented by TrashDaoImpl.
 */
@Dao
public interface TrashDao {
    @Query("SELECT * FROM tb_trashes ORDER BY `order`")
    List<TrashRule> findAll();

    /**
     * Returned as a Flowable so observers get a new count whenever the table changes.
     */
    @Query("SELECT COUNT(*) FROM tb_trashes")
    Flowable<Integer> countItems();

    @Query("DELETE FROM tb_trashes")
    void deleteAll();

    /**
     * REPLACE applies to the primary key find, so inserting a rule whose text already exists
     * overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<TrashRule> rules);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insertItem(TrashRule rule);
}
