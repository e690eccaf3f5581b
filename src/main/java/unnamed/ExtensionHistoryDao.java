package unnamed;

import androidx.room.Dao;

/**
 * Room DAO that ExtensionDatabase offers for extension history; nothing in the app queries it.
 */
@Dao
public interface ExtensionHistoryDao {
}
