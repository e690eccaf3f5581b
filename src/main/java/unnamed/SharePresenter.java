package unnamed;

/**
 * Actions of the share-book dialog.
 */
public interface SharePresenter extends BaseView2<ShareView> {

    void loadBook();

    void share(String message);
}
