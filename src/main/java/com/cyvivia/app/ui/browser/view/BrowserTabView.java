/*
 * Hosts one browser tab's WebView inside a FrameLayout. The WebView is created on first use, and
 * its events are relayed to an outer BrowserEventListener while the tab records its URL, title,
 * icon and loading state. Page scripts reach the tab through the "vBook" JavaScript interface.
 * onContentLoaded() decides whether to auto-translate, and translatePage() hands over raw HTML.
 * translateAsync() then hides the content, converts the text off the main thread by translateType,
 * and shows the result, which the page script reads back through the getter methods. All
 * background work goes into one CompositeDisposable, and destroyWebView() clears it together with
 * the WebView.
 */
package com.cyvivia.app.ui.browser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.cyvivia.app.R;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;

import unnamed.AppConfig;
import unnamed.AppContext;
import unnamed.BrowserConfig;
import unnamed.BrowserEventListener;
import unnamed.AppLogger;
import unnamed.AppSchedulers;
import unnamed.TextConverter;
import unnamed.ToastUtils;
import unnamed.UserAgents;

public class BrowserTabView extends FrameLayout implements BrowserEventListener {
    /**
     * Becomes true in onPageStarted() and false again on onPageFinished() or on a progress report
     * of 100, whichever comes first.
     */
    public boolean loading;
    /**
     * When false, shouldBlockUrl() lets every URL through without asking the outer listener.
     */
    public boolean adblockEnabled = true;
    public boolean translated = false;
    public boolean contentShown = true;

    public String tabId;
    public String url;
    public String title;
    /**
     * Per-page caches read by the JavaScript getters. onContentLoaded() resets all three for each
     * new page.
     */
    public String hanVietContent = null;
    public String vpContent = null;
    public String rawContent = null;
    public Bitmap icon;
    /**
     * 0 means raw text, 1 means VietPhrase and 2 means Han Viet. Any value outside 1 and 2 leaves
     * the text unconverted and makes the page show its raw content.
     */
    public int translateType;

    /**
     * Holds the translation and auto-translate subscriptions so that destroyWebView() can drop
     * pending results before they reach a destroyed view.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public FrameLayout container;
    public BrowserWebView webView;

    public BrowserEventListener browserListener;
    public final TextConverter translator;
    public OnLongPressListener longPressListener;

    public BrowserTabView(@NonNull Context context, TextConverter translator) {
        super(context);
        container = new FrameLayout(context);
        addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        );
        // Until a page supplies a title, the tab shows the "home" string.
        title = context.getString(R.string.home);
        this.translator = translator;
    }

    /**
     * Creates and configures the WebView on first call and afterwards returns the same instance,
     * so loadUrl2() and setUserAgent() create it implicitly. The nested setUserAgent() call below
     * does not recurse endlessly, because webView has already been assigned by then and
     * getWebView() just returns it.
     */
    public BrowserWebView getWebView() {
        if (webView == null) {
            webView = new BrowserWebView(getContext());
            container.addView(webView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            );
            webView.setNightMode(AppContext.isNightMode());
            webView.setBrowserListener(this);
            // Page scripts can call this tab's @JavascriptInterface methods under the name vBook.
            // Those calls arrive on a WebView thread, not the main thread.
            webView.addJavascriptInterface(this, "vBook");
            webView.setOnLongClickListener(this::onWebViewLongClick);

            // The user agent is chosen once, when the WebView is created. A later setting change
            // needs an explicit setUserAgent() call.
            if (BrowserConfig.getInstance().isMobileUserAgent()) {
                setUserAgent(UserAgents.mobile());
            } else {
                setUserAgent(UserAgents.desktop());
            }
        }
        return webView;
    }

    /**
     * Records the auto-translate decision and reports it. It asks the page for its content only
     * when translation is on and a type is chosen: with translateType 0 the flag is set, but no
     * request is made.
     */
    private void applyTranslated(Boolean translated) {
        this.translated = translated;
        onTranslatedChanged(translated);

        if (translated && translateType > 0) {
            requestTranslate();
        }
    }

    private boolean onWebViewLongClick(View view) {
        onLongPressLink();
        // Returning false lets the WebView's own long-click handling continue after the listener
        // is told.
        return false;
    }

