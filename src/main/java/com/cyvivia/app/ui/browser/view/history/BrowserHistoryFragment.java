/*
 * Shows recent extensions and browsing history in a grid and lets the user clear stored browser
 * data. onViewCreated builds the grid, installs the adapter with this fragment as item listener,
 * then asks the presenter to load items. The items come back through showItems as a whole list for
 * the adapter to diff. The delete icon opens the popup, whose confirmation clears cookies, the
 * WebView cache and the stored history as chosen. Opening an item sets an OK result carrying its
 * URL and finishes.
 */
package com.cyvivia.app.ui.browser.view.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivia.app.R;

import java.util.List;

import unnamed.PresenterFragment;
import unnamed.DiffableItem;
import unnamed.DisplayUtils;
import unnamed.ExtensionSuggestItem;
import unnamed.BrowserHistoryContract;
import unnamed.BrowserHistoryPresenter;
import unnamed.BrowserHistoryView;
import unnamed.HomeExtensionAdapter;
import unnamed.RxQuery;
import unnamed.AppSchedulers;

public class BrowserHistoryFragment extends PresenterFragment<BrowserHistoryContract>
        implements BrowserHistoryView, HomeExtensionAdapter.HomeItemListener {
    @BindView(R.id.history_list)
    public RecyclerView historyList;

    public BrowserHistoryAdapter historyAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_browser_history;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same column count sets the grid width and is passed to the presenter, so both work
        // with one number.
        final int spanCount = DisplayUtils.getColumnCount(getContext(), 60);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        // Extensions take one cell, every other item fills the whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                DiffableItem item2 = historyAdapter.getItem2(position);
                // With spanCount 4, four extensions share a row, while a history entry or header
                // takes all 4 spans. The lookup reads historyAdapter only at layout time, after
                // the adapter has been assigned below.
                return item2 instanceof ExtensionSuggestItem ? 1 : spanCount;
            }
        });
        historyList.setLayoutManager(layoutManager);
        historyList.setAdapter(historyAdapter = new BrowserHistoryAdapter());
        historyAdapter.setItemListener(this);
        presenter.loadHistory(spanCount);
    }

    @Override
    public void showItems(List<DiffableItem> items) {
        historyAdapter.submitList(items);
    }

    private void clearSelected(boolean cookie, boolean cache, boolean history) {
        if (cookie) clearCookies();
        if (cache) clearCache();
        if (history) clearHistory();
    }

    public final void clearCookies() {
        // On pre-Lollipop releases the sync manager instance must exist before the else branch
        // calls CookieSyncManager.getInstance.
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Null callbacks mean completion is not reported; flush then writes the cookie store
            // to persistent storage.
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
    }

    public void clearCache() {
        // A short-lived view is enough because clearCache with true also removes disk files, and
        // that cache is shared by every WebView in the app. destroy releases the view afterwards.
        WebView webView = new WebView(getContext());
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        webView.destroy();
    }

    public final void clearHistory() {
        // Runs the delete on the io scheduler and subscribes without handlers, so the call returns
        // at once and no result or error reaches this screen.
        RxQuery.getInstance().clearBrowserHistory().subscribeOn(AppSchedulers.io()).subscribe();
    }

    @OnClick(R.id.iv_delete)
    public void onDelete(View v) {
        BrowserDeletePopup popup = new BrowserDeletePopup(getContext(), (cookie, cache, history) -> {
            clearSelected(cookie, cache, history);
        });
        popup.showAsDropDown(v);
    }

    @Override
    public void openUrl(String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public BrowserHistoryContract createPresenter() {
        return new BrowserHistoryPresenter();
    }
}
