/*
 * Subscribes to PluginManager's extension list on ioScheduler(), hands each result to the view on
 * mainScheduler(), and only logs errors.
 */
package unnamed;

/**
 * Loads the installed extensions for the browser home page.
 */
public class ExtensionPresenterImpl extends BasePresenter<ExtensionView> implements ExtensionPresenter {

    @Override
    public void loadExtensions() {
        addDisposable(PluginManager.getInstance().loadExtensions()
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(extensions -> view.showExtensions(extensions), AppLogger::logError));
    }
}
