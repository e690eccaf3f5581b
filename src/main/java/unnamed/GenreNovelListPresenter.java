/*
 * Loads a paged novel list for one category and filter from an extension-backed source and pushes
 * it to the view as diffable items. loadNovels resolves and caches the source, fetches the page
 * named by nextPage, merges the results into the novels map and builds items on the io scheduler,
 * then shows them on the main thread. The loading flag stops a second request from starting until
 * doFinally clears it. nextPage drives the next fetch and also decides whether a LoadMoreItem is
 * appended. Settings, search and browser actions need novelInfo, so they do nothing until the
 * source has been loaded once.
 */
package unnamed;

import android.text.TextUtils;

import com.cyvivia.app.extensions.models.Novel;
import com.cyvivia.app.extensions.models.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

public class GenreNovelListPresenter extends BasePresenter<GenreNovelListView>
    implements GenreNovelListContract {

  public final String sourceUrl;
  public final String category;
  public final String filter;
  public RxNovelSource source;
  public boolean chineseMode;
  public ChineseTextConverter converter;
  public ExtensionInfo novelInfo;
  public PluginManager sourceManager;
  /**
   * Empty means no further page. It blocks onLoadMore and leaves out the trailing LoadMoreItem.
   */
  public String nextPage = "";
  public boolean loading = false;
  /**
   * Keyed by novel URL. LinkedHashMap keeps first-seen order, so a later page that returns an
   * already cached URL replaces that entry without moving it.
   */
  public Map<String, Novel> novels;

  public GenreNovelListPresenter(String sourceUrl, String category, String filter) {
    this.sourceUrl = sourceUrl;
    this.category = category;
    this.filter = filter;
    this.sourceManager = PluginManager.getInstance();
    this.novels = new LinkedHashMap<>();
  }

  @Override
  public void loadMore() {
    if (!TextUtils.isEmpty(nextPage)) {
      loadNovels();
    }
  }

  @Override
  public void reload() {
    // Reset to empty so the fetch asks for the first page; novels already cached are kept, not
    // cleared.
    nextPage = "";
    loadNovels();
  }

  @Override
  public void openSettings() {
    if (novelInfo != null) {
      view.openExtensionConfig(novelInfo.getId());
    }
  }

  @Override
  public void search() {
    if (novelInfo != null) {
      if (TextUtils.isEmpty(novelInfo.getSearchScript())) {
        view.openEngineSearch(novelInfo.getId());
      } else {
        view.openSearch(novelInfo.getId());
      }
    }
  }

  @Override
  public void openSourcePage() {
    if (novelInfo != null) {
      view.openBrowser(novelInfo.getSource());
    }
  }

  public final Single<RxNovelSource> createSource() {
    return Single.create(this::loadSource);
  }

  private void loadSource(SingleEmitter<RxNovelSource> emitter) {
    // The source is resolved only on the first subscription; later calls reuse the cached source,
    // novelInfo and chineseMode.
    if (source == null) {
      novelInfo = sourceManager.getExtensionInfo(sourceUrl);

      chineseMode = false;
      if (AppConfig.getInstance().isChineseConversionEnabled() && "chinese_novel".equals(novelInfo.getType())) {
        chineseMode = true;
      }

      source = RxNovelSource.fromExtension(novelInfo);
    }

    if (!emitter.isDisposed()) {
      // A null source from fromExtension becomes an error, which the subscriber in loadNovels only
      // logs.
      if (source != null) {
        emitter.onSuccess(source);
      } else {
        emitter.onError(new NullPointerException());
      }
    }
  }

  public final void loadNovels() {
    // Only one request runs at a time; doFinally resets the flag on success, error or disposal.
    if (loading) {
      return;
    }

    loading = true;

    Observable<List> observable =
        createSource()
            .flatMapObservable(this::fetchNovels)
            .map(this::handleResponse)
            .subscribeOn(AppSchedulers.io())
            .observeOn(AppSchedulers.mainThread())
            .doFinally(this::clearLoading);

    addDisposable(observable.subscribe(this::showNovels, throwable -> {
      AppLogger.error(throwable);
    }));
  }

  private Observable<Response<List<Novel>>> fetchNovels(RxNovelSource source) {
    return source.getNovelList(category, filter, nextPage);
  }

  private List handleResponse(Response<List<Novel>> listResponse) {
    // Assigned before the success check, so even a failed response replaces nextPage; an empty
    // value hides LoadMoreItem and makes loadMore do nothing.
    nextPage = listResponse.getData2();

    if (listResponse.isSuccess()) {
      ListUtils.forEach(listResponse.getData(), this::cacheNovel);
    }

    return buildItems();
  }

  private void cacheNovel(Novel novel) {
    novels.put(novel.getUrl(), applyConversion(novel));
  }

  private void showNovels(List list) {
    view.showNovels(list);
  }

  private void clearLoading() {
    loading = false;
  }

  public final List<DiffableItem> buildItems() {
    List<DiffableItem> list = new ArrayList<>();

    ListUtils.forEachIndexed(novels.values(), (i, novel) -> list.add(new NovelItem(novel)));
    if (!TextUtils.isEmpty(nextPage)) {
      list.add(new LoadMoreItem());
    }

    return list;
  }

  public final Novel applyConversion(Novel novel) {
    // Title and description are converted in place on the passed Novel, so the object stored in
    // the map is the changed one.
    if (!chineseMode) return novel;

    ChineseTextConverter converter = getConverter();

    novel.setTitle(converter.convertText(novel.getTitle()));
    novel.setDescription(converter.convertText(novel.getDescription()));

    return novel;
  }

  /**
   * Synchronized because applyConversion runs inside the map step on the io scheduler; the
   * converter is fetched once and then reused.
   */
  public final synchronized ChineseTextConverter getConverter() {
    if (this.converter == null) {
      this.converter = ChineseTextConverter.getInstance();
    }

    return this.converter;
  }
}
