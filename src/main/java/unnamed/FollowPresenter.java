package unnamed;

/**
 * Presenter of the follow page: lists the updatable shelf books, switches following on or off,
 * and starts a new-chapter check.
 */
public interface FollowPresenter extends MvpPresenter<FollowView> {
    void loadBooks();

    void onSwitchChanged(FollowItem item, boolean checked);

    void refresh();
}
