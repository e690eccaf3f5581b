package unnamed;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.gson.Gson;

import com.cyvivia.app.App;
import com.cyvivia.app.database.AppDatabase;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;

/**
 * Repository class for managing notification and search-related data.
 *
 * This class acts as a single source of truth for accessing:
 *  - Notification records
 *  - Unread notification counts
 *  - Search cache operations
 *
 * It abstracts database access behind the app database and DAO interfaces,
 * and provides reactive access using streams.
 */
public class NotificationRepository {

  /** Singleton instance of the repository */
  public static NotificationRepository instance;

  /** DAO for search cache */
  public final SearchHistoryDao searchHistoryDao;

  /** DAO for notifications and unread state */
  public final UnreadDao unreadDao;

  /** Creates the notifications table when upgrading from version 1 to 2. */
  public final static Migration MIGRATION_1_2 = new Migration(1, 2) {
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
      // IF NOT EXISTS stops the statement from failing when the table already exists.
      database.execSQL("CREATE TABLE IF NOT EXISTS `tb_notifications` (" +
          "`id` INTEGER PRIMARY KEY NOT NULL, " +
          "`type` INTEGER NOT NULL DEFAULT 0, " +
          "`timestamp` INTEGER NOT NULL DEFAULT 0, " +
          "`data` TEXT, " +
          "`book_id` TEXT, " +
          "`read` INTEGER NOT NULL DEFAULT 0)");
    }
  };

  /**
   * Returns the singleton instance of the repository.
   * Thread-safe using a synchronized method.
   */
  public synchronized static NotificationRepository getInstance() {
    // The synchronized method keeps concurrent first calls from building two instances.
    if (instance == null) {
      instance = new NotificationRepository();
    }
    return instance;
  }

  /**
   * Initializes the database and DAO objects.
   */
  public NotificationRepository() {
    RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(App.getInstance(), AppDatabase.class, "app.db");
    // The migration must be registered before building so that version 1 databases upgrade instead
    // of failing.
    builder.addMigrations(MIGRATION_1_2);
    AppDatabase appDatabase = builder.build();

    // searchHistoryDao serves the cache-entry methods below, and unreadDao serves the
    // notification-record methods.
    searchHistoryDao = appDatabase.getSearchHistoryDao();
    unreadDao = appDatabase.getUnreadDao();
  }

  /**
   * Adds a new notification record to the local database.
   *
   * Builds a {@link NotificationRecord} entity from provided metadata,
   * serializes additional payload data, and inserts it into the database.
   *
   * @param bookId Identifier of the related book.
   * @param chapterTitle Title of the related chapter.
   * @param bookTitle Title of the book.
   * @param cover Cover image.
   * @param chapterIndex Index of the chapter within the book.
   *
   */
  public void addNotification(String bookId, String chapterTitle, String bookTitle, String cover, int chapterIndex) {
    // The current time makes repeated calls for one chapter yield different ids. hashCode returns
    // an int, so ids span only 32 bits despite the long type, and distinct strings can collide.
    long id = (bookId + "_" + System.currentTimeMillis() + "_" + chapterIndex).hashCode();
    NotificationRecord entity = new NotificationRecord();
    entity.setBookId(bookId);
    entity.setId(id);
    entity.setRead(false);
    // This is a second clock read, so it can differ slightly from the time embedded in the id.
    entity.setTimestamp(System.currentTimeMillis());
    entity.setType(1);

    NotificationPayload payload =
        new NotificationPayload(chapterTitle, bookTitle, cover, chapterIndex);

    Gson serializer = new Gson();
    // The payload is stored as serialized text in the data column, so readers must deserialize it.
    entity.setData(serializer.toJson(payload));

    unreadDao.insert(entity);
  }

  /**
   * Saves a cache entry for the given key with the current time using {@link SearchHistoryDao}.
   *
   * @param id Entry key.
   * @return Operation signaling success or failure.
   */
  public Completable saveNotification(String id) {
    // The entry's time is taken when this method is called.
    return searchHistoryDao.insertEntity(new CacheEntry(id, System.currentTimeMillis()));
  }

  /**
   * Deletes all notification records from the database.
   *
   * @return Operation signaling success or failure.
   */
  public Completable deleteAllNotifications() {
    return unreadDao.deleteAll();
  }

  /**
   * Deletes notifications older than 14 days.
   *
   * @return Operation signaling success or failure.
   */
  public Completable deleteOldNotifications() {
    // The product is int arithmetic: 14 days is 1,209,600,000 ms, under the int limit of
    // 2,147,483,647. A 30-day window (2,592,000,000) would overflow unless a long literal is used.
    return unreadDao.deleteOlderThan(System.currentTimeMillis() - 14 * 24 * 60 * 60 * 1000);
  }

  /**
   * Deletes a single cache entry by its key.
   *
   * @param id Entry key.
   * @return Operation signaling success or failure.
   */
  public Completable deleteNotification(String id) {
    return searchHistoryDao.deleteById(id);
  }

  /**
   * Retrieves a limited list of cached entries.
   *
   * This method reads directly from {@link SearchHistoryDao}.
   *
   * @param name Name to match.
   * @param limit Maximum number of records.
   * @return List of cache entries.
   */
  public List<CacheEntry> getNotifications(String name, int limit) {
    return searchHistoryDao.findByNameLimit(name, limit);
  }

  /**
   * Marks the notifications of a book as read (the reader calls it with the opened book's id).
   *
   * @param id Book identifier.
   * @return Operation signaling success or failure.
   */
  public Completable markAsRead(String id) {
    return unreadDao.markAsRead(id);
  }

  /**
   * Marks all notifications as read.
   *
   * @return Operation signaling success or failure.
   */
  public Completable markAllAsRead() {
    return unreadDao.markAllAsRead();
  }

  /**
   * Observes the count of unread notifications.
   *
   * Emits updates reactively whenever the unread state changes.
   *
   * @return Stream emitting unread notification count.
   */
  public Flowable<Integer> observeUnreadCount() {
    return unreadDao.observeUnreadCount();
  }

  /**
   * Observes all notifications as a reactive stream.
   *
   * Each emission represents the latest list of notifications.
   *
   * @return Stream emitting a list of notifications.
   */
  public Flowable<List<NotificationRecord>> observeNotifications() {
    return unreadDao.observeNotifications();
  }
}
