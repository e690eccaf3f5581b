/*
 * Shows the installed extensions and their update state by calling PluginManager, an
 * ExtensionDownloader and the view. Slow steps run on the io scheduler and results come back on
 * the main one. checkUpdates fills the shared updates map and the checking and repositoriesRead
 * flags. Every showExtensions call rebuilds all rows from those three values plus a freshly read
 * installed list. Installing reruns checkUpdates so the map is fetched again, while deleting only
 * redraws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * The installed-extensions tab: lists the installed extensions (debug ones under their own header),
 * checks the added repositories for newer versions, and installs updates or deletes extensions.
 */
public class UpdateExtensionPresenter extends BasePresenter<TrackListView> {

    /** Newer versions found in the repositories, by package id. */
    private final Map<String, PluginInfo> updates = new HashMap<>();

    /**
     * True when at least one repository returned a plugin list, or when no repositories are added;
     * while it is false after a check, buildRows adds ExtensionNoDownloadItem.
     */
    private boolean repositoriesRead;

    /**
     * Holds for the span of a check; buildRows shows header state 1 while it is set.
     */
    private boolean checking;

    public void loadExtensions() {
        // The list that observeAll emits is ignored: each emission only triggers showExtensions,
        // which reads the installed list itself.
        addDisposable(PluginManager.getInstance().observeAll()
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .subscribe(this::showExtensions, AppLogger::logError));
        checkUpdates();
    }

    public void reload() {
        checkUpdates();
    }

    /** Reads every added repository and keeps the plugins newer than the installed copy. */
    public final void checkUpdates() {
        // The flag is set and the rows are redrawn before the fetch starts, so the header shows
        // the checking state at once.
        checking = true;
        showExtensions(null);
        addDisposable(Observable.fromCallable(() -> {
            Map<String, PluginInfo> found = new HashMap<>();
            ExtensionDownloader downloader = new ExtensionDownloader();
            boolean read = false;
            for (ExtensionRepository repository : PluginManager.getInstance().getRepositories()) {
                ExtensionDownload download = downloader.fetch(repository.getUrl());
                // A repository that fails or returns no plugin list is skipped and does not count
                // as read.
                if (download == null || download.getPlugins() == null) {
                    continue;
                }
                read = true;
                for (PluginInfo plugin : download.getPlugins()) {
                    ExtensionInfo installed = PluginManager.getInstance().findExtension(plugin.getPackageId());
                    // Only plugins that are already installed and have a strictly higher version
                    // are kept. A later repository with the same package id overwrites the earlier
                    // entry: versions 3 then 2 against an installed 1 keep version 2.
                    if (installed != null && plugin.getVersion() > installed.getVersion()) {
                        found.put(plugin.getPackageId(), plugin);
                    }
                }
            }
            // With no repositories the loop never runs, yet this still counts as read, so no
            // download-failed row appears.
            repositoriesRead = read || PluginManager.getInstance().getRepositories().isEmpty();
            return found;
        }).subscribeOn(ioScheduler()).observeOn(mainScheduler()).subscribe(found -> {
            checking = false;
            // The map is replaced whole, so updates installed since the last check drop out.
            updates.clear();
            updates.putAll(found);
            showExtensions(null);
        }, error -> {
            checking = false;
            // On error the previous updates map is kept, and setting repositoriesRead to false
            // makes the no-download row show.
            repositoriesRead = false;
            showExtensions(null);
        }));
    }

    private void showExtensions(List<ExtensionInfo> ignored) {
        addDisposable(Observable.fromCallable(() -> PluginManager.getInstance().getInstalledExtensions())
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .map(this::buildRows)
                .subscribe(rows -> {
                    // rows always holds the header, so a size of one means no repository notice
                    // and no installed extension; in that case view.refresh is called instead of
                    // showTracks.
                    if (rows.size() <= 1) {
                        view.refresh();
                    } else {
                        view.showTracks(rows, updates.size());
                    }
                }, AppLogger::logError));
    }

    private List<DiffableItem> buildRows(List<ExtensionInfo> installed) {
        List<DiffableItem> rows = new ArrayList<>();
        // The header state is 1 while checking, 2 when no update was found and 3 when some were;
        // not checking with two updates gives state 3 and a count of 2.
        rows.add(new ExtensionHeaderItem(checking ? 1 : updates.isEmpty() ? 2 : 3, updates.size()));
        if (!checking && !repositoriesRead) {
            rows.add(new ExtensionNoDownloadItem());
        }
        List<ExtensionInfo> debug = new ArrayList<>();
        List<ExtensionInfo> normal = new ArrayList<>();
        for (ExtensionInfo extension : installed) {
            (extension.isDebug() ? debug : normal).add(extension);
        }
        if (!debug.isEmpty()) {
            rows.add(new ExtensionDebugHeaderItem(debug.size()));
            for (ExtensionInfo extension : debug) {
                rows.add(new ExtensionItem(extension, 1));
            }
        }
        if (!normal.isEmpty()) {
            rows.add(new ExtensionInstalledHeaderItem(normal.size()));
            for (ExtensionInfo extension : normal) {
                // Installed ids are matched against repository package ids; 2 marks a row with an
                // update and 1 a row without, and debug rows always get 1.
                rows.add(new ExtensionItem(extension, updates.containsKey(extension.getId()) ? 2 : 1));
            }
        }
        return rows;
    }

    public void updateAll() {
        // Copied on the calling thread, so the io-thread loop works on the updates as they stood
        // at the call.
        List<PluginInfo> all = new ArrayList<>(updates.values());
        // Installs run one after another; an exception stops the rest and goes to logError without
        // a recheck.
        addDisposable(Completable.fromAction(() -> {
            for (PluginInfo plugin : all) {
                install(plugin);
            }
        }).subscribeOn(ioScheduler()).observeOn(mainScheduler()).subscribe(this::checkUpdates, AppLogger::logError));
    }

    public void installExtension(String id) {
        PluginInfo plugin = updates.get(id);
        // An id with no pending update does nothing.
        if (plugin == null) {
            return;
        }
        addDisposable(Completable.fromAction(() -> install(plugin))
                .subscribeOn(ioScheduler()).observeOn(mainScheduler()).subscribe(this::checkUpdates, AppLogger::logError));
    }

    public void deleteExtension(String id) {
        addDisposable(PluginManager.getInstance().deleteExtension(id)
                .subscribeOn(ioScheduler()).observeOn(mainScheduler()).subscribe(() -> showExtensions(null), AppLogger::logError));
    }

    private static void install(PluginInfo plugin) throws Exception {
        // When no extension info comes back, the installed version is left as it is.
        ExtensionInfo extension = new ExtensionDownloader().fetchExtensionInfo(plugin.getPath());
        if (extension != null) {
            PluginManager.getInstance().updateExtension(extension);
        }
    }
}
