/*
 * Screen that runs a paged web search restricted to the sites of the installed extensions and
 * lists only the hits whose URL matches an extension. search resets the paging state and calls
 * onSearch, which runs loadResults on the io scheduler and hands the Response to handleResponse on
 * the main thread. On success, showList filters the hits on io into resultMap and showResults
 * displays the accumulated list. Load-more calls onSearch again with the stored nextPageToken,
 * while refresh and the retry buttons restart from page one. Every subscription goes into
 * disposables, which is cleared when the view is destroyed.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyvivia.app.R;
import com.cyvivia.app.extensions.models.Response;
import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.ui.homesearch.HomeSearchAdapter;
import com.cyvivia.app.ui.webview.FastWebView;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.CompositeDisposable;

public class GoogleSearchFragment extends BaseFragment implements StateRecyclerView.StateLoadMoreListener, StateRecyclerView.StateRefreshListener {
  public final SearchSource source = new GoogleSearchProvider();
  public final CompositeDisposable disposables = new CompositeDisposable();
  public StateRecyclerView recyclerView;
  public HomeSearchAdapter adapter;
  public String query;
  /**
   * Keyed by result URL and kept in insertion order, so hits from later pages append after earlier
   * ones and a URL already seen on any page is never added again. Only search clears it.
   */
  public final Map<String, SearchResultItem> resultMap = new LinkedHashMap<>();
  public List<ExtensionInfo> sites;
  /**
   * A null value means the first page; search resets it to null, and handleResponse stores the
   * token that comes back with each successful page.
   */
  public String nextPageToken;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_search_by_google;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.recyclerView = view.findViewById(R.id.search_google_list);
    this.recyclerView.setLayoutManager(new LinearLayoutManager(this.requireActivity()));
    this.adapter = new HomeSearchAdapter();
    this.recyclerView.setAdapter(this.adapter);
    this.recyclerView.addItemDecoration(new DividerBuilder.SimpleRecyclerDividerBuilder(this.requireActivity()).setColor(ThemeUtils.getAttrColor(R.attr.colorBackgroundLight)).setSize(R.dimen.one_dp).build());
    this.adapter.setClickListener((itemView, item) -> this.onItemClick(itemView, item));
    this.recyclerView.setOnRefreshListener(this);
    this.recyclerView.setOnLoadMoreListener(this);
  }

  /**
   * Runs on the io scheduler. The extension list is fetched once and then cached in sites for the
   * life of the fragment, including across new searches.
   */
  private void loadResults(final SingleEmitter<Response<List<SearchItem>>> emitter) {
    if (this.sites == null) {
      this.sites = PluginManager.getInstance().getExtensions();
    }

    final Response<List<SearchItem>> response = this.source.search(this.appendSites(this.query), this.nextPageToken);
    // If the subscription was disposed while the blocking search ran, the response is dropped
    // instead of being delivered to a destroyed view.
    if (!emitter.isDisposed()) {
      emitter.onSuccess(response);
    }

  }

  /**
   * Depends on loadResults having filled sites first. It emits the whole accumulated resultMap,
   * not just this page, so the list shown always holds every page fetched so far.
   */
  private void addSearchResults(List<SearchItem> searchItems, final SingleEmitter<List<DiffItem>> emitter) {
    Iterator itemIterator = searchItems.iterator();

    // The outer loop body runs only once: after the inner loop exhausts the items, the code emits
    // and returns.
    while(true) {
      while(itemIterator.hasNext()) {
        SearchItem item = (SearchItem)itemIterator.next();
        String searchUrl = item.getUrl();
        // Items with an empty URL are skipped, as are items whose URL is already in resultMap.
        if (!TextUtils.isEmpty(searchUrl) && !this.resultMap.containsKey(searchUrl)) {
          Iterator siteIterator = this.sites.iterator();

          while(siteIterator.hasNext()) {
            ExtensionInfo exists = (ExtensionInfo)siteIterator.next();
            String normalUrl = UrlUtils.normalizeUrl(searchUrl);
            // A URL matches a site when either its raw form or its UrlUtils.normalizeUrl form
            // matches the site's regexp. The break keeps only the first matching site, so the
            // order of sites decides which extension id a result gets.
            if (StringUtils.matches(searchUrl, exists.getRegexp()) || StringUtils.matches(normalUrl, exists.getRegexp())) {
              // The display name is a SpanColor carrying the site name in the theme's tab color,
              // followed by the item title.
              SpannableStringBuilder name = new SpannableStringBuilder("");
              name.setSpan(new SpanColor(exists.getName(), ThemeUtils.getAttrColor(R.attr.colorTabPrimary)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              name.append(item.getTitle());
              this.resultMap.put(searchUrl, new SearchResultItem(name, searchUrl, exists.getId()));
              break;
            }
          }
        }
      }

      final List<DiffItem> newItems = new ArrayList(this.resultMap.values());
      if (!emitter.isDisposed()) {
        emitter.onSuccess(newItems);
      }

      return;
    }
  }

  public final String appendSites(String query) {
    if (this.sites != null && !this.sites.isEmpty()) {
      StringBuilder stringBuilder = new StringBuilder(query);
      stringBuilder.append(" (");

      String url;
      for(Iterator iterator = this.sites.iterator(); iterator.hasNext(); ) {
        ExtensionInfo site = (ExtensionInfo)iterator.next();
        stringBuilder.append("site:");
        url = site.getSource();
        url = url.replaceAll("https?://", "");
        url = url.replaceAll("/$", "");
        stringBuilder.append(url);
        stringBuilder.append("");
      }

      url = stringBuilder.toString();
      url = url.replaceAll("", ")");
      return url;
    } else {
      return query;
    }
  }

  public final Single<List<DiffItem>> createResultsObservable(List<SearchItem> searchItems) {
    return Single.create((emitter) -> {
      this.addSearchResults(searchItems, emitter);
    });
  }

  /**
   * An empty list shows the no-data state (3) with a search button that reruns the current query.
   * Otherwise it shows state 1 and passes a fresh copy of the list to the recycler.
   */
  private void showResults(List<DiffItem> newItems) {
    if (newItems.isEmpty()) {
      this.recyclerView.setNoDataState(Html.fromHtml(this.getString(R.string.no_search_result, new Object[]{this.query})), R.drawable.bg_search_empty, this.getString(R.string.search), (view) -> {
        this.onRetryClick(view);
      });
      this.recyclerView.setState(3);
    } else {
      this.recyclerView.setState(1);
      this.recyclerView.setItems(new ArrayList<>(newItems));
    }
  }

  private void onItemClick(View view, DiffableItem item) {
    if (item instanceof SearchResultItem) {
      Context context = this.requireActivity();
      SearchResultItem resultItem = (SearchResultItem)item;
      FragmentNavigator.open(context, DetailFragment.class, DetailFragment.createArgs(resultItem.getUrl(), resultItem.getExtensionId()));
    }

  }

  /**
   * On success, getData2 carries the next page token. On failure, the same slot is passed to
   * showError as the URL for the captcha web view. The token is saved after showList returns, but
   * showList only schedules background work, so it is stored before that work finishes.
   */
  private void handleResponse(Response response) {
    if (response.isSuccess()) {
      this.showList((List)response.getData());
      this.nextPageToken = response.getData2();
    } else {
      this.showError(response.getCode(), response.getData2());
    }

  }

  /**
   * Does nothing once any results are on screen, so a failed load-more leaves the existing list as
   * it is.
   */
  public final void showError(int code, String url) {
    if (this.adapter.getItemCount() == 0) {
      // Code 3 shows the error state (2) with a button that opens the given URL in FastWebView.
      // Any other code shows the same no-data state (3) that an empty result produces.
      if (code == 3) {
        this.recyclerView.setErrorState(this.getString(R.string.open_capcha), 0, this.getString(R.string.open_webview), (v) -> {
          this.openCaptchaWebView(url, v);
        });
        this.recyclerView.setState(2);
      } else {
        this.recyclerView.setNoDataState(Html.fromHtml(this.getString(R.string.no_search_result, new Object[]{this.query})), R.drawable.bg_search_empty, this.getString(R.string.search), (v) -> {
          this.onEmptyRetry(v);
        });
        this.recyclerView.setState(3);
      }
    }

  }

  private void onEmptyRetry(View view) {
    this.search(this.query);
  }

  private void openCaptchaWebView(String url, View view) {
    FastWebView.display(url, this.getChildFragmentManager());
  }

  private void onRetryClick(View view) {
    this.search(this.query);
  }

  /**
   * Starts over from page one: it forgets the token and all accumulated results, puts the list in
   * state 0 and then fetches.
   */
  public void search(String query) {
    this.query = query;
    this.nextPageToken = null;
    this.resultMap.clear();
    this.recyclerView.setState(0);
    this.onSearch();
  }

  @Override
  public void onRefresh() {
    if (TextUtils.isEmpty(this.query)) {
      this.recyclerView.setRefresh(false);
    } else {
      this.search(this.query);
    }

  }

  /**
   * The refresh indicator is stopped here, as soon as a page arrives, and before filtering starts
   * on the io scheduler.
   */
  public final void showList(List<SearchItem> searchItems) {
    if (this.recyclerView.isRefreshing()) {
      this.recyclerView.setRefresh(false);
    }

    this.disposables.add(this.createResultsObservable(searchItems).subscribeOn(AppSchedulers.io()).observeOn(AppSchedulers.mainThread()).subscribe((list) -> {
      this.showResults(list);
    }, AppLogger::logError));
  }

  public final void onSearch() {
    this.disposables.add(Single.<Response<List<SearchItem>>>create((emitter) -> {
      this.loadResults(emitter);
    }).subscribeOn(AppSchedulers.io()).observeOn(AppSchedulers.mainThread()).subscribe((response) -> {
      this.handleResponse(response);
    }, AppLogger::logError));
  }

  @Override
  public void onDestroyView() {
    // clear disposes any pending search or filter work so its callbacks cannot touch views that
    // are being torn down. The container stays usable if the view is created again.
    this.disposables.clear();
    super.onDestroyView();
  }

  /**
   * Unlike search, this keeps nextPageToken and resultMap, so the next page is fetched and merged
   * into the results already shown.
   */
  @Override
  public void onLoadMore() {
    this.onSearch();
  }
}
