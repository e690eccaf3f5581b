/*
 * A dialog that browses a given url in an embedded web view and shows a download button while the
 * current page matches an extension rule. Rules load once in the background when the view is
 * created. Each history update, and the arrival of the rules, checks the url against them on a
 * computation thread and sets the button's visibility on the main thread. Back steps through web
 * history and closes the dialog when no history is left. The download button closes the dialog and
 * passes the current url to a detail screen. All async work sits in one CompositeDisposable that
 * is disposed with the view.
 */
package com.cyvivia.app.ui.webview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.widget.LazyWebView;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.CompositeDisposable;

import unnamed.Completable;
import unnamed.BaseDialogFragment;
import unnamed.ExtensionInfo;
import unnamed.FragmentNavigator;
import unnamed.PluginManager;
import unnamed.AppSchedulers;
import unnamed.StringUtils;
import unnamed.UrlUtils;

public class FastWebView extends BaseDialogFragment implements LazyWebView.WebViewClientListener, LazyWebView.WebViewChromeListener, Completable {
    @BindView(R.id.lazy_web_view)
    public LazyWebView mLazyWebView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_url)
    public TextView tvUrl;
    @BindView(R.id.iv_download)
    public ImageView ivDownload;

    public String currentUrl;

    public CompositeDisposable subscriptions;
    public List<ExtensionInfo> rules;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // With the dialog not cancelable, back presses do not dismiss it directly; the key
        // listener below decides instead.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 android.view.KeyEvent event) {

                if ((keyCode == android.view.KeyEvent.KEYCODE_BACK)) {
                    // Only the key release runs isDone, so one press steps back once. Other key
                    // events return false.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        isDone();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Emits true at the first rule whose regex fully matches either the raw or the normalised url,
     * and false otherwise. It also emits false while rules is still null. No emission happens if
     * the subscriber has already disposed.
     */
    private void matchRules(String url, SingleEmitter<Boolean> emitter) {
        String tUrl = UrlUtils.normalizeUrl(url);
        if (rules != null) {
            for (ExtensionInfo extension : rules) {
                // String.matches requires the whole url to match the regex, not just a part of it.
                if (url.matches(extension.getUrlRegex()) || tUrl.matches(extension.getUrlRegex())) {
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(true);
                    }
                    return;
                }
            }
        }
        if (!emitter.isDisposed()) {
            emitter.onSuccess(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fast_webview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Created before any load or check, because checkUrl and the rule load both add to it.
        subscriptions = new CompositeDisposable();
        mLazyWebView.setVisibility(View.VISIBLE);
        mLazyWebView.setPageListener(this);
        mLazyWebView.setChromeListener(this);

        Bundle bundle = getArguments();
        final String url = bundle.getString("url");
        // An empty url leaves the page blank, but the rules still load below.
        if (!StringUtils.isEmpty(url)) {
            mLazyWebView.loadUrl(url);
        }

        // Rules load on the io thread and arrive on the main thread. Until then every check
        // reports no match, so the current url is checked again on arrival.
        subscriptions.add(PluginManager.getInstance().loadExtensions()
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(extensionInfos -> {
                    onRulesLoaded(url, extensionInfos);
                }, throwable -> {
                }));
    }

    public static void display(String mUrl, FragmentManager fragmentManager) {
        FastWebView mWebViewDialog = new FastWebView();
        Bundle bundle = new Bundle();
        bundle.putString("url", mUrl);
        mWebViewDialog.setArguments(bundle);
        mWebViewDialog.show(fragmentManager, "");
    }

    @Override
    public boolean isDone() {
        // Always returns true: it either steps back in the web view's history or dismisses the
        // dialog.
        if (mLazyWebView.goBack()) {
            return true;
        }
        dismiss();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops pending rule loads and url checks from reaching views that no longer
        // exist.
        subscriptions.dispose();
    }

    @Override
    public void onPageStarted2(WebView view, String url, Bitmap favicon) {
        // The url text updates when a page starts, but the rule check waits for onHistoryUpdated.
        currentUrl = url;
        tvUrl.setText(url);
    }

    @Override
    public void onPageFinished2(WebView view, String url) {
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onTitleReceived(WebView view, String title) {
        tvTitle.setText(title);
    }

    @Override
    public void onHistoryUpdated(WebView view, String url, boolean isReload) {
        currentUrl = url;
        tvUrl.setText(url);
        if (!TextUtils.isEmpty(url)) {
            checkUrl(url);
        }
    }

    // Shows the download button only when the url matches one of the loaded extension rules.
    public final void checkUrl(String url) {
        // Each call adds its own subscription. A failed check is ignored and leaves the button as
        // it was.
        subscriptions.add(Single.<Boolean>create(emitter -> matchRules(url, emitter))
                .subscribeOn(AppSchedulers.computation())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::setDownloadVisible, throwable -> {
                }));
    }

    private void setDownloadVisible(Boolean visible) {
        // INVISIBLE keeps the button's space, so the header does not shift as pages change.
        ivDownload.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onIconReceived(WebView view, Bitmap icon) {
    }

    /**
     * No request is intercepted here: both request hooks return null and shouldInterceptUrl
     * returns false.
     */
    @Override
    public WebResourceResponse interceptUrlRequest(WebView webView, String url) {
        return null;
    }

    @Override
    public boolean shouldInterceptUrl(String url) {
        return false;
    }

    @Override
    public WebResourceResponse interceptRequest(WebView webView, WebResourceRequest request) {
        return null;
    }

    private void onRulesLoaded(String url, List<ExtensionInfo> rules) {
        this.rules = rules;
        // Falls back to the launch url when no page has started yet, for example when the rules
        // arrive before onPageStarted2.
        checkUrl(TextUtils.isEmpty(currentUrl) ? url : currentUrl);
    }

    @OnClick(R.id.iv_download)
    public void goDetail() {
        // Dismisses first, then passes currentUrl on. If the parent is a DetailFragment, the url
        // goes to it; otherwise a new DetailFragment screen opens with the url. currentUrl is null
        // if no page has started.
        dismiss();
        if (getParentFragment() instanceof DetailFragment) {
            ((DetailFragment) getParentFragment()).onUrlChosen(currentUrl);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("url", currentUrl);
            FragmentNavigator.open(requireContext(), DetailFragment.class, bundle);
        }
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        dismiss();
    }
}
