package unnamed;

import androidx.room.Dao;

import java.util.List;

/**
 * Room DAO of tb_text (chapter texts) in a per-book data.db; implemented by TextDao_Impl.
 */
@Dao
public interface TextDao {
    void insertAll(List<ChapterText> entities);

    ChapterText findById(int id);

    void deleteOlderThan(int id);

    void insert(ChapterText entity);

    List<Integer> getAllIds();
}
