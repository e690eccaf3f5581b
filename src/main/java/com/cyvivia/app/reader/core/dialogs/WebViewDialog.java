/*
 * Shows a web page inside the reader as a dialog and keeps the title and address lines in step
 * with the LazyWebView. A download icon appears only when the address matches a pattern from the
 * loaded extensions. Loading the extensions and checking each pattern run on the io scheduler and
 * report on the main thread. Each subscription joins disposables, which is disposed when the
 * dialog is dismissed. Tapping the icon closes the dialog and opens DetailFragment with
 * currentUrl, and back steps through page history before leaving the dialog.
 */
package com.cyvivia.app.reader.core.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog;
import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.widget.LazyWebView;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import unnamed.FragmentNavigator;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import unnamed.PluginManager;
import unnamed.ExtensionInfo;
import unnamed.AppSchedulers;
import unnamed.StringUtils;
import unnamed.UrlUtils;
import unnamed.UserAgents;

public class WebViewDialog extends ReadDialog implements
    LazyWebView.WebViewClientListener, LazyWebView.WebViewChromeListener {

  @BindView(R.id.lazy_web_view)
  public LazyWebView mLazyWebView;
  @BindView(R.id.tv_title)
  public TextView tvTitle;
  @BindView(R.id.tv_url)
  public TextView tvUrl;
  @BindView(R.id.iv_download)
  public ImageView ivDownload;


  /**
   * Last address from onPageStarted2 or onHistoryUpdated; null until a page starts.
   */
  public String currentUrl;
  public List<ExtensionInfo> urlFilters;
  public CompositeDisposable disposables = new CompositeDisposable();

  public WebViewDialog(@NonNull Context context, String url) {
    super(context, R.layout.layout_read_webview);
    // The address takes the reader's text colour, as the frame's title does.
    tvUrl.setTextColor(textColor);
    mLazyWebView.setVisibility(View.VISIBLE);
    mLazyWebView.setPageListener(this);
    mLazyWebView.setChromeListener(this);
    mLazyWebView.setConfigurator(webView -> webView.getSettings().setUserAgentString(UserAgents.getDefault()));
    if (!StringUtils.isEmpty(url)) {
      mLazyWebView.loadUrl(url);
    }
    // Until the extensions arrive, urlFilters is null and every check reports no match. The
    // callback rechecks currentUrl, or the url given here if no page has started yet.
    disposables.add(PluginManager.getInstance().loadExtensions()
        .subscribeOn(AppSchedulers.io())
        .observeOn(AppSchedulers.mainThread())
        .subscribe(extensionInfos -> onFiltersLoaded(url, extensionInfos), throwable -> {
        })
    );

    // A CompositeDisposable that has been disposed also disposes anything added later, so checks
    // started after dismissal never reach the views.
    setOnDismissListener(this::onDialogDismissed);
  }

  /**
   * Each call adds its own subscription and leaves earlier ones running; a failed check is dropped
   * and the icon keeps its state.
   */
  public final void checkUrl(String url) {
    disposables.add(Single.<Boolean>create(emitter -> emitFilterMatch(url, emitter))
        .subscribeOn(AppSchedulers.io())
        .observeOn(AppSchedulers.mainThread())
        .subscribe(this::setDownloadVisible, throwable -> {
        })
    );
  }

  @OnClick(R.id.iv_close)
  public void onClose() {
    dismiss();
  }

  @OnClick(R.id.iv_download)
  public void goDetail() {
    // Dismissing first also disposes pending checks; before any page starts, currentUrl and so the
    // bundle's url are null.
    dismiss();
    Bundle bundle = new Bundle();
    bundle.putString("url", currentUrl);
    FragmentNavigator.open(getContext(), DetailFragment.class, bundle);
  }

  @Override
  public void onBackPressed() {
    // Back reaches ReadDialog's own handling only when the web view has no earlier page to return
    // to.
    if (!mLazyWebView.goBack()) {
      super.onBackPressed();
    }
  }

  /**
   * Emits one value: true for the first pattern matching either the raw url or
   * UrlUtils.normalizeUrl(url), otherwise false. String.matches needs the whole string to match.
   * Nothing is emitted while emitter.isDisposed() is true.
   */
  private void emitFilterMatch(String url, SingleEmitter<Boolean> emitter) {
    // With at least one filter, a null url throws here, and Single.create passes that error to
    // checkUrl's handler.
    String urlNoSign = UrlUtils.normalizeUrl(url);
    if (this.urlFilters != null) {
      for (ExtensionInfo filter : this.urlFilters) {
        if (url.matches(filter.getUrlPattern()) || urlNoSign.matches(filter.getUrlPattern())) {
          if (!emitter.isDisposed()) {
            emitter.onSuccess(true);
          }
          // The first match settles the result, so the remaining patterns are not tried.
          return;
        }
      }
    }
    if (!emitter.isDisposed()) {
      emitter.onSuccess(false);
    }
  }

  private void setDownloadVisible(Boolean visible) {
    // INVISIBLE rather than GONE keeps the icon's space, so the title bar does not shift as
    // matches change.
    ivDownload.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
  }

  private void onFiltersLoaded(String url, List<ExtensionInfo> extensionInfos) {
    // Stored before the check because emitFilterMatch reads this field, not the argument.
    urlFilters = extensionInfos;
    checkUrl(currentUrl != null ? currentUrl : url);
  }

  private void onDialogDismissed(DialogInterface dialog) {
    if (disposables != null) {
      disposables.dispose();
    }
  }

  @Override
  public void onPageStarted2(WebView webView, String url, Bitmap favicon) {
    // The address shows as soon as loading starts, but the icon is rechecked only in
    // onHistoryUpdated.
    currentUrl = url;
    tvUrl.setText(url);
  }

  @Override
  public void onPageFinished2(WebView webView, String url) {

  }

  @Override
  public void onPageCommitVisible(WebView webView, String url) {

  }

  @Override
  public void onHistoryUpdated(WebView webView, String url, boolean isReload) {
    currentUrl = url;
    tvUrl.setText(url);
    // An empty address is still shown but not checked, so the icon keeps its last state.
    if (!TextUtils.isEmpty(url)) {
      checkUrl(url);
    }
  }

  @Override
  public void onTitleReceived(WebView webView, String title) {
    tvTitle.setText(title);
  }

  @Override
  public void onIconReceived(WebView webView, Bitmap icon) {

  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {

  }

  @Override
  public boolean shouldInterceptUrl(String url) {
    return false;
  }

  @Override
  public WebResourceResponse interceptUrlRequest(WebView view, String url) {
    return null;
  }

  @Override
  public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
    return null;
  }
}
