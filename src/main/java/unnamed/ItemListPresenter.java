/*
 * Drives an extension list screen by gathering plugin entries from the downloads of the
 * repositories that PluginManager returns, keeping them keyed by package id, and turning them into
 * display rows. Background work runs on the io scheduler, and each result reaches the view on the
 * main thread through onItemsUpdated, together with visibleCount. Four pieces of shared state feed
 * buildRows: items, inProgressKeys, hiddenItems and query. Reload, search, filter and refresh each
 * change one of them and then rebuild the whole row list. In-progress entries come first under a
 * header, followed by the available entries that pass the query.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class ItemListPresenter extends BasePresenter<ItemListListener> implements ItemListContract {

  public final ExtensionDownloader repository;
  public final PluginManager store;
  /**
   * Converted entries keyed by package id, cleared on each load; a repeated package id replaces
   * the earlier value but keeps its first position.
   */
  public final Map<String, ExtensionInfo> items = new LinkedHashMap<>();
  /**
   * Keys being processed by updateItem; these entries are listed under the downloading header
   * instead of among the available ones.
   */
  public final Set<String> inProgressKeys = new HashSet<>();
  /**
   * Store entries keyed by package id; any item whose key appears here is left out of the
   * available rows.
   */
  public final Map<String, ExtensionInfo> hiddenItems = new LinkedHashMap<>();
  /**
   * Lowercased filter text set by applyQuery; null or empty means no filtering.
   */
  public String query;
  /**
   * Number of available rows from the last buildRows call, sent to the view with every update.
   */
  public int visibleCount = 0;

  public ItemListPresenter() {
    store = PluginManager.getInstance();
    repository = new ExtensionDownloader();
  }

  /**
   * Runs updateItem on the io scheduler, so the first emitted rows already show this key under the
   * downloading header while the lookup runs.
   */
  @Override public void search(String searchText) {
    addSubscription(Observable.<List<DiffItem>>create(e -> updateItem(searchText, e))
            .subscribeOn(ioScheduler())
            .observeOn(mainScheduler())
            .subscribe(this::showSearchResults, AppLogger::log));
  }

  @Override public void setLoading() {
    List<DiffItem> data = new ArrayList<>();
    data.add(new LoadingItem(0, 0L, 1));
    this.view.onItemsUpdated(new ArrayList<>(data), visibleCount);
    fetch();
  }

  /**
   * Shows a single loading row at once, then rebuilds items off the main thread; errors are both
   * logged and reported.
   */
  public final void fetch() {
    List<DiffItem> data = new ArrayList<>();
    data.add(new LoadingItem(0, 0L, 1));
    this.view.onItemsUpdated(new ArrayList<>(data), visibleCount);

    addSubscription(Observable.create(this::loadItems)
            .subscribeOn(ioScheduler())
            .observeOn(mainScheduler())
            .subscribe(this::showLoadedItems, e -> {
              AppLogger.log(e);
              CrashReporter.report(e);
            }));
  }

  /**
   * Concatenates the plugin lists of each repository whose download and plugin list are non-null,
   * then replaces items with their converted forms. Synchronized with buildRows and
   * updateHiddenItems so the map is not cleared while rows are being built.
   */
  private synchronized void loadItems(ObservableEmitter<List<DiffItem>> e) {
    List<ExtensionRepository> localItems = PluginManager.getInstance().getRepositories();
    List<PluginInfo> remoteItems = new ArrayList<>();
    ExtensionDownload download;
    for (ExtensionRepository item : localItems) {
      download = repository.getDownload(item.getPackageId());
      if (download == null || download.getPlugins() == null) {
        continue;
      }
      remoteItems.addAll(download.getPlugins());
    }

    items.clear();
    ExtensionInfo converted;
    for (PluginInfo item : remoteItems) {
      // A plugin whose conversion throws is dropped, so one bad entry does not stop the others.
      try {
        converted = toItem(item);
        items.put(item.getPackageId(), converted);
      } catch (Exception ignored) {
      }
    }

    List<DiffItem> data = buildRows();
    if (!e.isDisposed()) {
      e.onNext(data);
    }
  }

  /**
   * With no items the result is a lone loading row. Example: items A, B, C with B in progress, C
   * hidden and no query gives a header for 1, then B as type 3, then A as type 0, and sets
   * visibleCount to 1.
   */
  public final synchronized List<DiffItem> buildRows() {
    List<DiffItem> diff = new ArrayList<>();
    if (items.isEmpty()) {
      diff.add(new LoadingItem(0, 0L, 1));
      return diff;
    }
    final List<ExtensionInfo> available = new ArrayList<>();
    final List<ExtensionInfo> inProgress = new ArrayList<>();
    ExtensionInfo item;
    for (Map.Entry<String, ExtensionInfo> entry : items.entrySet()) {
      item = entry.getValue();
      if (inProgressKeys.contains(entry.getKey())) {
        inProgress.add(item);
      } else if (!hiddenItems.containsKey(entry.getKey())) {
        if (!TextUtils.isEmpty(query)) {
          // The name is lowercased before matching, but the description is matched as stored,
          // against the query that applyQuery already lowercased.
          if (item.getName().toLowerCase().contains(query) || item.getDescription().contains(query)) {
            available.add(item);
          }
        } else {
          available.add(item);
        }
      }
    }
    visibleCount = available.size();
    if (inProgress.size() > 0) {
      diff.add(new ExtensionDownloadingHeaderItem(inProgress.size()));
      diff.addAll(ListUtils.map(inProgress, item1 -> new ExtensionItem(item1, 3)));
    }
    if (available.size() > 0) {
      diff.addAll(ListUtils.map(available, t -> new ExtensionItem(t, 0)));
    }
    return diff;
  }


  private void showLoadedItems(List<DiffItem> data) {
    this.view.onItemsUpdated(new ArrayList<>(data), visibleCount);
  }

  /**
   * Emits rows with the key marked in progress, then looks the entry up by id. If it is found, the
   * entry copies the installed version and path from the stored entry with the same package id and
   * is saved. A key that is absent from items makes item null, so getId throws and the error goes
   * to onError.
   */
  private void updateItem(String key, ObservableEmitter<List<DiffItem>> e) {
    inProgressKeys.add(key);
    if (!e.isDisposed()) {
      e.onNext(buildRows());
    }
    try {
      ExtensionInfo item = items.get(key);
      item = repository.findById(item.getId());
      // The key is removed once findById returns, or in the catch when it throws, so a failed
      // install leaves the in-progress rows. Any exception goes to onError.
      inProgressKeys.remove(key);
      if (item != null) {
        ExtensionInfo localItem = store.findByPackageId(item.getPackageId());
        if (localItem != null) {
          item.setInstalledVersion(localItem.getVersion());
          item.setInstalledPath(localItem.getPath());
        }
        store.save(item);
      }
      if (!e.isDisposed()) {
        e.onComplete();
      }
    } catch (Exception err) {
      inProgressKeys.remove(key);
      if (!e.isDisposed()) {
        e.onError(err);
      }
    }
  }

  /**
   * Builds a not-installed entry whose id is the MD5 hex of the plugin path, so the same path
   * always yields the same id.
   */
  public final ExtensionInfo toItem(PluginInfo extension) {
    ExtensionInfo item = new ExtensionInfo();
    item.setId(CryptoUtils.md5Hex(extension.getPath()));
    item.setName(extension.getName());
    item.setAuthor(extension.getAuthor());
    item.setInstalled(false);
    item.setIcon(extension.getIcon());
    item.setPath(extension.getPath());
    item.setSource(extension.getSource());
    item.setTag(extension.getTag());
    item.setVersion(extension.getVersion());
    item.setDescription(extension.getDescription());
    return item;
  }

  private void showSearchResults(List<DiffItem> diff) {
    this.view.onItemsUpdated(new ArrayList<>(diff), visibleCount);
  }

  /**
   * Does nothing until items have loaded; clearQuery passes an empty string, which turns filtering
   * off.
   */
  @Override public void applyQuery(String value) {
    if (items.isEmpty()) {
      return;
    }
    query = value.toLowerCase();
    addSubscription(Observable.create(this::refreshRows)
            .subscribeOn(ioScheduler())
            .observeOn(AppSchedulers.mainThread())
            .subscribe(this::showFilterResults, AppLogger::log));
  }

  private void refreshRows(ObservableEmitter<List<DiffItem>> e) {
    List<DiffItem> rows = buildRows();
    if (!e.isDisposed()) {
      e.onNext(rows);
    }
  }

  /**
   * Besides reloading, subscribes to the store's stream; each emission replaces hiddenItems and
   * pushes freshly built rows.
   */
  @Override public void refresh() {
    fetch();
    addSubscription(store.observeAll()
            .subscribeOn(ioScheduler())
            .map(this::updateHiddenItems)
            .subscribeOn(ioScheduler())
            .observeOn(AppSchedulers.mainThread())
            .subscribe(this::showRefreshedItems, AppLogger::log));
  }

  private synchronized List<DiffItem> updateHiddenItems(List<ExtensionInfo> watchItems) {
    hiddenItems.clear();
    for (ExtensionInfo watchItem : watchItems) {
      hiddenItems.put(watchItem.getPackageId(), watchItem);
    }
    return buildRows();
  }

  private void showRefreshedItems(List<DiffItem> data) {
    this.view.onItemsUpdated(new ArrayList<>(data), visibleCount);
  }

  private void showFilterResults(List<DiffItem> data) {
    this.view.onItemsUpdated(new ArrayList<>(data), visibleCount);
  }

  @Override public void clearQuery() {
    applyQuery("");
  }

  /**
   * Adds the typed repository URL, then reloads the list with its extensions.
   */
  @Override public void onTextChanged(String url) {
    addSubscription(Observable.<ExtensionDownload>create(e -> {
      ExtensionDownload download = repository.fetch(url);
      // A null download emits nothing, so flatMapCompletable adds no repository, yet completion
      // still triggers fetch.
      if (download != null && !e.isDisposed()) {
        e.onNext(download);
      }
      e.onComplete();
    }).flatMapCompletable(download -> {
      ExtensionRepository info = new ExtensionRepository();
      // The id is the URL's String hashCode, so the same URL always gets the same id.
      info.setId(url.hashCode());
      info.setUrl(url);
      info.setName(download.getInfo().getName());
      info.setAuthor(download.getInfo().getAuthor());
      info.setDescription(download.getInfo().getDescription());
      return store.addRepository(info);
    }).subscribeOn(ioScheduler())
            .observeOn(mainScheduler())
            .subscribe(this::fetch, AppLogger::log));
  }

  @Override public void onItemSelected(String key) {

  }

  @Override public void onPause() {

  }
}