    /**
     * Works out what was long-pressed. An image hit fills imgUrl, and a plain link hit fills
     * linkUrl. For an image inside a link, only imgUrl comes from the hit test, and the link falls
     * back to the "url" entry that requestFocusNodeHref puts in the message data. The title always
     * comes from that message data.
     */
    public void onLongPressLink() {
        WebView.HitTestResult result = webView.getHitTestResult();
        String title = null;
        String linkUrl = null;
        String imgUrl = null;

        switch (result.getType()) {
            case WebView.HitTestResult.IMAGE_TYPE:
                imgUrl = result.getExtra();

                break;
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                imgUrl = result.getExtra();

                break;
            case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                linkUrl = result.getExtra();

                break;
        }

        // new Handler() binds to the current thread's looper. This runs from the long-click
        // callback on the main thread.
        Handler handler = new Handler();
        Message message = handler.obtainMessage();
        webView.requestFocusNodeHref(message);
        title = message.getData().getString("title");
        if (TextUtils.isEmpty(linkUrl)) {
            linkUrl = message.getData().getString("url");
        }
        if (longPressListener != null) {
            longPressListener.onLongPress(title, linkUrl, imgUrl);
        }
    }

    private void hideContent() {
        onContentVisibilityChanged(false);
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Runs on the io scheduler, so slow conversion of a large page does not block the UI. It emits
     * only while the subscriber still exists, which means a result arriving after disposal is
     * discarded instead of being delivered.
     */
    private void translateContent(final String content, ObservableEmitter<String> emitter) {
        String _content = content;
        // 1: VietPhrase, 2: Han Viet
        switch (translateType) {
            case 2:
                _content = translator.romanize(_content);
                break;
            case 1:
                _content = translator.translate(_content);
                break;
        }

        if (!emitter.isDisposed()) {
            emitter.onNext(_content);
            emitter.onComplete();
        }
    }

    /**
     * Runs on the main thread once conversion finishes. It stores the text in the field that the
     * matching JavaScript getter returns, then tells the page script to fetch it. For example,
     * type 1 fills vpContent and runs setVPTranslateContent().
     */
    private void showTranslation(String translatedText) {
        onContentVisibilityChanged(true);

        switch (translateType) {
            case 1:
                vpContent = translatedText;
                evaluateJs("setVPTranslateContent();");
                break;
            case 2:
                hanVietContent = translatedText;
                evaluateJs("setHanVietTranslateContent();");
                break;
            default:
                evaluateJs("setRawContent();");
        }
    }

    /**
     * Makes the content visible again so that a failed translation does not leave the page hidden,
     * then shows and logs the error.
     */
    private void showError(Throwable throwable) {
        onContentVisibilityChanged(true);
        ToastUtils.makeText(getContext(), throwable.getMessage()).show();
        AppLogger.log(throwable);
    }

    /**
     * Asks the page script to start translating. The script is expected to call translatePage()
     * with its HTML.
     */
    public final void requestTranslate() {
        evaluateJs("translatePage();");
    }

    /**
     * The order of steps is fixed: hide the content on the main thread, convert on the io thread,
     * then show the result or the error back on the main thread. This method is reached from the
     * JavaScript thread through translatePage(), so the subscribeOn call is what moves
     * hideContent() onto the main thread.
     */
    public final void translateAsync(String content) {
        disposables.add(Completable.fromRunnable(this::hideContent)
                .subscribeOn(AppSchedulers.mainThread())
                .observeOn(AppSchedulers.io())
                .andThen(Observable.<String>create(emitter -> translateContent(content, emitter)))
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::showTranslation, this::showError));
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (browserListener != null) {
            browserListener.onProgressChanged(view, progress);
        }
        // A page that reports 100% progress counts as loaded even if onPageFinished() has not
        // arrived yet.
        if (loading && progress == 100) {
            loading = false;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.url = url;
        this.loading = false;
        if (browserListener != null) {
            browserListener.onPageFinished(view, url);
        }
    }

    public boolean canGoBack() {
        if (webView != null) {
            return webView.canGoBack();
        }
        return false;
    }

    /**
     * A change triggers a fresh translation request, and setting the same type again does nothing.
     * For example, switching from 1 to 2 asks the page for its content once.
     */
    public void setTranslateType(int type) {
        if (translateType != type) {
            translateType = type;
            requestTranslate();
        }
    }

    /**
     * Decides on the computation scheduler whether auto-translation applies. The app setting must
     * be on, and TextConverter.hasSignificantLetters must accept the given text. The boolean then
     * reaches applyTranslated() on the main thread.
     */
    public final void checkAdblock(String url) {
        disposables.add(Observable.<Boolean>create(emitter -> {
            boolean autoConvert = AppConfig.getInstance().isAutoTranslate() && TextConverter.hasSignificantLetters(url);
            if (!emitter.isDisposed()) {
                emitter.onNext(autoConvert);
                emitter.onComplete();
            }
        }).subscribeOn(AppSchedulers.computation())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::applyTranslated));
    }

