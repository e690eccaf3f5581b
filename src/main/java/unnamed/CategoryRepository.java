package unnamed;

import androidx.room.Room;

import com.cyvivia.app.emoij.database.EmoDatabase;
import com.cyvivia.app.emoij.database.entities.EmoCategoryEntity;

import java.util.List;

import io.reactivex.Completable;

/**
 * Repository over the emoji database (EmoDatabase, "emoij.db"): the emoji images of each category
 * and the recently sent ones (category -1).
 */
public class CategoryRepository {
    /** How many recently sent emoji the recent page shows. */
    public static final int RECENT_LIMIT = 24;

    public static CategoryRepository instance;

    public final EmojiDao emojiDao;

    public final CategoryDao categoryDao;

    public static synchronized CategoryRepository getInstance() {
        if (instance == null) {
            instance = new CategoryRepository();
        }
        return instance;
    }

    public CategoryRepository() {
        EmoDatabase database = Room.databaseBuilder(AppContextHolder.getContext(), EmoDatabase.class, "emoij.db")
                .build();
        emojiDao = database.getEmojiDao();
        categoryDao = database.getCategoryDao();
    }

    /**
     * Emoji of the category in stored order; category -1 gives the recently sent ones, newest
     * first.
     */
    public List<CategoryEntity> getCategories(int categoryId) {
        if (categoryId == -1) {
            return emojiDao.getRecent(RECENT_LIMIT);
        }
        return emojiDao.getByCategory(categoryId);
    }

    public EmoCategoryEntity findCategory(int categoryId) {
        return categoryDao.findById(categoryId);
    }

    /**
     * Replaces the stored emoji of the category with the given list.
     */
    public void saveCategories(List<CategoryEntity> emojis, int categoryId) {
        emojiDao.deleteByCategory(categoryId);
        emojiDao.insertAll(emojis);
    }

    /**
     * Marks the emoji as sent now, which puts it first on the recent page.
     */
    public Completable loadItem(long id) {
        return emojiDao.updateLastUsed(id, System.currentTimeMillis());
    }
}
