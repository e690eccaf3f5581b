package unnamed;

/**
 * Presenter of the browser home page's extension grid.
 */
public interface ExtensionPresenter extends BaseView2<ExtensionView> {

    void loadExtensions();
}
