package unnamed;

import androidx.room.Dao;

import java.util.List;

/**
 * Room DAO of the per-book name table tb_chinese_name (implemented by NameDao).
 */
@Dao
public interface ChineseNameDao {
    void insert(TermOverride name);

    void insertAll(List<TermOverride> names);

    void deleteBySrc(String src);

    void deleteAll();

    List<TermOverride> getAll();
}
