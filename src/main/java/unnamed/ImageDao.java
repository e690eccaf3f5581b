package unnamed;

import androidx.room.Dao;

import java.util.List;

/**
 * Room DAO of tb_text (chapter texts) in a per-book data.db; implemented by TextDao.
 */
@Dao
public interface ImageDao {
    void insertAll(List<ChapterContent2> entities);

    ChapterContent2 findById(int id);

    void deleteOlderThan(int id);

    void insert(ChapterContent2 entity);

    List<Integer> getAllIds();
}
