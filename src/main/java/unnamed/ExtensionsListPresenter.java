/*
 * Builds the extension list shown by the view by merging a remote repository catalogue with the
 * locally saved extensions. loadExtensions starts both sources, and each result is stored by its
 * setter, which calls loadItems, so the view is rebuilt whenever either side arrives.
 * addExtensionByLink downloads one extension and saves it through the plugin manager. Network and
 * merge work run on the IO scheduler and results are delivered on the main scheduler, and every
 * subscription is registered with addDisposable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class ExtensionsListPresenter extends BasePresenter<ExtensionsView> implements ExtensionsContract {
    /**
     * Starts empty, so a merge before the remote fetch finishes yields no items.
     */
    public List<ExtensionRepository> remoteItems = new ArrayList<>();
    public List<ExtensionRepository> savedItems;

    @Override
    public void loadExtensions() {
        addDisposable(Observable.<List<ExtensionRepository>>create(emitter -> {
            // A missing key or malformed JSON throws inside the create lambda, which Rx routes to
            // onError and so to AppLogger.logError.
            String json = HttpClient.get(RemoteConfig.getInstance().getRepositoryUrl()).text();
            JSONArray array = new JSONArray(json);
            List<ExtensionRepository> items = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);

                ExtensionRepository item = new ExtensionRepository();
                item.setLink(jsonObject.getString("link"));
                item.setAuthor(jsonObject.getString("author"));
                item.setDescription(jsonObject.getString("description"));

                items.add(item);
            }
            // Skips emission when the subscription was disposed while the request was running.
            if (!emitter.isDisposed())
                emitter.onNext(items);
        }).subscribeOn(ioScheduler()).observeOn(mainScheduler()).subscribe(this::setRemoteItems, AppLogger::logError));

        // Failures while reading saved extensions are ignored, which leaves savedItems unchanged.
        addDisposable(PluginManager.getInstance().getAll().subscribe(items -> {
            setSavedItems(items);
        }, throwable -> {
            //Empty
        }));
    }

    @Override
    public void addExtensionByLink(String link) {
        if (link.equals(RemoteConfig.getInstance().getExtensionUrl()))
            return;

        addDisposable(Observable.<ExtensionDownload>create(emitter -> {
            ExtensionDownloader downloader = new ExtensionDownloader();
            ExtensionDownload download = downloader.download(link);
            // A null download emits nothing, so nothing is added and no error is logged.
            if (download != null) {
                emitter.onNext(download);
            }
        }).flatMapCompletable(extensionDownload -> {
            ExtensionRepository info = new ExtensionRepository();
            info.setAuthor(extensionDownload.getInfo().getAuthor());
            // The id is the link's hash, the same value emitItemStates derives from each remote
            // link, so saved and remote entries for one link share an id.
            info.setId(link.hashCode());
            info.setLink(link);
            info.setDescription(extensionDownload.getInfo().getDescription());
            return PluginManager.getInstance().add(info);
        }).subscribeOn(ioScheduler()).observeOn(mainScheduler()).subscribe(() -> {
            // Empty
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                AppLogger.logError(e);
            }
        }));
    }

    private void setRemoteItems(List<ExtensionRepository> items) {
        this.remoteItems = items;
        loadItems();
    }

    private void setSavedItems(List<ExtensionRepository> items) {
        this.savedItems = items;
        loadItems();
    }

    private void emitItemStates(ObservableEmitter<List<DiffableItem>> emitter) {
        List<DiffableItem> items = new ArrayList<>();

        for (ExtensionRepository info : remoteItems) {
            ExtensionItemState item = new ExtensionItemState();
            item.setLink(info.getLink());
            item.setAuthor(info.getAuthor());
            item.setId(item.getLink().hashCode());
            item.setDescription(info.getDescription());
            // 0 when the extension is already saved, 2 otherwise
            if (ListUtils.indexOf(savedItems, e -> e.getLink().equals(item.getLink())) != -1) {
                item.setState(0);
            } else {
                item.setState(2);
            }
            items.add(item);
        }

        if (!emitter.isDisposed())
            emitter.onNext(items);
    }

    /**
     * Each call adds a new subscription, and both setters invoke it.
     */
    public final void loadItems() {
        addDisposable(Observable.create(this::emitItemStates).subscribeOn(ioScheduler()).observeOn(mainScheduler()).subscribe(this::showItems, AppLogger::logError));
    }

    private void showItems(List<DiffableItem> items) {
        view.showItems(items);
    }

}
