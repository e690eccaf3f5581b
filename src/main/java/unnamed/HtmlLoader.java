/*
 * Drives an off-screen WebView to load a URL or an HTML string, records each request URL it sees,
 * answers blocked requests with empty bodies and reads back the rendered page. fetchDocument,
 * fetchDocumentWithBase and loadUrlAsync each reset loadedUrls and build a fresh WebView through
 * createWebView, whose client feeds request URLs to a UrlInterceptor. Page HTML comes back from
 * JavaScript via the "Android" bridge into jsListener, which forwards it to the htmlEmitter that
 * fetchHtml last installed. waitForUrl stores a completion that shouldInterceptRequest acts on
 * when a later request matches blockPattern, so loadedUrls, the pattern fields and the WebView are
 * state shared by all these calls.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.cyvivia.app.App;

import java.io.ByteArrayInputStream;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.Set;

import org.jsoup.nodes.Document;

public class HtmlLoader {

    /**
     * Installed by fetchHtml; jsListener drops page HTML while this is null or its d() returns
     * true.
     */
    public er5<String> htmlEmitter;

    /**
     * Filled from the request callback and read by waitForPage; a CopyOnWriteArraySet lets
     * iteration run while new URLs are added without a ConcurrentModificationException. The
     * interceptors add to it without a null check, so an entry point must set it before any load.
     */
    public Set<String> loadedUrls;
    /**
     * Regexes matched against the whole URL with String.matches: ".*ads.*" matches "x/ads/y",
     * while "ads" alone matches only the exact string "ads".
     */
    public Set<String> blockPatterns;
    /**
     * Single regex set by waitForUrl; a request matching it triggers completion rather than being
     * blocked.
     */
    public String blockPattern;
    /**
     * Stored by waitForPage only when no URL loaded so far matched, so only requests made
     * afterwards can act on it.
     */
    public mq5 completion;

    public WebView webView;

    /**
     * Called from JsBridge.receiveHtml; the HTML is passed on only when an emitter is installed
     * and its d() is false.
     */
    public final HtmlCallback jsListener = new HtmlCallback() {
        @Override
        public void onHtml(String html) {
            if (htmlEmitter != null && !htmlEmitter.d()) {
                htmlEmitter.c(html);
            }
        }
    };

    public interface HtmlCallback {
        void onHtml(String html);
    }

    public Document fetchDocument(String url, long timeout) {
        // A fresh set per load keeps URLs from an earlier page from satisfying a later waitForUrl.
        loadedUrls = new CopyOnWriteArraySet<>();
        return dr5.<Document>c(e -> loadUrlForDocument(timeout, url, e))
                .s(AppSchedulers.e())
                .o(AppSchedulers.b())
                .b();
    }

    public Document fetchDocumentWithBase(String html, String baseUri, long timeout) {
        loadedUrls = new CopyOnWriteArraySet<>();
        return dr5.<Document>c(
                e -> loadHtmlData(timeout, baseUri, html, e))
                .s(AppSchedulers.e())
                .o(AppSchedulers.b())
                .b();
    }

    public void loadUrlAsync(final String url) {
        loadedUrls = new CopyOnWriteArraySet<>();
        AppContext.k(() -> loadUrlWithInterceptor(url));
    }

    public void setBlockPatterns(Set<String> patterns) {
        this.blockPatterns = patterns;
    }

    /**
     * blockPattern is set before waitForPage runs, so requests made while waiting are compared
     * against the new pattern.
     */
    public void waitForUrl(String pattern, long timeout) {
        this.blockPattern = pattern;
        lq5.g(c -> waitForPage(pattern, timeout, c))
                .o(AppSchedulers.b())
                .d();
    }

    public void release() {
        AppContext.k(this::destroyWebView);
        disposables.e();
    }

    public Document getDocument(String script, long timeout) {
        AppContext.l(() -> runJsFromDocument(script), timeout);
        return fetchHtml(timeout);
    }

    public Document getDocumentNow() {
        return fetchHtml(0);
    }

    // The page HTML arrives through the JavaScript bridge after requestHtml runs.
    public Document fetchHtml(long timeout) {
        // Clearing the emitter first keeps HTML from an earlier request from reaching this one;
        // jsListener ignores bridge calls until setHtmlEmitter installs the new emitter.
        htmlEmitter = null;
        AppContext.l(this::requestHtml, timeout);
        return dr5.c(this::setHtmlEmitter)
                .s(AppSchedulers.b())
                .n(HtmlParser2::d)
                .b();
    }

    public final mr5 disposables = new mr5();

    public Set<String> getLoadedUrls() {
        return loadedUrls;
    }

    public final void createWebView(final long delay, final UrlInterceptor interceptor) {
        // Destroys any previous WebView first, so each load starts with new settings, a new client
        // and a new interceptor.
        destroyWebView();
        webView = new WebView(App.getInstance());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.acceptCookie();

        // setAcceptThirdPartyCookies exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cookieManager.setAcceptThirdPartyCookies(webView, true);

        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);
        ws.setDatabaseEnabled(true);
        ws.setAllowContentAccess(true);
        ws.setAllowFileAccess(true);
        ws.setAppCacheEnabled(true);
        ws.setSaveFormData(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        ws.setSupportMultipleWindows(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDomStorageEnabled(true);
        // Together with the next setting this keeps the page from loading images from the network.
        ws.setBlockNetworkImage(true);
        ws.setLoadsImagesAutomatically(false);
        ws.setUserAgentString(UserAgents.b());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished runs on the UI thread, so this Handler posts there; delay is 200
                // ms for the two document loads and 0 for loadUrlAsync.
                new Handler().postDelayed(() -> interceptor.onPageFinished(url), delay);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                AppLogger.b(url);
                // This check runs for every request before any blocking, so a matching URL
                // triggers completion even if it is then answered empty.
                if (blockPattern != null && url.matches(blockPattern)
                        && completion != null && !completion.d()) {
                    completion.b();
                }

                // Stylesheets and fonts are answered with an empty body.
                String fileName = URLUtil.guessFileName(url, null, null);
                if (fileName != null) {
                    // Lowercased so that "STYLE.CSS" is caught as well as "style.css".
                    fileName = fileName.toLowerCase();
                    if (fileName.endsWith(".css")
                            || fileName.endsWith(".woff2")
                            || fileName.endsWith(".ttf")
                            || fileName.endsWith(".woff")
                            || fileName.endsWith(".eot")) {
                        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
                    }
                }


                // Returning an empty response here stops the real fetch of the URL; returning the
                // superclass result lets WebView load it normally.
                if (interceptor.shouldIntercept(url)) {
                    return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
                }
                return super.shouldInterceptRequest(view, url);
            }

        });

        webView.setWebChromeClient(new WebChromeClient());

        // Exposed to page script as window.Android, which is the name the script in requestHtml
        // calls.
        webView.addJavascriptInterface(new JsBridge(jsListener), "Android");
    }

    public static class JsBridge {
        public HtmlCallback callback;

        public JsBridge(HtmlCallback callback) {
            this.callback = callback;
        }

        @JavascriptInterface
        public void receiveHtml(String html) {
            callback.onHtml(html);
        }
    }

    /**
     * Implemented three times below with the same blocking rule; shouldIntercept also records the
     * URL, and it is reached for every request that is not a stylesheet or font file.
     */
    public interface UrlInterceptor {
        boolean shouldIntercept(String url);

        void onPageFinished(String url);
    }


    private void destroyWebView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Hands over a task with the timeout that calls a() with a NullPointerException while d() is
     * false, then loads htmlData with baseUri as its base so relative links resolve against it.
     */
    private void loadHtmlData(long timeout, String baseUri, String htmlData, er5<Document> emitter) {
        AppContext.l(() -> {
            if (!emitter.d()) {
                emitter.a(new NullPointerException());
            }
        }, timeout);

        createWebView(200, new UrlInterceptor() {
            @Override
            public boolean shouldIntercept(String url) {
                loadedUrls.add(url);
                if (blockPatterns != null && !blockPatterns.isEmpty()) {
                    for (String pattern : blockPatterns) {
                        if (url.matches(pattern)) {
                            return true;
                        }
                    }
                }
                return false;
            }

            @Override
            public void onPageFinished(String url) {
                // Both this callback and the timeout task check d() before calling a(), so the
                // emitter is acted on only while d() is false.
                if (!emitter.d()) {
                    emitter.a(new NullPointerException());
                }
            }

        });

        if (webView != null) {
            webView.loadDataWithBaseURL(baseUri, htmlData, "text/html", "UTF-8", null);
        }
    }

    /**
     * Same flow as loadHtmlData, but the page is fetched from url instead of being given as a
     * string.
     */
    private void loadUrlForDocument(long timeout, String url, er5<Document> emitter) {
        AppContext.l(() -> {
            if (!emitter.d()) {
                emitter.a(new NullPointerException());
            }
        }, timeout);

        createWebView(200, new UrlInterceptor() {
            @Override
            public boolean shouldIntercept(String url) {
                loadedUrls.add(url);
                if (blockPatterns != null && !blockPatterns.isEmpty()) {
                    for (String pattern : blockPatterns) {
                        if (url.matches(pattern)) {
                            return true;
                        }
                    }
                }
                return false;
            }

            @Override
            public void onPageFinished(String url) {
                if (!emitter.d()) {
                    emitter.a(new NullPointerException());
                }
            }
        });
        if (webView != null)
            webView.loadUrl(url);
    }

    private void setHtmlEmitter(er5<String> emitter) {
        this.htmlEmitter = emitter;
    }


    // Sends the whole document back through the "Android" bridge.
    private void requestHtml() {
        // The html element's own attributes are not part of innerHTML, so only its children are
        // wrapped in a bare html tag.
        runJs("window.Android.receiveHtml('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
    }

    private void runJsFromDocument(String js) {
        runJs(js);
    }

    /**
     * Checks URLs already requested first: if one matches, b() is called at once and completion is
     * left unchanged. Otherwise a task with the timeout may call a() with a NullPointerException,
     * and completion waits for shouldInterceptRequest. A null pattern matches nothing here.
     */
    private void waitForPage(String pattern, long timeout, mq5 callback) {
        if (loadedUrls != null) {
            for (String url : loadedUrls) {
                if (pattern != null && url.matches(pattern)) {
                    if (!callback.d()) {
                        callback.b();
                    }
                    return;
                }
            }
        }

        AppContext.l(() -> {
            if (!callback.d()) {
                callback.a(new NullPointerException());
            }
        }, timeout);

        completion = callback;
    }


    /**
     * Like the document loads but with no timeout task and no delay, and onPageFinished does
     * nothing, so callers follow progress only through loadedUrls and waitForUrl.
     */
    private void loadUrlWithInterceptor(final String url) {
        createWebView(0, new UrlInterceptor() {
            @Override
            public boolean shouldIntercept(String url) {
                loadedUrls.add(url);
                if (blockPatterns != null && !blockPatterns.isEmpty()) {
                    for (String pattern : blockPatterns) {
                        if (url.matches(pattern)) {
                            return true;
                        }
                    }
                }
                return false;
            }

            @Override
            public void onPageFinished(String url) {

            }
        });
        if (webView != null)
            webView.loadUrl(url);
    }


    /**
     * evaluateJavascript exists from API 19; older versions run the script by loading a
     * javascript: URL. Nothing runs before a WebView exists or after release.
     */
    public final void runJs(String js) {
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(js, null);
            } else {
                webView.loadUrl("javascript:" + js);
            }
        }
    }
}
