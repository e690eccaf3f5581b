package unnamed;

/**
 * Loads the emoji categories of the picker.
 */
public interface EmoPresenter extends MvpPresenter<EmoView> {

    void start();
}
