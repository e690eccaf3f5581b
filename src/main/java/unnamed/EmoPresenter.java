package unnamed;

/**
 * Loads the emoji categories of the picker.
 */
public interface EmoPresenter extends BaseView2<EmoView> {

    void start();
}
