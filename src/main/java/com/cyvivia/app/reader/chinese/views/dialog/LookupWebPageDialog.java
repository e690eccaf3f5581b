/*
 * Shows a web page inside a reader dialog, with the page title and current URL in a header above a
 * LazyWebView and a close icon that dismisses it. The header views and icon are tinted with the
 * reader's text colour. The constructor wires the user-agent configurator and the page and chrome
 * listeners, which write into the header, and only then loads the URL.
 */
package com.cyvivia.app.reader.chinese.views.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog;
import com.cyvivia.app.widget.LazyWebView;

public class LookupWebPageDialog extends ReadDialog {

    public LookupWebPageDialog(@NonNull Context context, String url) {
        // The bound views are used right after this call, so the ReadDialog constructor has to
        // have inflated the layout and bound them.
        super(context, R.layout.layout_read_search_translate);
        // applyUserAgent is handed over as the configurator, which replaces the web view's
        // user-agent string with the platform default.
        webContent.setConfigurator(this::applyUserAgent);

        tvTitle.setTextColor(textColor);
        tvUrl.setTextColor(textColor);
        ivClose.setColorFilter(textColor);

        // The address line is rewritten on both history updates and page starts; both intercept
        // hooks return null and the remaining hooks do nothing.
        webContent.setPageListener(new LazyWebView.WebViewClientListener() {
            @Override
            public void onHistoryUpdated(WebView view, String url, boolean isReload) {
                tvUrl.setText(url);
            }

            @Override
            public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
                return null;
            }

            @Override
            public WebResourceResponse interceptUrlRequest(WebView view, String url) {
                return null;
            }

            @Override
            public void onPageStarted2(WebView view, String url, Bitmap favicon) {
                tvUrl.setText(url);
            }

            @Override
            public void onPageFinished2(WebView view, String url) {

            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {

            }
        });
        webContent.setChromeListener(new LazyWebView.WebViewChromeListener() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public void onTitleReceived(WebView view, String title) {
                tvTitle.setText(title);
            }

            @Override
            public boolean shouldInterceptUrl(String url) {
                return false;
            }

            @Override
            public void onIconReceived(WebView view, Bitmap icon) {

            }
        });
        // Loaded last, after both listeners are attached, so the first page's start and title
        // reach the header.
        webContent.loadUrl(url);
    }

    @BindView(R.id.tv_web_title)
    public TextView tvTitle;

    @BindView(R.id.web_content)
    public LazyWebView webContent;

    @BindView(R.id.tv_web_url)
    public TextView tvUrl;

    @BindView(R.id.iv_close)
    public ImageView ivClose;

    private void applyUserAgent(WebView view) {
        String ua = WebSettings.getDefaultUserAgent(getContext());
        view.getSettings().setUserAgentString(ua);
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        dismiss();
    }

}
