package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Room DAO of tb_page (the pages of the chapter list) in a per-book data.db; implemented by
 * ParagraphDaoImpl.
 */
@Dao
public interface ParagraphDao {
    @Query("SELECT * FROM tb_page ORDER BY id")
    List<ChapterIndex> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ChapterIndex> pages);

    @Query("DELETE FROM tb_page")
    void deleteAll();
}
