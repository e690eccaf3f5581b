package unnamed;

/**
 * The home screen as its presenter sees it: messages after a file import and the unread marker.
 */
public interface HomeView {
    void showToast(String message);

    void setAddEnabled(boolean enabled);
}
