/*
 * Wraps a WebView in a swipe-to-refresh layout with a progress bar, and creates the WebView only
 * when loadUrl or createWebView first needs it. createWebView adds the view, then loadContent runs
 * configureWebView and loads either url or htmlData. configureWebView installs a page client and a
 * chrome client, turns on cookies and settings, and hands the view to an optional configurator.
 * The two clients pass page events, titles, icons and progress to the optional listeners, and a
 * chrome listener can block a request with an empty response. A request for a new window goes to
 * openNewWindow, which shows a second WebView in a dialog; popupDialog and popupWebView hold that
 * pair until it is closed or dismissed.
 */
package com.cyvivia.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.cyvivia.app.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import unnamed.ThemeUtils;
import unnamed.ToastUtils;

public class LazyWebView extends RelativeLayout {
    /**
     * Address that loadContent loads; when it is non-empty it takes priority over htmlData. The
     * two-argument constructor can set it from an attribute.
     */
    public String url;

    /**
     * Null until createWebView runs. goBack and reload check for null, while loadContent,
     * configureWebView and showLongPressMenu expect it to be set.
     */
    public WebView webView;
    public SwipeRefreshLayout refreshLayout;
    public FrameLayout contentView;
    /**
     * Shown when a page starts, hidden when it finishes, and given each progress value from the
     * chrome client.
     */
    public WebProgress progressBar;

    /**
     * Optional. Besides icon, title and progress events, its shouldInterceptUrl decides which
     * requests get an empty response.
     */
    public WebViewChromeListener chromeListener;
    /**
     * Optional. Receives page events and answers any request that the chrome listener does not
     * block.
     */
    public WebViewClientListener pageListener;

    /**
     * Passed with mimeType to loadData along with htmlData, which is used only when url is null or
     * empty.
     */
    public String encoding;
    public String mimeType;
    public String htmlData;

    /**
     * Read in shouldOverrideUrlLoading. When a flag is false, links of that scheme fall through to
     * return false, so the WebView handles them itself.
     */
    public boolean telEnabled = true;
    public boolean mailEnabled = true;
    /**
     * Copied into the settings of both the main WebView and the popup WebView.
     */
    public boolean displayZoomControls = false;
    public boolean verticalScrollBarEnabled = false;
    public boolean horizontalScrollBarEnabled = false;

    /**
     * Set in initViews. Used to start the dial and mail activities and to build the popup WebView
     * and its dialog.
     */
    public Context context;
    /**
     * Optional. Called after all of configureWebView's settings, so any setting it changes
     * overrides the value set there.
     */
    public WebViewConfigurator configurator;

