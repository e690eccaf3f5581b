package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Room DAO of tb_name (the book's own name replacements) in a per-book data.db; implemented by
 * NameRuleDaoImpl.
 */
@Dao
public interface NameRuleDao {
    @Query("SELECT * FROM tb_name")
    List<CategoryEntry> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CategoryEntry rule);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<CategoryEntry> rules);

    @Query("DELETE FROM tb_name")
    void deleteAll();
}
