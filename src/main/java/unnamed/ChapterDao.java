/*
 * Declares the chapter-list operations on tb_chapter, where id holds the chapter's index, so
 * getAll returns chapters in index order.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Room DAO of tb_chapter (the chapter list) in a per-book data.db; implemented by ChapterDaoImpl.
 */
@Dao
public interface ChapterDao {
    @Query("SELECT * FROM tb_chapter ORDER BY id")
    List<ChapterRecord> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ChapterRecord chapter);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ChapterRecord> chapters);

    @Update
    void update(ChapterRecord chapter);

    /**
     * Changes every chapter whose id is below index: with index 10, ids up to 9 are set and 10 and
     * above stay as they are.
     */
    @Query("UPDATE tb_chapter SET downloaded = :downloaded WHERE id < :index")
    void updateStatus(int index, int downloaded);

    @Query("DELETE FROM tb_chapter")
    void deleteAll();
}
