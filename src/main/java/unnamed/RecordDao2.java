package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RecordDao2 {

    @Insert
    Completable2 insertEntity(CacheEntry book);

    @Query
    List<CacheEntry> findByNameLimit(String query, int queryLimit);

    @Query
    Completable2 deleteById(String bookId);

}
