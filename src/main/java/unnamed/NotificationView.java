package unnamed;

import java.util.List;

/**
 * The notification page as its presenter sees it.
 */
public interface NotificationView {
    void showNotifications(List<DiffableItem> list, int unreadCount);

    void onBookClick(BookEntity book);
}
