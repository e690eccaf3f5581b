/*
 * Drives the settings screen of the extension whose id it is built with. refresh finds that
 * extension through PluginManager on ioScheduler() and delivers it to the view on mainScheduler().
 * saveConfig stores the edited ExtensionInfo the same way. Errors in either are only logged.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Loads the extension by id and stores the changed connection settings.
 */
public class ExtensionConfigPresenterImpl extends BasePresenter<ExtensionConfigView> implements ExtensionConfigPresenter {

    public final String extensionId;

    public ExtensionConfigPresenterImpl(String extensionId) {
        this.extensionId = extensionId;
    }

    @Override
    public void refresh() {
        addDisposable(Single.fromCallable(() -> PluginManager.getInstance().findExtension(extensionId))
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(extension -> view.showInfo(extension), AppLogger::logError));
    }

    @Override
    public void saveConfig(ExtensionInfo extensionInfo) {
        // refresh runs only after the save completes, so the view shows the stored values.
        addDisposable(Completable.fromAction(() -> PluginManager.getInstance().save(extensionInfo))
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(this::refresh, AppLogger::logError));
    }
}
