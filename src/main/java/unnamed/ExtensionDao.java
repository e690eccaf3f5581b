/*
 * Room access to the installed-extension table: single inserts and lookups by id, two whole-list
 * reads, and Flowable streams of the list. deleteById and updateLastUse return Completables, so
 * they do their work only when subscribed.
 */
package unnamed;

import androidx.room.Dao;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;

/**
 * Room DAO of tb_extension (installed extensions); ExtensionDaoImpl is its generated form.
 */
@Dao
public interface ExtensionDao {

    void insert(ExtensionInfo record);

    void insertAll(List<ExtensionInfo> records);

    Completable deleteById(String id);

    ExtensionInfo findById(String id);

    List<ExtensionInfo> getAllByDebugAndLastUse();

    List<ExtensionInfo> getAllBySearchIndex();

    Completable updateLastUse(String id, long date);

    Flowable<List<ExtensionInfo>> observeAllByDebugAndLastUse();

    Flowable<List<ExtensionInfo>> observeAll();
}
