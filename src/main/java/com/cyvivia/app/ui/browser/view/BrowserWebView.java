/*
 * Wraps the platform web view so page, window and resource callbacks go to one optional
 * BrowserEventListener. The constructor installs both clients and the cookie and settings set-up
 * through configureSettings. Callers attach the listener later with setBrowserListener, and every
 * forwarding callback checks it for null, so events before that point get only the default
 * handling. After each finished page load a script read from the translate.js asset is run in the
 * page, and setNightMode switches forced darkening where the installed WebView supports it.
 */
package com.cyvivia.app.ui.browser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import java.io.ByteArrayInputStream;

import unnamed.BrowserEventListener;
import unnamed.PathResolver;

public class BrowserWebView extends WebView {
    /**
     * Passes progress, icon, title and window events to the listener after the default handling.
     * Field initializers run before the constructor body, so this is non-null when
     * configureSettings installs it.
     */
    public final WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (browserListener != null) {
                browserListener.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
            if (browserListener != null) {
                browserListener.onIconChanged(icon);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (browserListener != null) {
                browserListener.onTitleChanged(title);
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // configureSettings enables multiple windows and script-opened windows, which is what
            // routes new windows here. With a listener, it alone decides the result and owns
            // resultMsg; without one, the default handling applies.
            if (browserListener != null) {
                return browserListener.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            } else {
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            // A page's request to close a window is reported to the listener through onViewReady,
            // with the closing window as argument.
            if (browserListener != null) {
                browserListener.onViewReady(window);
            }
        }
    };

    /**
     * Filters resource loads and reports navigation events. WebView calls shouldInterceptRequest
     * off the UI thread, so the listener's shouldBlockUrl must cope with being called from a
     * background thread.
     */
    public final WebViewClient webClient = new WebViewClient() {
        // Requests the listener rejects are answered with an empty body
        @RequiresApi
        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // WebView uses this request-object overload from API 21 and the String overload below
            // on older releases, so both apply the same block check.
            if (browserListener != null && browserListener.shouldBlockUrl(request.getUrl().toString())) {
                return new WebResourceResponse("text/plain", "utf-8",
                        new ByteArrayInputStream("".getBytes()));
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (browserListener != null && browserListener.shouldBlockUrl(url)) {
                return new WebResourceResponse("text/plain", "utf-8",
                        new ByteArrayInputStream("".getBytes()));
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            if (browserListener != null) {
                browserListener.doUpdateVisitedHistory(view, url, isReload);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (browserListener != null) {
                browserListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (browserListener != null) {
                browserListener.onPageFinished(view, url);
            }
            // Runs after the listener has been told, on every finished load, so the asset is
            // re-read and its script run again each time.
            injectTranslateScript();
        }
    };

    public BrowserEventListener browserListener;

    public BrowserWebView(@NonNull Context context) {
        super(context);

        configureSettings(context);
    }

    /**
     * From KitKat the script runs through evaluateJavascript with no result callback. Earlier
     * releases fall back to loading a javascript: URL, which also discards any result.
     */
    public void evaluateScript(String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(script, null);
        } else {
            loadUrl("javascript:" + script);
        }
    }

    /**
     * Called from the constructor; being final, no subclass override can run before that
     * subclass's own fields are set.
     */
    public final void configureSettings(Context context) {
        WebSettings webSettings = getSettings();
        setWebChromeClient(chromeClient);
        setWebViewClient(webClient);

        CookieManager cookies = CookieManager.getInstance();
        cookies.setAcceptCookie(true);
        cookies.acceptCookie();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop, third-party cookies are a per-view setting that is off by default, so
            // they are turned on here for this view only.
            cookies.setAcceptThirdPartyCookies(this, true);
        }

        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        setVerticalScrollBarEnabled(true);
        setHorizontalScrollBarEnabled(false);
    }

    public final void injectTranslateScript() {
        evaluateScript(PathResolver.readAssetString("translate.js"));
    }

    public void setBrowserListener(BrowserEventListener listener) {
        this.browserListener = listener;
    }

    /**
     * Does nothing on WebView builds that lack these features. The strategy line runs for both
     * values of enable, so a page's own dark theme is preferred over automatic darkening whenever
     * forced dark is on.
     */
    public void setNightMode(boolean enable) {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            int force = enable ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF;
            WebSettingsCompat.setForceDark(getSettings(), force);
        }

        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
            WebSettingsCompat.setForceDarkStrategy(getSettings(), WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING);
        }
    }
}
