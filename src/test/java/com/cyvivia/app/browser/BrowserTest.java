/*
 * Drives the in-app browser end to end under Robolectric. Each test starts at SplashActivity,
 * follows its intent into MainActivity, and opens the browser from the home screen. Because
 * Robolectric's WebView renders nothing, the helpers feed it the callbacks a real page load would
 * produce. Other helpers wrap the fixed steps: start the app, open a screen from a recorded
 * intent, type into the address bar, open the overflow menu, long-press. Assertions check what the
 * fragment and the WebView shadow recorded: loaded URLs, evaluated JavaScript, visibility and
 * adapter rows. Singletons are reset in setUp so state from one test does not reach the next.
 */
package com.cyvivia.app.browser;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.ui.MainActivity;
import com.cyvivia.app.ui.browser.BrowserFragment;
import com.cyvivia.app.ui.browser.view.BrowserTabView;
import com.cyvivia.app.ui.browser.view.BrowserWebView;
import com.cyvivia.app.ui.browser.view.history.BrowserHistoryFragment;
import com.cyvivia.app.ui.browser.view.homehistory.HomeHistoryFragment;
import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.ui.home.HomeMoreDialog;
import com.cyvivia.app.ui.webview.FastWebView;
import com.cyvivia.app.view.activity.SplashActivity;
import com.cyvivia.app.view.base.BlankActivity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;

import okhttp3.Request;
import stubserver.StubServer;
import unnamed.AppConfig;
import unnamed.BrowserConfig;
import unnamed.ExtensionDownload;
import unnamed.ExtensionDownloader;
import unnamed.ExtensionInfo;
import unnamed.ExtensionSuggestItem;
import unnamed.FileUtils;
import unnamed.HttpClient;
import unnamed.BrowserHistoryItem;
import unnamed.NovelConfig;
import unnamed.PluginInfo;
import unnamed.PluginManager;
import unnamed.RemoteConfig;
import unnamed.RxQuery;
import unnamed.SettingPresenterImpl;
import unnamed.TranslateConfig;
import unnamed.TranslateUtils;
import unnamed.UserAgents;

