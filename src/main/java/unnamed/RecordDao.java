/*
 * Room DAO over StoredRecord: find and delete by name, list all names, and insert. findByName
 * returns null when no record matches.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RecordDao {
    @Nullable
    @Query("")
    StoredRecord findByName(@NonNull String name);

    @Query("")
    void deleteByName(@NonNull String name);

    @NonNull
    @Query("")
    List<String> getAllNames();

    @Insert
    void insert(@NonNull StoredRecord record);
}
