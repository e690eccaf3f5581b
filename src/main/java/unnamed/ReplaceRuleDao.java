package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import io.reactivex.Completable;

/**
 * Room DAO of tb_names (name replacements for every book) in books.db; implemented by NameDaoImpl.
 */
@Dao
public interface ReplaceRuleDao {
    @Query("SELECT * FROM tb_names")
    List<ReplaceRule> findAll();

    @Query("DELETE FROM tb_names")
    void clear();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ReplaceRule> rules);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insertExtension(ReplaceRule rule);
}