/** The in-app browser, opened from home (header settings → Browser), on pages of the stub server. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest extends WithStubServer {
    /** Robolectric keeps static singletons between tests; each test starts with the app's stores unread. */
    @Before
    public void setUp() throws Exception {
        // Publishes the stub server's URL as a system property first, so it is in place before the
        // app starts and builds its stores.
        System.setProperty(StubServer.PROPERTY, stub.url());
        // Clearing each instance field makes the store be created again on next use, instead of
        // keeping data read in an earlier test. The translation cache is dropped the same way.
        RemoteConfig.instance = null;
        AppConfig.instance = null;
        NovelConfig.instance = null;
        BrowserConfig.instance = null;
        RxQuery.instance = null;
        TranslateConfig.instance = null;
        TranslateUtils.cache = null;
        // PluginManager's instance field is private, so it is cleared by reflection. Calling set
        // with a null target writes the static field, which also drops extensions installed by an
        // earlier test.
        java.lang.reflect.Field plugins = PluginManager.class.getDeclaredField("instance");
        plugins.setAccessible(true);
        plugins.set(null, null);
        // ButterKnife ignores clicks until a posted runnable re-enables them; start with them enabled.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                .getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The flag is static, so setting it once lets the first tap of every test register.
        enabled.setBoolean(null, true);
    }

    private static void idle() {
        // Runs every task now due on the main looper, so posted UI work finishes before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        UserTaps.tap(view);
    }

    /** The splash fetches the config and opens MainActivity, as at the app's start. */
    private static MainActivity startApp() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts MainActivity only after its config work, so the test polls until a
        // started intent is recorded. It then builds MainActivity from that same intent.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Home header's settings button → "Browser"; the started screen is shown in its BlankActivity. */
    private static BrowserFragment openBrowser(MainActivity main) throws Exception {
        click(main.findViewById(R.id.iv_right_2));
        // The settings button opens a HomeMoreDialog. Every shown dialog is scanned for it, and
        // its Browser entry is tapped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof HomeMoreDialog) {
                click(dialog.findViewById(R.id.ll_browser));
            }
        }
        // The browser runs in a new BlankActivity built from the recorded intent. Waiting until
        // searchEngine is set keeps the tests from typing before the fragment has its engine.
        BrowserFragment browser = show(started(main, BrowserFragment.class), BrowserFragment.class);
        waitFor(() -> browser.searchEngine != null);
        return browser;
    }

    private static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Skips started intents for other screens until one names the wanted fragment in its
        // "fragment.name" extra. Each call consumes the intents it reads, so a skipped intent
        // cannot be found by a later call.
        while (next != null && !screen.getCanonicalName().equals(next.getStringExtra("fragment.name"))) {
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(screen.getSimpleName() + " was not opened", next);
        return next;
    }

    private static <T extends Fragment> T show(Intent intent, Class<T> type) {
        // Every call builds a fresh BlankActivity, so the fragment returned lives apart from the
        // activity that started it.
        FragmentActivity activity = Robolectric.buildActivity(BlankActivity.class, intent).setup().get();
        return find(activity, type);
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** Taps the address bar, types and presses the keyboard's search key. */
    private static void enter(BrowserFragment browser, String text) {
        click(browser.tvUrl);
        type(browser, text);
    }

    /**
     * Types into the open address bar and presses the keyboard's search key; the keyboard goes, as
     * the keyboard-aware root reports it on a device (Robolectric shows none to watch).
     */
    private static void type(BrowserFragment browser, String text) {
        browser.edtUrl.setText(text);
        // Sends the action the keyboard's search key would send, then idles so the load runs. The
        // keyboard-hidden report then restores the bar as it would on a device.
        browser.edtUrl.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        browser.onKeyboardStatusChanged(false, 0);
    }

    private static WebView webView(BrowserFragment browser) {
        // Always the current tab's WebView, so after a new tab is opened this returns the new
        // tab's view.
        return browser.browserPresenter.getCurrentTab().webView;
    }

    /** What the WebView reports while it shows the page: a history entry, start, progress, finish. */
    private static void page(WebView view, String url) {
        ShadowWebView shadow = shadowOf(view);
        // Pushing the entry lets getUrl and back navigation on the shadow see the page. The
        // callbacks follow in the order a real load reports them.
        shadow.pushEntryToHistory(url);
        shadow.getWebViewClient().doUpdateVisitedHistory(view, url, false);
        shadow.getWebViewClient().onPageStarted(view, url, null);
        shadow.getWebChromeClient().onProgressChanged(view, 100);
        shadow.getWebViewClient().onPageFinished(view, url);
        // Advancing the clock 50 ms also runs work the callbacks posted with a delay, which idle()
        // would skip because it runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static PopupWindow openMenu(BrowserFragment browser) {
        click(browser.btnMore);
        // The overflow menu is a PopupWindow, and the application shadow records the one shown
        // most recently.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void menu(BrowserFragment browser, int entry) {
        click(openMenu(browser).getContentView().findViewById(entry));
    }

    private static PopupWindow longPress(WebView view, int type, String extra) {
        // There is no rendered content to hit-test, so the test sets the hit result first and then
        // calls the long-click listener directly.
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
        shadowOf(view).getOnLongClickListener().onLongClick(view);
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Lays the list's screen out as its window does, so the rows exist with their sizes. */
    private static void layout(RecyclerView list) {
        View screen = list.getRootView();
        // Views are not laid out here by themselves. Without this 1080×1920 measure and layout,
        // the RecyclerView creates no rows, and findViewHolderForAdapterPosition returns null.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
    }

    private static ExtensionInfo installNovelExtension() throws Exception {
        ExtensionDownloader downloader = new ExtensionDownloader();
        // Fetches the repository index and saves the extension named "Sample Novels" with
        // PluginManager. The test fails if the index does not list it.
        ExtensionDownload download = downloader.fetch("https://repo.example/extensions/index.json");
        for (PluginInfo plugin : download.getPlugins()) {
            if (plugin.getName().equals("Sample Novels")) {
                ExtensionInfo info = downloader.findById(plugin.getPackageId());
                PluginManager.getInstance().save(info);
                return info;
            }
        }
        throw new AssertionError("the repository has no novel extension");
    }

    private static String clipboard() {
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip. This throws if nothing has been copied.
        return clip.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void tabsNavigationUserAgentAndExit() throws Exception {
        BrowserFragment browser = openBrowser(startApp());
        // A fresh browser has one tab, showing the home view.
        assertEquals("1", browser.tvTabCount.getText().toString());
        assertEquals(View.VISIBLE, browser.homeView.getVisibility());
        enter(browser, "https://novel.example/book/1");
        WebView first = webView(browser);
        // The typed URL is loaded as typed. page() then stands in for the load, after which the
        // address bar shows the URL and the home view hides.
        assertEquals("https://novel.example/book/1", shadowOf(first).getLastLoadedUrl());
        page(first, "https://novel.example/book/1");
        assertEquals("https://novel.example/book/1", browser.tvUrl.getText().toString());
        assertEquals(View.GONE, browser.homeView.getVisibility());

        menu(browser, R.id.btn_open_new_tab);
        // A new tab raises the count to 2 and shows the home view again, because the new tab has
        // no page.
        assertEquals("2", browser.tvTabCount.getText().toString());
        assertEquals(View.VISIBLE, browser.homeView.getVisibility());
        click(browser.tvTabCount);
        assertEquals(View.VISIBLE, browser.tabView.getVisibility());
        layout(browser.tabListFull);
        // Tapping row 0 of the full tab list switches back to the first tab. This hides the tab
        // view as INVISIBLE, not GONE, and restores the first tab's URL in the bar.
        click(browser.tabListFull.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(View.INVISIBLE, browser.tabView.getVisibility());
        assertEquals("https://novel.example/book/1", browser.tvUrl.getText().toString());

        page(first, "https://novel.example/book/2");
        // With book/2 pushed after book/1, back goes to book/1 in the page's history instead of
        // leaving the browser.
        browser.requireActivity().onBackPressed();
        assertEquals("back steps back in the page's history", "https://novel.example/book/1", first.getUrl());
        menu(browser, R.id.btn_forward);
        assertEquals("https://novel.example/book/2", first.getUrl());
        menu(browser, R.id.btn_refresh);
        // Refresh reloads the current WebView exactly once.
        assertEquals(1, shadowOf(first).getReloadInvocations());

        // The user-agent entry is a toggle. The first press switches the stored setting and the
        // current WebView to the desktop agent, and the second press goes back to mobile.
        menu(browser, R.id.btn_change_user_agent);
        assertEquals(false, BrowserConfig.getInstance().isMobileUserAgent());
        assertEquals(UserAgents.getDesktopUserAgent(), first.getSettings().getUserAgentString());
        menu(browser, R.id.btn_change_user_agent);
        assertEquals(UserAgents.getMobileUserAgent(), first.getSettings().getUserAgentString());

        menu(browser, R.id.btn_exit);
        assertTrue(browser.requireActivity().isFinishing());
    }

    @Test
    public void addressBarSearchesWithTheChosenEngineAndSuggests() throws Exception {
        BrowserFragment browser = openBrowser(startApp());
        // The browser offers three search engines.
        assertEquals(3, browser.searchEngineAdapter.getItemCount());
        // The search engines show with the suggestions, under the address bar being typed in.
        click(browser.tvUrl);
        layout(browser.searchEngineList);
        // Row 1 is the engine picked. Waiting for its icon makes sure the row is fully bound
        // before the tap stores the engine's template, in which %s marks the query.
        View engine = browser.searchEngineList.findViewHolderForAdapterPosition(1).itemView;
        waitFor(() -> ((ImageView) engine.findViewById(R.id.iv_icon)).getDrawable() != null);
        click(engine);
        assertEquals("https://www.bing.com/search?q=%s", BrowserConfig.getInstance().getSearchEngine());
        type(browser, "moonlit");
        WebView view = webView(browser);
        // A plain word is put into the chosen template as it is.
        assertEquals("https://www.bing.com/search?q=moonlit", shadowOf(view).getLastLoadedUrl());
        enter(browser, "https://zh.example/book/1");
        assertEquals("a URL loads as it is", "https://zh.example/book/1", shadowOf(view).getLastLoadedUrl());
        page(view, "https://zh.example/book/1");
        page(view, "https://zh.example/book/2");

        // The soft keyboard comes up over the address bar (the window shrinks; Robolectric's does not).
        click(browser.tvUrl);
        // With the listener detached, only the values set here describe the keyboard: shown, and
        // 600 px tall.
        browser.keyboardWatchLayout.getViewTreeObserver().removeOnGlobalLayoutListener(browser.keyboardWatchLayout.layoutListener);
        browser.keyboardWatchLayout.keyboardShowing = true;
        browser.onKeyboardStatusChanged(true, 600);
        assertEquals(View.VISIBLE, browser.suggestLayout.getVisibility());
        // While the keyboard is shown, the suggestion panel offers the current page's URL.
        assertEquals("https://zh.example/book/2", browser.tvSuggestUrl.getText().toString());
        browser.edtUrl.setText("zh.example");
        // Typing "zh.example" matches both visited pages, book/1 and book/2, so the wait ends at
        // two suggestions.
        waitFor(() -> browser.suggestAdapter.getItemCount() == 2);
        assertEquals("both visited pages are suggested", 2, browser.suggestAdapter.getItemCount());
        layout(browser.suggestList);
        BrowserHistoryItem suggestion = (BrowserHistoryItem) browser.suggestAdapter.getItems().get(0);
        click(browser.suggestList.findViewHolderForAdapterPosition(0).itemView);
        // Tapping the first suggestion loads that entry's link in the current tab.
        assertEquals(suggestion.getLink(), shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void b2bSearchWordsWithAmpersandHashAndSpacesReachTheEngineWhole() throws Exception {
        BrowserFragment browser = openBrowser(startApp());
        // The query must be percent-encoded before it is put into the engine template: spaces
        // become %20, & becomes %26 and # becomes %23. For example, "cats & dogs #1" becomes
        // cats%20%26%20dogs%20%231, so no part is lost as a parameter separator or a fragment.
        enter(browser, "cats & dogs #1");
        assertEquals(String.format(browser.searchEngine.getFirst(), "cats%20%26%20dogs%20%231"),
                shadowOf(webView(browser)).getLastLoadedUrl());
    }

    @Test
    public void translatesThePageRawVietPhraseAndHanViet() throws Exception {
        // The dictionaries, imported as the translation settings do.
        SettingPresenterImpl settings = new SettingPresenterImpl();
        // Both dictionaries are imported from test resources through the settings presenter before
        // the browser opens, so VietPhrase and Hán Việt translation have data.
        settings.importVietphrase(new Intent().setData(Uri.fromFile(new File("src/test/resources/translate/VietPhrase.txt"))));
        settings.importPhienAm(new Intent().setData(Uri.fromFile(new File("src/test/resources/translate/PhienAm.txt"))));
        BrowserFragment browser = openBrowser(startApp());
        String url = "https://zh.example/book/1/chapter/1";
        enter(browser, url);
        WebView view = webView(browser);
        page(view, url);
        // page() makes the tab inject its translation script, which the shadow records as the last
        // evaluated JavaScript. The translate tab bar then appears.
        assertTrue("translate.js is injected", shadowOf(view).getLastEvaluatedJavascript().contains("window.translatePage"));
        assertEquals(View.VISIBLE, browser.llTranslateTab.getVisibility());

        // The page script talks to the tab through the "vBook" bridge, with the page the stub server serves.
        BrowserTabView vBook = (BrowserTabView) shadowOf(view).getJavascriptInterface("vBook");
        // The page is fetched straight over HttpClient, so the bridge gets the same text and HTML
        // the page's own script would send.
        Element body = Jsoup.parse(HttpClient.getClient().newCall(new Request.Builder().url(url).build())
                .execute().body().string()).body();
        vBook.onContentLoaded(body.text());
        idle();
        // Tab 1 is VietPhrase. Selecting it makes the tab ask the page for translatePage(), and
        // answering that with the page HTML ends in setVPTranslateContent().
        browser.translateLanguageTab.getTabAt(1).select();
        idle();
        assertEquals("translatePage();", shadowOf(view).getLastEvaluatedJavascript());
        vBook.translatePage(body.html());
        waitFor(() -> vBook.getVPTranslateContent() != null && vBook.isContentShown());
        assertTrue(vBook.getVPTranslateContent(), vBook.getVPTranslateContent().contains("Chúng ta"));
        assertEquals("setVPTranslateContent();", shadowOf(view).getLastEvaluatedJavascript());

        browser.translateLanguageTab.getTabAt(2).select();
        idle();
        // Tab 2 is Hán Việt. The bridge is handed the VietPhrase output, yet the result must hold
        // the Hán Việt of the raw page, so the tab translates from the raw content it kept.
        vBook.translatePage(vBook.getVPTranslateContent());
        waitFor(() -> vBook.getHanVietTranslateContent() != null && vBook.isContentShown());
        assertTrue("Hán Việt of the raw page", vBook.getHanVietTranslateContent().contains("Ngã môn"));
        assertEquals("setHanVietTranslateContent();", shadowOf(view).getLastEvaluatedJavascript());

        browser.translateLanguageTab.getTabAt(0).select();
        idle();
        // Tab 0 goes back to the raw page. The raw content kept must equal the original body HTML
        // exactly.
        vBook.translatePage(vBook.getHanVietTranslateContent());
        waitFor(() -> "setRawContent();".equals(shadowOf(view).getLastEvaluatedJavascript()));
        assertEquals(body.html(), vBook.getRawContent());
    }

    @Test
    public void blocksRequestsToHostsOfTheDownloadedAdBlockList() throws Exception {
        MainActivity main = startApp();
        // The ad-block list is downloaded during start-up, and the browser opens only once the
        // file exists.
        waitFor(() -> FileUtils.getFile("/adblock.txt").exists());
        BrowserFragment browser = openBrowser(main);
        enter(browser, "https://novel.example/book/1");
        BrowserWebView view = (BrowserWebView) webView(browser);
        // The list may still be loading after the page opens, so the test polls until a listed
        // host is blocked. A non-null response means blocked, and null lets the request through.
        waitFor(() -> view.webClient.shouldInterceptRequest(view, "https://ads.example/banner.js") != null);
        assertNotNull(view.webClient.shouldInterceptRequest(view, "https://ads.example/banner.js"));
        assertNotNull("a subdomain of a listed host", view.webClient.shouldInterceptRequest(view, "https://cdn.tracker.example/t.gif"));
        assertNull(view.webClient.shouldInterceptRequest(view, "https://novel.example/cover/1.png"));
        // Blocking matches whole host labels: cdn.tracker.example is blocked as a subdomain, while
        // ads.example.org, which only begins with a listed host, is not.
        assertNull("a host that only begins like a listed one", view.webClient.shouldInterceptRequest(view, "https://ads.example.org/"));
    }

    @Test
    public void supportedBookPageOpensItsDetail() throws Exception {
        MainActivity main = startApp();
        // The novel extension is installed before the browser opens, so its book pages can be
        // recognised.
        installNovelExtension();
        BrowserFragment browser = openBrowser(main);
        enter(browser, "https://novel.example/latest");
        WebView view = webView(browser);
        page(view, "https://novel.example/latest");
        // A listing page shows no download button, but a book page of the extension's site does.
        assertEquals(View.GONE, browser.btnDownload.getVisibility());
        page(view, "https://novel.example/book/2");
        waitFor(() -> browser.btnDownload.getVisibility() == View.VISIBLE);
        click(browser.btnDownload);
        DetailFragment detail = show(started(browser.requireActivity(), DetailFragment.class), DetailFragment.class);
        // The detail screen gets the book page URL in its "url" argument and shows the book's
        // title once its content is visible.
        assertEquals("https://novel.example/book/2", detail.requireArguments().getString("url"));
        waitFor(() -> detail.mContentView.getVisibility() == View.VISIBLE);
        assertEquals("Moonlit Harbor", detail.tvName.getText().toString());

        // The detail's source page opens in FastWebView, which offers the detail of the book page shown.
        click(detail.ivSource);
        FastWebView web = find(detail.requireActivity(), FastWebView.class);
        WebView fastView = web.mLazyWebView.getWebView();
        assertEquals("https://novel.example/book/2", shadowOf(fastView).getLastLoadedUrl());
        // For book/3 only the visited-history callback is sent, and that alone makes FastWebView
        // offer the detail of book/3.
        shadowOf(fastView).getWebViewClient().doUpdateVisitedHistory(fastView, "https://novel.example/book/3", false);
        waitFor(() -> web.ivDownload.getVisibility() == View.VISIBLE);
        click(web.ivDownload);
        assertEquals("https://novel.example/book/3",
                started(detail.requireActivity(), DetailFragment.class).getStringExtra("url"));
    }

    @Test
    public void historyHomePageAndClearingData() throws Exception {
        MainActivity main = startApp();
        installNovelExtension();
        BrowserFragment browser = openBrowser(main);
        enter(browser, "https://novel.example/book/1");
        WebView view = webView(browser);
        page(view, "https://novel.example/book/1");
        page(view, "https://comic.example/book/2");

        menu(browser, R.id.btn_home);
        assertEquals(View.VISIBLE, browser.homeView.getVisibility());
        HomeHistoryFragment home = (HomeHistoryFragment) browser.getChildFragmentManager().getFragments().get(0);
        // Five rows: a "Recently used" header, the extension of a visited page, a "History"
        // header, then the two pages.
        waitFor(() -> home.adapter.getItemCount() == 5);
        // "Recently used" with the extension of a visited page, then "History" with both pages.
        assertEquals(ExtensionSuggestItem.class, home.adapter.getItems().get(1).getClass());
        assertEquals(BrowserHistoryItem.class, home.adapter.getItems().get(4).getClass());
        GridLayoutManager grid = (GridLayoutManager) home.historyList.getLayoutManager();
        assertEquals("an extension takes one cell", 1, grid.getSpanSizeLookup().getSpanSize(1));
        // In the grid an extension takes one cell, while a history row spans the full width.
        assertEquals(grid.getSpanCount(), grid.getSpanSizeLookup().getSpanSize(3));

        menu(browser, R.id.btn_history);
        // History is opened for a result. The test builds that screen from the recorded request
        // and hands the result back by hand with receiveResult.
        ShadowActivity.IntentForResult request = shadowOf(browser.requireActivity()).getNextStartedActivityForResult();
        ActivityController<BlankActivity> screen = Robolectric.buildActivity(BlankActivity.class, request.intent).setup();
        BrowserHistoryFragment history = find(screen.get(), BrowserHistoryFragment.class);
        waitFor(() -> history.historyAdapter.getItemCount() == 3);
        layout(history.historyList);
        String picked = ((BrowserHistoryItem) history.historyAdapter.getItems().get(2)).getLink();
        click(history.historyList.findViewHolderForAdapterPosition(2).itemView);
        assertTrue(screen.get().isFinishing());
        // Handing back the picked entry makes the browser load its link in the current tab.
        shadowOf(browser.requireActivity()).receiveResult(request.intent, shadowOf(screen.get()).getResultCode(),
                shadowOf(screen.get()).getResultIntent());
        assertEquals(picked, shadowOf(webView(browser)).getLastLoadedUrl());

        CookieManager.getInstance().setCookie("https://novel.example", "session=1");
        // A second history screen is built from the same request, this time to test clearing after
        // a cookie is set.
        screen = Robolectric.buildActivity(BlankActivity.class, request.intent).setup();
        BrowserHistoryFragment again = find(screen.get(), BrowserHistoryFragment.class);
        waitFor(() -> again.historyAdapter.getItemCount() == 3);
        click(screen.get().findViewById(R.id.iv_delete));
        View clear = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(clear.findViewById(R.id.ll_cookie));
        click(clear.findViewById(R.id.ll_history));
        // Both the cookie and the history options are ticked before delete, so the list empties
        // and the novel.example cookie is removed.
        click(clear.findViewById(R.id.btn_delete));
        waitFor(() -> again.historyAdapter.getItemCount() == 0);
        assertEquals(0, again.historyAdapter.getItemCount());
        assertNull(CookieManager.getInstance().getCookie("https://novel.example"));
    }

    @Test
    public void longPressOnALinkOrAnImage() throws Exception {
        BrowserFragment browser = openBrowser(startApp());
        enter(browser, "https://novel.example/book/1");
        WebView view = webView(browser);
        page(view, "https://novel.example/book/1");

        PopupWindow popup = longPress(view, WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://novel.example/book/2");
        assertTrue(popup.isShowing());
        // A link hit shows only the link section, and copy puts the link on the clipboard.
        assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.ll_link).getVisibility());
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.ll_image).getVisibility());
        click(popup.getContentView().findViewById(R.id.btn_copy_url));
        assertEquals("https://novel.example/book/2", clipboard());
        // A new long press comes before each action, so every action starts from a freshly shown
        // popup.
        popup = longPress(view, WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://novel.example/book/2");
        click(popup.getContentView().findViewById(R.id.btn_share_url));
        Intent chooser = shadowOf(browser.requireActivity()).getNextStartedActivity();
        // Share starts a chooser wrapping an intent whose text is the link.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://novel.example/book/2",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        popup = longPress(view, WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://novel.example/book/2");
        click(popup.getContentView().findViewById(R.id.btn_open_new_tab));
        // Opening the link in a new tab makes a second tab, which loads the link.
        assertEquals("2", browser.tvTabCount.getText().toString());
        assertEquals("https://novel.example/book/2", shadowOf(webView(browser)).getLastLoadedUrl());

        popup = longPress(view, WebView.HitTestResult.IMAGE_TYPE, "https://novel.example/cover/1.png");
        // An image hit shows only the image section, and copy puts the image address on the
        // clipboard.
        assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.ll_image).getVisibility());
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.ll_link).getVisibility());
        click(popup.getContentView().findViewById(R.id.btn_copy_image));
        assertEquals("https://novel.example/cover/1.png", clipboard());
        popup = longPress(view, WebView.HitTestResult.IMAGE_TYPE, "https://novel.example/cover/1.png");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        click(popup.getContentView().findViewById(R.id.btn_search_image));
        // Image search opens a third tab. It loads a search-by-image URL with the image address
        // appended as it is.
        assertEquals("3", browser.tvTabCount.getText().toString());
        assertEquals("http://images.google.com/searchbyimage?image_url=https://novel.example/cover/1.png",
                shadowOf(webView(browser)).getLastLoadedUrl());
    }

    /** The bitmap the first row of a tab list shows as its icon, or null. */
    private static Bitmap rowIcon(RecyclerView list) {
        layout(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // Lays the list out first so the row exists. Returns null while the row or its bitmap is
        // missing, which lets waitFor keep polling.
        Drawable icon = row == null ? null : ((ImageView) row.itemView.findViewById(R.id.iv_tab_ico)).getDrawable();
        return icon instanceof BitmapDrawable ? ((BitmapDrawable) icon).getBitmap() : null;
    }

    @Test
    public void tabListsShowTheNewSitesIcon() throws Exception {
        BrowserFragment browser = openBrowser(startApp());
        enter(browser, "https://novel.example/book/1");
        WebView view = webView(browser);
        page(view, "https://novel.example/book/1");
        Bitmap first = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        // The icon arrives through the chrome client as a real page would send it. Opening the tab
        // view then lets the test wait until both tab lists show it.
        shadowOf(view).getWebChromeClient().onReceivedIcon(view, first);
        click(browser.tvTabCount);
        // Compared by identity: each row must show exactly the bitmap the page reported.
        waitFor(() -> rowIcon(browser.tabList) == first && rowIcon(browser.tabListFull) == first);
        assertEquals(first, rowIcon(browser.tabListFull));

        page(view, "https://zh.example/book/1");
        Bitmap second = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        shadowOf(view).getWebChromeClient().onReceivedIcon(view, second);
        // After the tab moves to another site, its new icon replaces the old one in both the
        // compact and the full tab list.
        waitFor(() -> rowIcon(browser.tabList) == second && rowIcon(browser.tabListFull) == second);
        assertEquals(second, rowIcon(browser.tabList));
        assertEquals(second, rowIcon(browser.tabListFull));
    }
}
