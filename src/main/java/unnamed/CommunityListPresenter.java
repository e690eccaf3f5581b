package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

public class CommunityListPresenter extends BasePresenter<ItemListView> implements CommunityListContract {

  public final ForumApi client = ApiClient.getRepository();
  /**
   * Keyed by topic id, so a topic seen on several pages replaces its earlier entry instead of
   * being duplicated.
   */
  public final Map<Integer, ReportItem> pendingItems = new HashMap<>();
  /**
   * The tab filter starts as "4".
   */
  public String tabId = String.valueOf(4), keyword, sortOrder;
  public int page = 1;
  public boolean loading = false;
  public boolean hasMore = false;
  private Disposable pageLoad;

  @Override
  public void setFilter(int rank) {
    if (rank == 0) {
      this.tabId = null;
    } else {
      this.tabId = String.valueOf(rank);
    }
    // Any filter change restarts from page 1.
    refresh();
  }

  @Override
  public void setKeyword(String keyword) {
    this.keyword = keyword;
    refresh();
  }

  @Override
  public void setSortOrder(int order) {
    if (order == 0) {
      this.sortOrder = null;
    } else {
      this.sortOrder = String.valueOf(order);
    }
    refresh();
  }

  @Override
  public void refresh() {
    this.page = 1;
    this.pendingItems.clear();
    loadPage(page, true);
  }

  @Override
  public void loadMore() {
    // Blocks overlapping requests and requests past the last page.
    if (!loading && hasMore) {
      loadPage(page, false);
    }
  }

  public final void loadPage(int page, boolean resetItems) {
    // A new filter drops the page still loading for the old one, so its topics don't join the new list.
    if (pageLoad != null) {
      pageLoad.dispose();
    }
    loading = true;
    // doFinally clears loading after both success and error.
    pageLoad = client
            .getTopics(3, sortOrder, tabId, keyword, page, 24)
            .subscribeOn(ioScheduler())
            .observeOn(mainScheduler())
            .<List>map(this::handlePage)
            .doFinally(this::clearLoading)
            .subscribe(items -> deliverItems(resetItems, items), ErrorLogger::log);
    addDisposable(pageLoad);
  }

  /**
   * Runs on the main thread, as refresh does, and changes hasMore, page and pendingItems there. A
   * full page of 24 items advances page, while 10 items ends paging.
   */
  private List handlePage(ApiResponse response) {
    if (response.isSuccess()) {
      List items = (List) response.getData();
      if (items != null) {
        hasMore = items.size() == 24;
        if (hasMore) {
          page++;
        }
        for (Topic item : (List<Topic>) items) {
          addItem(item);
        }
      }
    }
    // Returns the whole accumulated list even when the response failed.
    return buildItems();
  }

  private void deliverItems(boolean resetItems, List items) {
    view.setItems(items, resetItems);
  }

  public final void addItem(Topic topic) {
    ReportItem topicItem = new ReportItem(topic);
    pendingItems.put(topic.getId(), topicItem);
  }

  /**
   * Sorts newest first. A 60 dp spacer follows the items only when there are some, and a LoadMoreItem
   * trailer is added while more pages exist.
   */
  public final List<DiffableItem> buildItems() {
    List items = new ArrayList<>();
    List<ReportItem> sortedTopics = new ArrayList<>(pendingItems.values());
    // Newest first
    ListUtils.sort(
            sortedTopics, (a, b) -> {
              long timeB = b.getBook().getTimestamp();
              long timeA = a.getBook().getTimestamp();
              // Compares without subtraction, so large timestamps cannot overflow.
              return timeB < timeA ? -1 : timeB == timeA ? 0 : 1;
            });
    if (!sortedTopics.isEmpty()) {
      items.addAll(sortedTopics);
      items.add(new SpaceItem(UiUtils.dpToPx(60.0F)));
    }
    if (hasMore) {
      items.add(new LoadMoreItem());
    }
    return items;
  }

  private void clearLoading() {
    loading = false;
  }
}
