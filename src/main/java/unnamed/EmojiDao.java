/*
 * Room query methods for emoji rows: per-category lists ordered by id, the most recently used
 * rows, deletion by category, a last-used stamp update and bulk insert.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import io.reactivex.Completable;

/**
 * Room DAO of tb_emoij (emoji images) in the emoji database; implemented by EmojiDao_Impl.
 */
@Dao
public interface EmojiDao {
    @Query("SELECT * FROM tb_emoij WHERE category = :categoryId ORDER BY id")
    List<CategoryEntity> getByCategory(int categoryId);

    /**
     * Only rows with a positive last_used qualify, newest first, at most limit rows.
     */
    @Query("SELECT * FROM tb_emoij WHERE last_used > 0 ORDER BY last_used DESC LIMIT :limit")
    List<CategoryEntity> getRecent(int limit);

    @Query("DELETE FROM tb_emoij WHERE category = :categoryId")
    void deleteByCategory(int categoryId);

    @Query("UPDATE tb_emoij SET last_used = :lastUsed WHERE id = :id")
    Completable updateLastUsed(long id, long lastUsed);

    /**
     * A row whose key already exists is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<CategoryEntity> emojis);
}
