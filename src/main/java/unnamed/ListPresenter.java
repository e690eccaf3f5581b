/*
 * Presenter for installed extension repositories that drives an InstalledView through
 * PluginManager. One method lists the stored records, one deletes a record by id, and one
 * downloads a package from a URL and stores a record for it. Each chain runs on the IO scheduler,
 * returns to the main scheduler, is registered with addSubscription and sends errors to
 * ErrorLogger.
 */
package unnamed;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class ListPresenter extends BasePresenter<InstalledView> implements InstalledContract {
    private void showItems(List list) {
        this.view.showItems(list);
    }

    @Override
    public void hideLoading() {
        // Maps each stored record to an ExtensionItemState, copying its id, version, url and name,
        // and shows the list on the main scheduler. On error the view is left as it was.
        addSubscription(PluginManager.getInstance().getAll().map(list -> ListUtils.<ExtensionRepository, DiffableItem>map(list, entity -> {
            ExtensionItemState state = new ExtensionItemState();
            state.setId(entity.getId());
            state.setVersion(entity.getVersion());
            state.setUrl(entity.getUrl());
            state.setName(entity.getName());
            return state;
        })).subscribeOn(ioScheduler()).observeOn(mainScheduler()).subscribe(list -> showItems(list), ErrorLogger::log));
    }

    @Override
    public void setTimer(final long j) {
        // Deletes the record with id j. Failures are logged.
        addSubscription(PluginManager.getInstance().deleteRepository(j).subscribeOn(ioScheduler()).observeOn(mainScheduler()).subscribe(() -> {
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                ErrorLogger.log(e);
            }
        }));
    }

    @Override
    public void showMessage(final String url) {
        // A URL equal to the remote config's extension URL is skipped before any download. url
        // must be non-null, since equals is called on it.
        if (url.equals(RemoteConfig.getInstance().getExtensionUrl())) {
            return;
        }
        addSubscription(Observable.<ExtensionDownload>create(emitter -> {
            ExtensionDownload extensionPackage = new ExtensionDownloader().fetch(url);
            // A null fetch result emits nothing, so no record is stored for it.
            if (extensionPackage != null) {
                emitter.onNext(extensionPackage);
            }
        }).flatMapCompletable(extensionPackage -> {
            ExtensionRepository extensionRecord = new ExtensionRepository();
            extensionRecord.setName(extensionPackage.getInfo().getName());
            // The id is the URL's hashCode, so adding the same URL again always produces the same
            // id.
            extensionRecord.setId(url.hashCode());
            extensionRecord.setUrl(url);
            extensionRecord.setVersion(extensionPackage.getInfo().getVersion());
            return PluginManager.getInstance().addRepository(extensionRecord);
        }).subscribeOn(ioScheduler()).observeOn(mainScheduler()).subscribe(() -> {
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                ErrorLogger.log(e);
            }
        }));
    }
}
