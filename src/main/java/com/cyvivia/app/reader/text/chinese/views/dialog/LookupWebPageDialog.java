/*
 * A dialog that opens a web page for a lookup. The query string is loaded as a URL into a
 * LazyWebView. The header shows the page title and the current URL, and the URL is rewritten both
 * when a page starts and on every URL change. The title, URL and close icon take the theme color,
 * and the close icon dismisses the dialog. The initializer and both listeners are set before
 * loadUrl, so events from the first page already reach them.
 */
package com.cyvivia.app.reader.text.chinese.views.dialog;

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

    @BindView(R.id.web_content)
    LazyWebView webContent;
    @BindView(R.id.tv_web_title)
    TextView tvTitle;
    @BindView(R.id.tv_web_url)
    TextView tvUrl;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    public LookupWebPageDialog(@NonNull Context context, String query) {
        super(context, R.layout.layout_read_search_translate);

        // Registers resetUserAgent as the web view's initializer, so the user-agent reset happens
        // whenever LazyWebView runs its initializer.
        webContent.setWebViewInitializer(this::resetUserAgent);
        tvTitle.setTextColor(themeColor);
        tvUrl.setTextColor(themeColor);
        ivClose.setColorFilter(themeColor);

        webContent.setPageListener(new LazyWebView.PageListener() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Both intercept hooks return null, so this dialog never supplies a replacement
                // response.
                return null;
            }

            @Override
            public WebResourceResponse shouldInterceptUrl(WebView webView, String url) {
                return null;
            }

            @Override
            public void onPageCommitVisible(WebView webView, String url) {
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // onPageStarted and onUrlChanged both write the URL, so URL changes within a page
                // also update the header.
                tvUrl.setText(url);
            }

            @Override
            public void onUrlChanged(WebView webView, String url, boolean replace) {
                tvUrl.setText(url);
            }

            @Override
            public void onLoadResource(WebView webView, String url) {

            }
        });

        webContent.setChromeListener(new LazyWebView.ChromeListener() {
            @Override
            public boolean shouldOverrideUrl(String url) {
                // Returns false for every URL, so this dialog overrides no navigation itself.
                return false;
            }

            @Override
            public void onProgressChanged(WebView webView, int progress) {

            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                tvTitle.setText(title);
            }

            @Override
            public void onReceivedIcon(WebView webView, Bitmap icon) {

            }
        });

        webContent.loadUrl(query);
    }

    private void resetUserAgent(WebView webView) {
        // Uses the platform's default user-agent string for this context in place of any custom
        // string.
        webView.getSettings().setUserAgentString(WebSettings.getDefaultUserAgent(getContext()));
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        dismiss();
    }
}
