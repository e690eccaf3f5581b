package unnamed;

/**
 * Presenter of the browser home page's extension grid.
 */
public interface ExtensionPresenter extends MvpPresenter<ExtensionView> {

    void loadExtensions();
}