    /**
     * Only this constructor applies the styled attributes and the progress colour. The other two
     * keep the field defaults. The indices passed to the TypedArray are positions in
     * R.styleable.LazyWebView.
     */
    public LazyWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray t = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LazyWebView, 0, 0);
        try {
            t.getBoolean(1, true);
            telEnabled = t.getBoolean(5, true);
            mailEnabled = t.getBoolean(4, true);
            displayZoomControls = t.getBoolean(6, false);
            verticalScrollBarEnabled = t.getBoolean(2, false);
            horizontalScrollBarEnabled = t.getBoolean(0, false);
            // Reading the address here lets a later createWebView load it without a loadUrl call.
            url = t.getString(7);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            t.recycle();
        }
        initViews(context);
        // Must follow initViews, because initViews is where progressBar is looked up.
        progressBar.setColor(ThemeUtils.getAttrColor(R.attr.colorTabPrimary));
    }

    public LazyWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public LazyWebView(@NonNull Context context) {
        super(context);
        initViews(context);
    }


    /**
     * Steps back in the WebView's history. Returns false when there is no WebView or no earlier
     * page, so the caller can handle back itself.
     */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * The address is stored before createWebView, so the first configuration and load in
     * loadContent already use it.
     */
    public void loadUrl(String url) {
        this.url = url;
        if (webView == null) {
            createWebView();
        }
        webView.loadUrl(url);
        refreshLayout.setRefreshing(false);
    }

    /**
     * Target of the pull-to-refresh gesture. Does nothing before a WebView exists.
     */
    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void setChromeListener(WebViewChromeListener chromeListener) {
        this.chromeListener = chromeListener;
    }

    public void setPageListener(WebViewClientListener pageListener) {
        this.pageListener = pageListener;
    }


    public void setConfigurator(WebViewConfigurator configurator) {
        this.configurator = configurator;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Inflates the layout as children of this view and looks up its parts. Refresh stays disabled
     * until createWebView adds a WebView, so a pull cannot start before there is a page.
     */
    public final void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.lazy_web_view, this, true);
        progressBar = findViewById(R.id.progress_bar);
        refreshLayout = findViewById(R.id.swipe_layout);
        contentView = findViewById(R.id.content_view);
        refreshLayout.setOnRefreshListener(this::reload);
        refreshLayout.setEnabled(false);
    }

    /**
     * Builds the NestedScrollWebView, fills contentView with it and enables pull-to-refresh, then
     * configures it and loads content through loadContent.
     */
    public final void createWebView() {
        webView = new NestedScrollWebView(getContext());
        refreshLayout.setEnabled(true);
        contentView.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.setNestedScrollingEnabled(true);
        loadContent();
        refreshLayout.setRefreshing(false);
    }

    /**
     * Configures the WebView first. Then it loads url if non-empty, otherwise htmlData if
     * non-empty; with neither set, nothing is loaded.
     */
    public final void loadContent() {
        configureWebView();
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
            refreshLayout.setRefreshing(false);
        } else if (htmlData != null && !htmlData.isEmpty()) {
            webView.loadData(htmlData, mimeType, encoding);
        }
    }

    public final void configureWebView() {
        // Page client: forwards lifecycle events to pageListener, drives progressBar, and handles
        // request blocking and tel: and mailto: links.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (pageListener != null) {
                    pageListener.onHistoryUpdated(view, url, isReload);
                }
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                if (pageListener != null) {
                    pageListener.onPageCommitVisible(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The bar is hidden before the listener hears that the page finished.
                progressBar.hide();
                if (pageListener != null) {
                    pageListener.onPageFinished2(view, url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.show();
                if (pageListener != null) {
                    pageListener.onPageStarted2(view, url, favicon);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // A blocked URL gets an empty response. Otherwise, if pageListener is set, its
                // answer is returned as it is, and the default handling runs only when there is no
                // pageListener.
                if (chromeListener != null && chromeListener.shouldInterceptUrl(url))
                    return createEmptyResponse();
                else if (pageListener != null) return pageListener.interceptUrlRequest(view, url);
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The block check needs SDK_INT at LOLLIPOP or above, where this overload is
                // available.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        && chromeListener != null && chromeListener.shouldInterceptUrl(request.getUrl().toString()))
                    return createEmptyResponse();
                else if (pageListener != null)
                    return pageListener.interceptRequest(view, request);
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Example: with telEnabled, tel:123 opens the dialer with that number and returns
                // true, so the WebView does not load it. If starting the activity throws, false
                // lets the WebView handle the URL itself.
                if (url.startsWith(WebView.SCHEME_TEL) && telEnabled) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        context.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }

                if (url.startsWith(WebView.SCHEME_MAILTO) && mailEnabled) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse("mailto:"));
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{url.substring(7)});
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }

                // Any other URL, or a scheme whose flag is off, is left to the WebView.
                return false;
            }
        });
        // Chrome client: reports progress, icons and titles to chromeListener and sends new-window
        // requests to openNewWindow.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                // Dismissing the popup also runs onPopupDismiss, which destroys popupWebView.
                if (popupDialog != null && popupDialog.isShowing()) {
                    popupDialog.dismiss();
                    popupDialog = null;
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setWebProgress(newProgress);
                // Past half way the refresh spinner stops; for example, 60 stops it and 40 leaves
                // it running. The bar itself follows every value.
                if (newProgress > 50 && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (chromeListener != null) {
                    chromeListener.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
                if (chromeListener != null) {
                    chromeListener.onIconReceived(view, icon);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (chromeListener != null) {
                    chromeListener.onTitleReceived(view, title);
                }
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // A new window is shown in a popup dialog instead of through the default handling.
                if (openNewWindow(view, isDialog, isUserGesture, resultMsg)) {
                    return true;
                }
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }
        });
        // Cookies are accepted globally. On LOLLIPOP and above, third-party cookies are also
        // accepted for this view.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.acceptCookie();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(displayZoomControls);
        settings.setDatabaseEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setSaveFormData(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Multiple windows stay off for the main view, while the popup view in openNewWindow turns
        // them on.
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);

        webView.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
        webView.setHorizontalScrollBarEnabled(horizontalScrollBarEnabled);


        if (configurator != null) {
            configurator.onWebViewReady(webView);
        }
        webView.setOnLongClickListener(this::onLongClick);
    }

    /**
     * Builds a new zero-length stream on each call, because a stream that has been read to its end
     * has nothing left for a second response.
     */
    public final WebResourceResponse createEmptyResponse() {
        // Empty body served in place of a blocked request
        String emptyData = "";
        InputStream emptyInputStream = new ByteArrayInputStream(emptyData.getBytes());
        return new WebResourceResponse("text/plain", "utf-8", emptyInputStream);
    }

    /**
     * Returning false leaves the long click unconsumed, so the WebView's own long-press handling
     * still runs after the toast.
     */
    private boolean onLongClick(View v) {
        showLongPressMenu();
        return false;
    }


    /**
     * For anchor and image hits, shows the hit test's extra, the link or image URL, as a toast.
     * Other hit types show nothing.
     */
    public void showLongPressMenu() {
        WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        switch (hitTestResult.getType()) {
            case WebView.HitTestResult.ANCHOR_TYPE:
            case WebView.HitTestResult.IMAGE_ANCHOR_TYPE:
                ToastUtils.makeText(getContext(), hitTestResult.getExtra()).show();
                break;
            case WebView.HitTestResult.SRC_ANCHOR_TYPE:
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                ToastUtils.makeText(getContext(), hitTestResult.getExtra()).show();
                break;
            case WebView.HitTestResult.IMAGE_TYPE:
                ToastUtils.makeText(getContext(), hitTestResult.getExtra()).show();
                break;
            default:
                break;
        }
    }

    /**
     * Hold the open popup and its WebView. Both are set in openNewWindow and set back to null by
     * the close and dismiss paths.
     */
    public WebViewPopup popupDialog;
    public WebView popupWebView;

    /**
     * Builds a second WebView with the main view's settings except that multiple windows are on,
     * wraps it in a WebViewPopup and shows it. Putting it into the WebViewTransport in resultMsg
     * and sending the message makes the requested page load in the popup. Returns true on every
     * call.
     */
    public final boolean openNewWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        popupWebView = new WebView(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.acceptCookie();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(popupWebView, true);
        }
        WebSettings settings = popupWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(displayZoomControls);
        settings.setDatabaseEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setSaveFormData(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);

        popupWebView.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
        popupWebView.setHorizontalScrollBarEnabled(horizontalScrollBarEnabled);

        popupWebView.setWebViewClient(new WebViewClient() {
            // A finish event that follows a redirect is skipped so the loader stays visible
            public boolean pageFinished = true;
            public boolean redirecting = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!redirecting) {
                    pageFinished = true;
                    if (popupDialog != null) popupDialog.setLoading(false);
                } else {
                    redirecting = false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Marks a load as in progress, so a link taken before the finish counts as a
                // redirect, and shows the dialog's loader.
                pageFinished = false;
                if (popupDialog != null) popupDialog.setLoading(true);
            }

            // Every link loads inside the popup itself. Example: page A starts, and B is requested
            // before A finishes, so redirecting is set; A's finish event only clears it, and the
            // loader stays until B finishes.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!pageFinished) {
                    redirecting = true;
                }
                pageFinished = false;
                view.loadUrl(url);
                return true;
            }
        });
        popupWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                // On a close from the page, the WebView is destroyed and set to null first, so
                // onPopupDismiss, which runs on dismiss, finds nothing left to destroy.
                if (popupWebView != null) {
                    popupWebView.destroy();
                    popupWebView = null;
                }
                if (popupDialog != null) {
                    popupDialog.dismiss();
                    popupDialog = null;
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (popupDialog != null) {
                    popupDialog.setTitle(title);
                }
            }
        });
        // The dismiss listener destroys the popup WebView however the dialog is closed.
        popupDialog = new WebViewPopup(context);
        popupDialog.setWebView2(popupWebView);
        popupDialog.setOnDismissListener(this::onPopupDismiss);
        popupDialog.show();
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(popupWebView);
        resultMsg.sendToTarget();
        return true;
    }

    /**
     * Runs on every dismissal, including the close button and onCloseWindow in either client.
     */
    private void onPopupDismiss(DialogInterface dialog) {
        // Release the popup WebView once the dialog is gone
        if (popupWebView != null) {
            popupWebView.destroy();
            popupWebView = null;
        }
    }

    /**
     * Dialog that hosts the popup WebView, with a title, a close button and a loading indicator.
     */
    public class WebViewPopup extends Dialog {
        public FrameLayout contentFrame;
        public TextView titleView;
        public ImageView closeButton;
        public CircularProgressIndicator loadingView;

        public WebViewPopup(@NonNull Context context) {
            super(context);
            setCancelable(false);
            setContentView(R.layout.dialog_webview_popup);

            // Zero padding and a transparent background let the dialog's layout reach the window
            // edges.
            getWindow().getDecorView().setPadding(0, 0, 0, 0);

            Window window = getWindow();
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();

            getWindow().setBackgroundDrawableResource(R.color.transparent);

            window.setGravity(Gravity.CENTER);
            // The window width is 90% of the screen width, truncated; for example, 1080 px gives
            // 972 px.
            lp.width = (int) (metrics.widthPixels * 0.90);
            setCanceledOnTouchOutside(true);
            // The edited attributes take effect only when they are handed back to the window.
            window.setAttributes(lp);

            contentFrame = findViewById(R.id.content_view);
            titleView = findViewById(R.id.tv_title);
            loadingView = findViewById(R.id.load_view);

            closeButton = findViewById(R.id.iv_close);

            closeButton.setOnClickListener(this::onCloseClick);
        }

        private void onCloseClick(View v) {
            dismiss();
        }

        public void setLoading(boolean loading) {
            // INVISIBLE rather than GONE keeps the indicator's space in the layout.
            loadingView.setVisibility(loading ? VISIBLE : INVISIBLE);
        }

        /**
         * Removes any earlier child so the frame holds only the given WebView, which fills it.
         */
        public void setWebView2(WebView webView) {
            contentFrame.removeAllViews();
            contentFrame.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        /**
         * Shows the title in the layout's own text view rather than the window title.
         */
        @Override
        public void setTitle(CharSequence title) {
            titleView.setText(title);
        }
    }

    /**
     * Page-level callbacks from the main WebView's client. The return value of each intercept
     * method is passed straight back to the WebView as the response.
     */
    public interface WebViewClientListener {
        void onPageCommitVisible(WebView view, String url);

        void onHistoryUpdated(WebView view, String url, boolean isReload);

        void onPageStarted2(WebView view, String url, Bitmap favicon);

        void onPageFinished2(WebView view, String url);

        WebResourceResponse interceptUrlRequest(WebView view, String url);

        WebResourceResponse interceptRequest(WebView view, WebResourceRequest request);
    }

    /**
     * Chrome-level callbacks. Both request-intercept overloads ask shouldInterceptUrl, and true
     * gives the request an empty text/plain response.
     */
    public interface WebViewChromeListener {
        void onIconReceived(WebView view, Bitmap icon);

        void onProgressChanged(WebView view, int newProgress);

        void onTitleReceived(WebView view, String title);

        boolean shouldInterceptUrl(String url);
    }

    /**
     * Receives the WebView after configureWebView has applied its settings, for any extra setup.
     */
    public interface WebViewConfigurator {
        void onWebViewReady(WebView webView);
    }
}
