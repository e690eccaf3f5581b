package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cyvivia.app.emoij.database.entities.EmoCategoryEntity;

import java.util.List;

/**
 * Room DAO of tb_emo_category (emoji categories) in the emoji database; implemented by
 * CategoryDao_Impl.
 */
@Dao
public interface CategoryDao {
    @Query("SELECT * FROM tb_emo_category WHERE id = :id LIMIT 1")
    EmoCategoryEntity findById(int id);

    @Query("SELECT * FROM tb_emo_category")
    List<EmoCategoryEntity> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<EmoCategoryEntity> categories);
}
