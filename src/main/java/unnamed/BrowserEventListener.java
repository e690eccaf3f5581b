package unnamed;

import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.WebView;

/**
 * Events of a browser tab's web view: loading, icon and title, visited pages, content shown or
 * translated, window requests, and the ad-block check of each request.
 */
public interface BrowserEventListener {

    void onProgressChanged(WebView view, int progress);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void doUpdateVisitedHistory(WebView view, String url, boolean isReload);

    void onIconChanged(Bitmap icon);

    void onTitleChanged(String title);

    void onContentVisibilityChanged(boolean shown);

    void onTranslatedChanged(boolean translated);

    /** The page asked to close its window. */
    void onViewReady(WebView webView);

    boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg);

    /** True when the request's host is on the ad-block list. */
    boolean shouldBlockUrl(String url);
}
