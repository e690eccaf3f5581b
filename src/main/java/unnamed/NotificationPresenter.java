package unnamed;

/**
 * Presenter of the notification page: lists new-chapter notifications, opens one, marks all
 * read, deletes all.
 */
public interface NotificationPresenter extends MvpPresenter<NotificationView> {
    void loadNotifications();

    void deleteAll();

    void markAllRead();

    void openChapter(String id);
}