    /**
     * Destroys and detaches the WebView, resets the translated state and reports it as false, then
     * cancels pending work. A later getWebView() call builds a new WebView from scratch.
     */
    public void destroyWebView() {
        if (webView != null) {
            webView.destroy();
        }
        container.removeView(webView);
        webView = null;
        translated = false;
        onTranslatedChanged(false);
        disposables.clear();
    }

    /**
     * Does nothing silently when no WebView exists yet. That covers every caller in the
     * translation flow, such as requestTranslate() before the first page load.
     */
    public void evaluateJs(@NonNull String content) {
        if (webView != null) {
            webView.evaluateScript(content);
        }
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (browserListener != null) {
            browserListener.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    public void goForward() {
        if (webView != null) {
            webView.goForward();
        }
    }

    public int getCurrentTranslateType() {
        return translateType;
    }

    /**
     * Called by the page script after showTranslation() asks for the Han Viet text. It returns
     * null if no Han Viet translation has been made for the current page.
     */
    @JavascriptInterface
    public String getHanVietTranslateContent() {
        return hanVietContent;
    }

    public Bitmap getIcon() {
        return icon;
    }

    @JavascriptInterface
    public String getRawContent() {
        return rawContent;
    }

    public String getTabId() {
        return tabId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @JavascriptInterface
    public String getVPTranslateContent() {
        return vpContent;
    }

    public boolean hasWebView() {
        return webView != null;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isTranslated() {
        return translated;
    }

    public boolean isContentShown() {
        return contentShown;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onContentVisibilityChanged(boolean b) {
        contentShown = b;
        if (browserListener != null) {
            browserListener.onContentVisibilityChanged(b);
        }
    }

    /**
     * The page reports its loaded content. All cached translations are dropped so that the new
     * page is never shown text belonging to the previous one, and then the auto-translate check
     * runs on that content.
     */
    @JavascriptInterface
    public void onContentLoaded(String content) {
        hanVietContent = null;
        vpContent = null;
        rawContent = null;
        checkAdblock(content);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onIconChanged(Bitmap icon) {
        this.icon = icon;
        if (browserListener != null) {
            browserListener.onIconChanged(icon);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Setting loading to true before notifying the outer listener means the listener already
        // sees the tab as loading.
        loading = true;
        this.url = url;
        if (browserListener != null) {
            browserListener.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onTitleChanged(String title) {
        this.title = title;
        if (browserListener != null) {
            browserListener.onTitleChanged(title);
        }
    }

    /**
     * Blocks a URL only when ad blocking is on and an outer listener agrees. Without a listener,
     * nothing is blocked.
     */
    @Override
    public boolean shouldBlockUrl(String url) {
        if (!adblockEnabled) return false;

        if (browserListener != null) {
            return browserListener.shouldBlockUrl(url);
        }
        return false;
    }

    @Override
    public void onTranslatedChanged(boolean translated) {
        if (browserListener != null) {
            browserListener.onTranslatedChanged(translated);
        }
    }

    @Override
    public void onViewReady(WebView mWebView) {
        if (browserListener != null) {
            browserListener.onViewReady(mWebView);
        }
    }

    /**
     * Without an outer listener, popup window requests are declined by returning false.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (browserListener != null) {
            return browserListener.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
        return false;
    }

    /**
     * Only the first HTML received after onContentLoaded() is kept, and later calls translate that
     * stored copy. This way, switching from VietPhrase to Han Viet converts the original text
     * instead of text that has already been translated.
     */
    @JavascriptInterface
    public void translatePage(String rawHtml) {
        if (rawContent == null) {
            rawContent = rawHtml;
        }
        translateAsync(rawContent);
    }

    /**
     * The URL is stored at once, so getUrl() returns it before onPageStarted() fires.
     */
    public void loadUrl2(String url) {
        this.title = getContext().getString(R.string.loading);
        this.url = url;
        getWebView().loadUrl(url);
    }

    /**
     * Unlike loadUrl2(), this leaves url unchanged until onPageStarted() reports the new address.
     */
    public void loadUrlWithTitle(String newUrl) {
        this.title = getContext().getString(R.string.loading);
        getWebView().loadUrl(newUrl);
    }

    public void setAdblockEnabled(boolean adblockEnabled) {
        this.adblockEnabled = adblockEnabled;
    }

    public void setBrowserListener(BrowserEventListener browserListener) {
        this.browserListener = browserListener;
    }

    public void setOnLongPressListener(OnLongPressListener longPressListener) {
        this.longPressListener = longPressListener;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    /**
     * Calling this on a tab without a WebView creates one.
     */
    public void setUserAgent(String agent) {
        getWebView().getSettings().setUserAgentString(agent);
    }

    public interface OnLongPressListener {
        void onLongPress(String title, String url, String imgUrl);
    }
}
