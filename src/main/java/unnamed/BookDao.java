package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * Room DAO of tb_book (the book's own details) in a per-book data.db; implemented by BookDao_Impl.
 */
@Dao
public interface BookDao {
    @Query("SELECT * FROM tb_book LIMIT 1")
    BookRecord get();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BookRecord book);

    @Query("DELETE FROM tb_book")
    void deleteAll();
}
