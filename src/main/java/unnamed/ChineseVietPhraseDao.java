package unnamed;

import androidx.room.Dao;

import java.util.List;

/**
 * Room DAO of the per-book VietPhrase table tb_chinese_vietphrase (implemented by VietPhraseDao).
 */
@Dao
public interface ChineseVietPhraseDao {
    void insert(PhraseEntity phrase);

    void insertAll(List<PhraseEntity> phrases);

    void deleteBySrc(String src);

    void deleteAll();

    List<PhraseEntity> getAll();
}
