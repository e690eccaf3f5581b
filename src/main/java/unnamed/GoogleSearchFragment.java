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

public class GoogleSearchFragment extends BaseFragment implements StateRecyclerView.StateLoadMoreListener, StateRecyclerView.StateRefreshListener {
  public final SearchSource source = new GoogleSearchProvider();
  public final mr5 disposables = new mr5();
  public StateRecyclerView recyclerView;
  public HomeSearchAdapter adapter;
  public String query;
  public final Map<String, SearchResultItem> resultMap = new LinkedHashMap<>();
  public List<ExtensionInfo> sites;
  public String nextPageToken;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_search_by_google;
  }

  @Override
  public void N7(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.N7(view, savedInstanceState);
    this.recyclerView = view.findViewById(R.id.search_google_list);
    this.recyclerView.setLayoutManager(new LinearLayoutManager(this.o6()));
    this.adapter = new HomeSearchAdapter();
    this.recyclerView.setAdapter(this.adapter);
    this.recyclerView.addItemDecoration(new wk5.a(this.o6()).j(ThemeUtils.getAttrColor(R.attr.colorBackgroundLight)).n(R.dimen.one_dp).p());
    this.adapter.setOnItemClickListener((itemView, item) -> this.onItemClick(itemView, item));
    this.recyclerView.setOnRefreshListener(this);
    this.recyclerView.setOnLoadMoreListener(this);
  }

  private void loadResults(final er5 emitter) {
    if (this.sites == null) {
      this.sites = PluginManager.getInstance().getExtensions();
    }

    final Response<List<SearchItem>> response = this.source.search(this.appendSites(this.query), this.nextPageToken);
    if (!emitter.d()) {
      emitter.c(response);
    }

  }

  private void addSearchResults(List<SearchItem> searchItems, final er5 emitter) {
    Iterator itemIterator = searchItems.iterator();

    while(true) {
      while(itemIterator.hasNext()) {
        SearchItem item = (SearchItem)itemIterator.next();
        String searchUrl = item.getUrl();
        if (!TextUtils.isEmpty(searchUrl) && !this.resultMap.containsKey(searchUrl)) {
          Iterator siteIterator = this.sites.iterator();

          while(siteIterator.hasNext()) {
            ExtensionInfo exists = (ExtensionInfo)siteIterator.next();
            String normalUrl = UrlUtils.normalizeUrl(searchUrl);
            if (StringUtils.matches(searchUrl, exists.getRegexp()) || StringUtils.matches(normalUrl, exists.getRegexp())) {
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
      if (!emitter.d()) {
        emitter.c(newItems);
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

  public final dr5<List<DiffItem>> createResultsObservable(List<SearchItem> searchItems) {
    return dr5.c((emitter) -> {
      this.addSearchResults(searchItems, emitter);
    });
  }

  private void showResults(List<DiffItem> newItems) {
    if (newItems.isEmpty()) {
      this.recyclerView.setNoDataState(Html.fromHtml(this.P6(R.string.no_search_result, new Object[]{this.query})), R.drawable.bg_search_empty, this.O6(R.string.search), (view) -> {
        this.onRetryClick(view);
      });
      this.recyclerView.setState(3);
    } else {
      this.recyclerView.setState(1);
      this.recyclerView.setItems(newItems);
    }
  }

  private void onItemClick(View view, DiffItem item) {
    if (item instanceof SearchResultItem) {
      Context context = this.o6();
      SearchResultItem resultItem = (SearchResultItem)item;
      FragmentNavigator.open(context, DetailFragment.class, DetailFragment.createArgs(resultItem.getUrl(), resultItem.getExtensionId()));
    }

  }

  private void handleResponse(Response response) {
    if (response.isSuccess()) {
      this.showList((List)response.getData());
      this.nextPageToken = response.getData2();
    } else {
      this.showError(response.getCode(), response.getData2());
    }

  }

  public final void showError(int code, String url) {
    if (this.adapter.getItemCount() == 0) {
      if (code == 3) {
        this.recyclerView.setErrorState(this.O6(R.string.open_capcha), 0, this.O6(R.string.open_webview), (v) -> {
          this.openCaptchaWebView(url, v);
        });
        this.recyclerView.setState(2);
      } else {
        this.recyclerView.setNoDataState(Html.fromHtml(this.P6(R.string.no_search_result, new Object[]{this.query})), R.drawable.bg_search_empty, this.O6(R.string.search), (v) -> {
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
    FastWebView.display(url, this.n6());
  }

  private void onRetryClick(View view) {
    this.search(this.query);
  }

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

  public final void showList(List<SearchItem> searchItems) {
    if (this.recyclerView.isRefreshing()) {
      this.recyclerView.setRefresh(false);
    }

    this.disposables.b(this.createResultsObservable(searchItems).s(Schedulers.io()).o(Schedulers.mainThread()).q((list) -> {
      this.showResults(list);
    }, AppLogger::logError));
  }

  public final void onSearch() {
    this.disposables.b(dr5.c((emitter) -> {
      this.loadResults(emitter);
    }).s(Schedulers.io()).o(Schedulers.mainThread()).q((response) -> {
      this.handleResponse(response);
    }, AppLogger::logError));
  }

  @Override
  public void v7() {
    this.disposables.e();
    super.v7();
  }

  @Override
  public void onLoadMore() {
    this.onSearch();
  }
}
