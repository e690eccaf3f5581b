/*
 * Loads a Discovery tab page by page and keeps the result in a TabData that the view saves. All
 * three contract calls go through load, with an empty token for the first page and data.nextPage
 * for later pages. showPage merges each response into data, hands data to the view and rebuilds
 * the rows. The loading flag allows one request at a time.
 */
package unnamed;

import android.text.TextUtils;

import com.cyvivia.app.extensions.models.Novel;
import com.cyvivia.app.extensions.models.Response;
import com.cyvivia.app.ui.discovery.models.Tab;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Loads a Discovery tab page by page through the list script the tab names (tab id = script,
 * tab url = its input), with the next page token the script returns.
 */
public class TabPresenter extends BasePresenter<TabView> implements TabContract {

    public final String pluginId;
    public final Tab tab;
    public final TabData data;
    public RxNovelSource source;
    public boolean loading;

    public TabPresenter(String pluginId, Tab tab, TabData data) {
        this.pluginId = pluginId;
        this.tab = tab;
        // A null data gives a fresh TabData, so a new tab starts empty and showEmpty loads page
        // one.
        this.data = data == null ? new TabData() : data;
    }

    @Override
    public void showEmpty() {
        if (data.novels.isEmpty()) {
            load("");
        } else {
            view.showItems(buildItems());
        }
    }

    @Override
    public void hideLoading() {
        load("");
    }

    @Override
    public void showLoading() {
        // An empty token means there are no more pages, so no request is made.
        if (!TextUtils.isEmpty(data.nextPage)) {
            load(data.nextPage);
        }
    }

    private void load(String page) {
        // Calls made while a request is running are dropped, not queued; doFinally clears the flag
        // when the request ends.
        if (loading) {
            return;
        }
        loading = true;
        addDisposable(Observable.fromCallable(() -> {
            // The source is created once, on the io thread, and reused for later pages.
            if (source == null) {
                source = RxNovelSource.create(PluginManager.getInstance().findExtension(pluginId));
            }
            return source;
        }).flatMap(s -> s.getNovelList(tab.getId(), tab.getUrl(), page))
                .subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .doFinally(() -> loading = false)
                .subscribe(response -> showPage(page, response), error -> {
                    AppLogger.logError(error);
                    view.showError();
                }));
    }

    private void showPage(String page, Response<List<Novel>> response) {
        if (!response.isSuccess()) {
            view.showError();
            return;
        }
        // An empty page token means a reload from page one, so the old rows are dropped first;
        // rows from a later page are appended.
        if (TextUtils.isEmpty(page)) {
            data.novels.clear();
        }
        data.novels.addAll(response.getData());
        // A null token becomes empty, which ends paging and removes the load-more row.
        data.nextPage = response.getData2() == null ? "" : response.getData2();
        view.saveTabData(tab, data);
        view.showItems(buildItems());
    }

    private List<DiffableItem> buildItems() {
        List<DiffableItem> items = new ArrayList<>();
        for (Novel novel : data.novels) {
            items.add(new NovelItem(novel));
        }
        // The load-more row goes last, and only while another page exists.
        if (!TextUtils.isEmpty(data.nextPage)) {
            items.add(new LoadMoreItem());
        }
        return items;
    }
}
