package unnamed;

/**
 * Actions of the share-book dialog.
 */
public interface SharePresenter extends MvpPresenter<ShareView> {

    void loadBook();

    void share(String message);
}
