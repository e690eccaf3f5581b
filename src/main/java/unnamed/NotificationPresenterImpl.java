package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Watches the stored notifications: unread ones under their header first, then read ones under
 * theirs. Opening one marks it read and opens its book at the notice's chapter.
 */
public class NotificationPresenterImpl extends BasePresenter<NotificationView> implements NotificationPresenter {
    public final Map<String, NewChapterNotification> notices = new HashMap<>();

    @Override
    public void loadNotifications() {
        addDisposable(NotificationRepository.getInstance().observeNotifications()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showRecords, AppLogger::logError));
    }

    private void showRecords(List<NotificationRecord> records) {
        List<DiffableItem> unread = new ArrayList<>();
        List<DiffableItem> read = new ArrayList<>();
        notices.clear();
        for (NotificationRecord record : records) {
            NewChapterNotification item = new NewChapterNotification(record);
            notices.put(item.getChapterUrl(), item);
            (item.isRead() ? read : unread).add(item);
        }
        List<DiffableItem> items = new ArrayList<>();
        if (!unread.isEmpty()) {
            items.add(new UnreadHeaderNotification());
            items.addAll(unread);
        }
        if (!read.isEmpty()) {
            items.add(new ReadHeaderNotification());
            items.addAll(read);
        }
        view.showNotifications(items, unread.size());
    }

    @Override
    public void deleteAll() {
        addDisposable(NotificationRepository.getInstance().deleteAllNotifications()
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, AppLogger::logError));
    }

    @Override
    public void markAllRead() {
        addDisposable(NotificationRepository.getInstance().markAllAsRead()
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, AppLogger::logError));
    }

    @Override
    public void openChapter(String id) {
        NewChapterNotification notice = notices.get(id);
        String bookId = notice.getBookId();
        // Notices are marked read per book (the same call the reader makes for the opened book).
        addDisposable(NotificationRepository.getInstance().markAsRead(bookId)
                .andThen(Single.fromCallable(() -> BookManager.getInstance().getBookSync(bookId)))
                .flatMap(book -> {
                    // The reader opens the book at its saved place: the notice's chapter, from its start.
                    book.setLastIndex(notice.chapterIndex);
                    book.setLastPosition(0);
                    return BookManager.getInstance().updateBookAsync(book).toSingleDefault(book);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(book -> view.onBookClick(book), AppLogger::logError));
    }
}
