/*
 * Manages browser tabs as BrowserTabView children of a FrameLayout taken from the callback, shows
 * one at a time, and reports tab, URL, progress and translate state back through BrowserCallback.
 * The container's child order is the tab order. The current tab is tracked both as a view
 * reference and as its string id, and selecting, closing and list updates all find tabs by
 * scanning the children for that id. Each tab gets a TabBrowserListener bound to its id, which
 * forwards page events but reports URL and progress only while its tab is current. Host filtering
 * walks a host's parent domains against a replaceable allowed-domain set.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.cyvivia.app.ui.browser.view.BrowserTabView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BrowserPresenter implements BrowserTabView.OnLongPressListener {

    public BrowserCallback callback;

    /**
     * One TextConverter shared by every tab this presenter creates, passed into each
     * BrowserTabView constructor.
     */
    public final TextConverter tabConfig;
    public FrameLayout tabContainer;
    public BrowserTabView currentTab;
    /**
     * selectTab keeps this in step with currentTab; listeners compare their own id with it to
     * decide whether an event concerns the visible tab.
     */
    public String currentTabId;

    /**
     * setAllowedDomains replaces this set rather than merging into it, and isAllowedHost compares
     * entries as exact host strings.
     */
    public Set<String> allowedDomains = new HashSet<>();

    public BrowserPresenter(BrowserCallback callback) {
        this.callback = callback;
        // The container is read once here, so it must already exist when the presenter is built;
        // every tab operation goes through it.
        this.tabContainer = callback.getRootLayout();
        tabConfig = new TextConverter();
    }

    public BrowserTabView getCurrentTab() {
        return currentTab;
    }

    public String getCurrentUrl() {
        return currentTab != null ? currentTab.getUrl() : null;
    }

    public boolean canGoBack() {
        return currentTab != null && currentTab.hasWebView();
    }

    public void goBack() {
        if (currentTab != null) {
            currentTab.goBack();
        }
    }

    public void goForward() {
        if (currentTab != null) {
            currentTab.goForward();
        }
    }

    public void reloadPage() {
        if (currentTab != null) {
            currentTab.reload();
        }
    }

    public void stopLoading() {
        if (currentTab != null) {
            currentTab.destroyWebView();
        }
    }

    public void destroy() {
        int count = tabContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = tabContainer.getChildAt(i);
            if (view instanceof BrowserTabView) {
                ((BrowserTabView) view).destroyWebView();
            }
        }
        // Views are removed only after each tab's WebView has been destroyed. The callback is
        // cleared afterwards, so nothing that reports through it may run once destroy has
        // finished.
        tabContainer.removeAllViews();
        callback = null;
    }

    // =========================
    // HANDLE BACK
    // =========================
    public boolean handleBackPress() {
        if (currentTab == null) {
            return false;
        }
        if (currentTab.canGoBack()) {
            currentTab.goBack();
            return true;
        }
        // With no history left, a back press closes the current tab if another child remains, and
        // closeTab then selects a neighbour.
        if (tabContainer.getChildCount() > 1) {
            closeTab(currentTabId);
            return true;
        }
        // False tells the caller the press was not consumed: either there is no tab, or there is a
        // single tab with no history.
        return false;
    }

    // =========================
    // LOAD URL
    // =========================
    public void loadUrl(String url) {
        if (currentTab != null) {
            currentTab.loadUrlWithTitle(url);
        }
    }

    public void setAllowedDomains(Set<String> domains) {
        allowedDomains = domains;
    }

    // =========================
    // TAB API
    // =========================
    public void addBlankTab() {
        BrowserTabView tab = createTab();
        // Using the child count as the index puts the new tab last. The list is pushed before
        // selection so the callback sees the new tab, and selectTab then pushes it again with the
        // tab's index.
        int index = tabContainer.getChildCount();
        addTabView(tab, index);
        updateTabList(true);
        selectTab(tab.getTabId());
    }

    public void openNewTab(String url) {
        BrowserTabView tab = createTab();
        int index = tabContainer.getChildCount();
        addTabView(tab, index);
        updateTabList(true);
        tab.loadUrl2(url);
        selectTab(tab.getTabId());
    }

    public final void openTabFromMessage(Message resultMsg) {
        BrowserTabView tab = createTab();
        int index = tabContainer.getChildCount();
        addTabView(tab, index);
        updateTabList(true);
        // This is WebView's new-window handshake: the transport in the message must receive the
        // new tab's WebView before the message is sent back, or the page that asked for a window
        // gets nothing to load into.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(tab.getWebView());
        resultMsg.sendToTarget();
        selectTab(tab.getTabId());
    }

    public void closeTab(String tabId) {
        int count = tabContainer.getChildCount();
        // This ends as the id of the tab just before the closed one in child order; if no tab
        // matches, it ends as the last tab's id.
        String lastTabId = null;
        for (int i = 0; i < count; i++) {
            View view = tabContainer.getChildAt(i);
            if (view instanceof BrowserTabView) {
                BrowserTabView tab = (BrowserTabView) view;
                if (tabId.equals(tab.getTabId())) {
                    tab.destroyWebView();
                    tabContainer.removeViewAt(i);
                    break;
                }
                lastTabId = tab.getTabId();
            }
        }
        // Only closing the current tab forces a new selection; closing any other tab just
        // republishes the list with -1 instead of a selected position.
        if (tabId.equals(currentTabId)) {
            if (tabContainer.getChildCount() == 0) {
                // The container is never left empty: closing the only tab opens a blank one.
                addBlankTab();
            } else {
                // Null here means the closed tab was first, so the new first child is chosen; for
                // example, closing A in [A, B, C] selects B, while closing B selects A.
                if (lastTabId == null) {
                    BrowserTabView first = (BrowserTabView) tabContainer.getChildAt(0);
                    lastTabId = first.getTabId();
                }
                selectTab(lastTabId);
            }
        } else {
            updateTabList(false);
        }
    }

    public void selectTab(String tabId) {
        int count = tabContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = tabContainer.getChildAt(i);
            if (view instanceof BrowserTabView) {
                BrowserTabView tab = (BrowserTabView) view;
                if (tabId.equals(tab.getTabId())) {
                    currentTabId = tabId;
                    currentTab = tab;
                    // Every other tab is hidden with GONE rather than removed, so its WebView and
                    // history stay alive. If no tab matches, all tabs are hidden and currentTab is
                    // left unchanged.
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }
        // After the switch, the list, the URL and both translate states are refreshed from the new
        // tab.
        updateTabList(true);
        reportCurrentUrl();
        updateTranslateInfo();
        updateTranslateOptions();
    }

    public final void reportCurrentUrl() {
        if (currentTab == null) {
            return;
        }
        callback.onUrlChanged(currentTab.getUrl());
    }

    public final void updateTabList(boolean updateIndex) {
        int count = tabContainer.getChildCount();
        // The index counts all children, not just tabs, and stays 0 when no child carries
        // currentTabId.
        int index = 0;
        for (int i = 0; i < count; i++) {
            View view = tabContainer.getChildAt(i);
            if (view instanceof BrowserTabView) {
                BrowserTabView tab = (BrowserTabView) view;
                if (tab.getTabId().equals(currentTabId)) {
                    index = i;
                }
            }
        }
        if (updateIndex) {
            pushTabList(index);
        } else {
            pushTabList(-1);
        }
    }

    public final void pushTabList(int index) {
        int count = tabContainer.getChildCount();
        // Each call builds a fresh snapshot, and the current flag is recomputed for each tab from
        // currentTabId.
        List<BrowserTab> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View view = tabContainer.getChildAt(i);
            if (view instanceof BrowserTabView) {
                BrowserTabView tab = (BrowserTabView) view;
                BrowserTab model = new BrowserTab(
                        tab.getTabId(),
                        tab.getTitle(),
                        tab.getUrl(),
                        tab.getIcon(),
                        tab.isLoading(),
                        tab.getTabId().equals(currentTabId)
                );
                list.add(model);
            }
        }
        callback.updateTabs(list, index);
    }

    // =========================
    // TRANSLATE
    // =========================
    public final void updateTranslateOptions() {
        if (currentTab == null) {
            return;
        }
        int currentTranslate = currentTab.getCurrentTranslateType();
        boolean show = currentTab.isContentShown();
        callback.setTranslateTabVisible(show, currentTranslate);
    }

    public final void updateTranslateInfo() {
        if (currentTab == null) {
            return;
        }
        boolean translated = currentTab.isTranslated();
        int currentTranslate = currentTab.getCurrentTranslateType();
        callback.setTabLoading(currentTranslate, translated);
    }

    public void setTextZoom(int type) {
        if (currentTab == null) {
            return;
        }
        currentTab.setTranslateType(type);
    }

    // =========================
    // USER AGENT
    // =========================
    public void toggleDesktopMode() {
        if (currentTab == null) {
            return;
        }
        // The stored flag is global, but only the current tab gets the new agent and reload. A
        // true value after the flip applies the mobile agent, as new tabs do.
        boolean mobile = !BrowserConfig.getInstance().isMobileUserAgent();
        BrowserConfig.getInstance().setMobileUserAgent(mobile);
        String userAgent = mobile ? UserAgents.getMobileUserAgent() : UserAgents.getDesktopUserAgent();
        currentTab.setUserAgent(userAgent);
        currentTab.reload();
    }

    // =========================
    // LONG PRESS
    // =========================
    @Override
    public void onLongPress(String url, String title, String image) {
        // A URL alone is not forwarded; the callback is told only when a title or an image is
        // present.
        if (!TextUtils.isEmpty(title)
                || !TextUtils.isEmpty(image)) {
            callback.onLongPress(url, title, image);
        }
    }

    public final BrowserTabView createTab() {
        // The id is the uptime in milliseconds as a decimal string; every lookup matches tabs by
        // this string alone.
        String id = String.valueOf(SystemClock.elapsedRealtime());
        BrowserTabView tab = new BrowserTabView(
                tabContainer.getContext(),
                tabConfig
        );
        tab.setTabId(id);
        // The listener captures the id rather than the view, so its events are routed by comparing
        // that id with currentTabId.
        tab.setBrowserListener(new TabBrowserListener(id));
        tab.setOnLongPressListener(this);
        return tab;
    }

    public final void addTabView(BrowserTabView tab, int index) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        tabContainer.addView(tab, index, params);
    }

    // =========================
    // DOMAIN FILTER
    // =========================
    public final boolean isAllowedUrl(String url) {
        // getHost() yields null for a URL with no authority, and isAllowedHost treats null like
        // empty and rejects it.
        android.net.Uri uri = android.net.Uri.parse(url);
        String host = "";
        if (uri != null) {
            host = uri.getHost();
        }
        return isAllowedHost(host);
    }

    // Matches the host or any of its parent domains against the allowed set
    public final boolean isAllowedHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // A host with no dot is rejected before the set is consulted, so single-label entries such
        // as a bare top-level domain never match.
        int index = host.indexOf(".");
        if (index < 0) {
            return false;
        }
        if (allowedDomains.contains(host)) {
            return true;
        }
        // Strips the leftmost label and retries: for a.b.example.com the checks are
        // a.b.example.com, b.example.com, example.com, then com, which has no dot and ends the
        // walk with false.
        index++;
        // A trailing dot leaves nothing after the index, which stops the recursion; for example,
        // "example." gives index 8, equal to its length.
        if (index < host.length()) {
            return isAllowedHost(host.substring(index));
        }
        return false;
    }

    // =========================
    // TAB LISTENER
    // =========================
    public class TabBrowserListener implements BrowserEventListener {
        public final String tabId;

        public TabBrowserListener(String tabId) {
            this.tabId = tabId;
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // Progress from background tabs is dropped, so the bar reflects only the visible tab.
            if (tabId.equals(currentTabId)) {
                callback.setProgress(newProgress);
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView webView, String url, boolean flag) {
        }

        @Override
        public void onPageFinished(WebView view, String stringUrl) {
            // Page events from any tab republish the whole list with -1, which keeps background
            // tabs' titles and loading flags current.
            pushTabList(-1);
            if (tabId.equals(currentTabId)) {
                reportCurrentUrl();
            }
            // History is saved for pages in any tab, but only when both a title and a URL are
            // present.
            if (TextUtils.isEmpty(view.getTitle())
                    || TextUtils.isEmpty(stringUrl)) {
                return;
            }
            callback.saveHistory(stringUrl, view.getTitle());
        }

        @Override
        public void onIconChanged(Bitmap bitmap) {
            pushTabList(-1);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            pushTabList(-1);
            if (tabId.equals(currentTabId)) {
                reportCurrentUrl();
            }
        }

        @Override
        public void onContentVisibilityChanged(boolean isFullscreen) {
            if (!tabId.equals(currentTabId)) {
                return;
            }
            updateTranslateOptions();
        }

        @Override
        public void onViewReady(WebView webView) {
            // When this tab's view reports ready, the tab that owns this listener is closed
            // through the usual closeTab path.
            closeTab(tabId);
        }

        @Override
        public void onTitleChanged(String title) {
            pushTabList(-1);
        }

        @Override
        public boolean shouldBlockUrl(String url) {
            return isAllowedUrl(url);
        }

        @Override
        public void onTranslatedChanged(boolean isVisible) {
            // The argument and the tab that fired are both ignored; translate info is always read
            // from the current tab.
            updateTranslateInfo();
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Returning true tells WebView that a window was supplied, and openTabFromMessage
            // hands the new tab's WebView back through the message.
            openTabFromMessage(resultMsg);
            return true;
        }

    }

}
