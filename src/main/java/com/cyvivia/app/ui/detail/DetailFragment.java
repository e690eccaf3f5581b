/*
 * Shows a novel's detail page: a blurred cover header, title, details and HTML description, with
 * bottom actions for library, download, reading, sharing and viewing the source. The presenter is
 * built from the "plugin.id", "url" and "id" arguments. It drives the screen through the
 * NovelDetailView callbacks: loading state, novel info, error states, confirmation dialogs,
 * chapter list, reader and web view. Click handlers only forward to presenter methods, and the OK
 * button of each dialog passes its checkbox state back to the presenter. While scrolling, the
 * toolbar fades in over the first 320 dp, and the colour picked from the blurred cover (iconColor)
 * tints the toolbar icons until half that distance is passed.
 */
package com.cyvivia.app.ui.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.extensions.models.NovelProperty;
import com.cyvivia.app.reader.core.download.DownloadService;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.ui.dialog.AddBookDialog;
import com.cyvivia.app.ui.dialog.DownloadBookDialog;
import com.cyvivia.app.ui.tableofcontent.TableOfContentFragment;
import com.cyvivia.app.ui.webview.FastWebView;
import com.cyvivia.app.widget.cptr.PtrClassicFrameLayout;
import com.cyvivia.app.widget.cptr.PtrFrameLayout;
import com.cyvivia.app.widget.justify.JustifyTextView;
import com.cyvivia.app.widget.spinkit.WanderingCubeView;

import unnamed.AppContext;
import unnamed.PresenterFragment;
import unnamed.BasePresenter;
import unnamed.BookCover;
import unnamed.BookEntity;
import unnamed.ColorUtils;
import unnamed.DisplayUtils;
import unnamed.DownloadLimitDialog2;
import unnamed.FragmentNavigator;
import unnamed.ImageLoader;
import unnamed.NovelAddPresenter;
import unnamed.NovelDetailPresenter;
import unnamed.NovelDetailView;
import unnamed.PtrHandler;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;
import unnamed.ThemeUtils;
import unnamed.ToastUtils;

public class DetailFragment extends PresenterFragment<NovelDetailPresenter> implements NovelDetailView {

    @BindView(R.id.scroll_view)
    public NestedScrollView scrollView;
    @BindView(R.id.iv_detail_cover)
    public ImageView ivCover;
    @BindView(R.id.iv_background)
    public ImageView ivBackground;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_detail)
    public AppCompatTextView tvDetail;
    @BindView(R.id.tv_info)
    public JustifyTextView tvInfo;
    @BindView(R.id.ptr_layout)
    public PtrClassicFrameLayout ptrLayout;
    @BindView(R.id.ll_title)
    public View llTitle;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.content_view)
    public View mContentView;
    @BindView(R.id.ll_bottom)
    public View mBottomView;
    @BindView(R.id.ll_read)
    public View llRead;
    @BindView(R.id.ll_download)
    public View llDownload;
    @BindView(R.id.ll_read_continue)
    public View llReadContinue;
    @BindView(R.id.ll_add_book)
    public View llAdd;
    @BindView(R.id.load_view)
    public WanderingCubeView loadView;
    @BindView(R.id.ll_error)
    public View errorView;
    @BindView(R.id.iv_status)
    public ImageView ivStatus;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.divider_toolbar)
    public View dividerToolbar;
    @BindView(R.id.iv_share)
    public ImageView ivShare;
    @BindView(R.id.iv_source)
    public ImageView ivSource;
    @BindView(R.id.tv_source)
    public TextView tvSource;

    /**
     * The text colour that contrasts with the blurred cover, set by applyTextColor. It stays 0
     * until the cover has loaded, and onScrolled uses it while the scroll ratio is 0.5 or less.
     */
    public int iconColor;

    /**
     * Returns the presenter typed as BasePresenter; the pull-to-refresh handler casts it back to
     * NovelDetailPresenter.
     */
    public static BasePresenter getPresenter(DetailFragment fragment) {
        return (BasePresenter) fragment.presenter;
    }

    /**
     * Arguments without "plugin.id", so createPresenter passes null for the plugin.
     */
    public static Bundle createArgs(String url) {
        Bundle arg = new Bundle();
        arg.putString("url", url);
        return arg;
    }

    public static Bundle createArgs(String pluginId, String url) {
        Bundle b = new Bundle();
        b.putString("url", url);
        b.putString("plugin.id", pluginId);
        return b;
    }

    /**
     * Neither createArgs overload sets "id", so that value is null unless the caller adds it to
     * the bundle.
     */
    @Override
    public NovelDetailPresenter createPresenter() {
        return new NovelAddPresenter(getArguments().getString("plugin.id"),
                getArguments().getString("url"),
                getArguments().getString("id"));
    }

    @Override
    public void openReader(BookEntity bookEntity) {
        ReadActivity.openBook(getContext(), bookEntity.getPath(), bookEntity.getBookType());
    }

    // Fades the toolbar in as the content scrolls up
    private void onScrolled(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Example: the scroll offset divided by 320 dp in pixels, so half of that distance gives
        // 0.5 and 480 dp gives 1.5.
        float ratio = scrollY / DisplayUtils.dpToPxFloat(320);

        int mainColor = ThemeUtils.getColor(R.attr.colorBackgroundToolBar);

        // Above 1 the toolbar is fully opaque and shows its divider. Otherwise the alpha is 255 ×
        // ratio, for example ratio 0.4 gives alpha 102.
        if (ratio > 1) {
            dividerToolbar.setVisibility(View.VISIBLE);
            llTitle.setBackgroundColor(mainColor);
        } else {
            dividerToolbar.setVisibility(View.GONE);
            int alpha = (int) (255 * ratio);
            llTitle.setBackgroundColor(ColorUtils.withAlpha(mainColor, alpha));
        }

        // Past the halfway point the toolbar uses theme colours and a fully visible title. Up to
        // 0.5 the icons keep the cover-derived iconColor and the title alpha equals the ratio, so
        // the title reaches 0.5 and then jumps to 1.
        if (ratio > 0.5) {
            setStatusBarDark(ColorUtils.contrastingTextColor(
                    ThemeUtils.getColor(R.attr.colorBackgroundPrimary)));
            ivBack.setColorFilter(ThemeUtils.getColor(R.attr.colorTextToolBar));
            ivShare.setColorFilter(ThemeUtils.getColor(R.attr.colorTextToolBar));
            ivSource.setColorFilter(ThemeUtils.getColor(R.attr.colorTextToolBar));
            tvSource.setTextColor(ThemeUtils.getColor(R.attr.colorTextToolBar));
            tvTitle.setAlpha(1f);
        } else {
            setStatusBarDark(iconColor);
            ivBack.setColorFilter(iconColor);
            ivShare.setColorFilter(iconColor);
            ivSource.setColorFilter(iconColor);
            tvSource.setTextColor(iconColor);
            tvTitle.setAlpha(ratio);
        }
    }

    /**
     * Passes true unless the colour is exactly opaque Color.BLACK, so the initial 0 value of
     * iconColor also gives true.
     */
    public final void setStatusBarDark(int iconColor) {
        StatusBarUtils.setDarkStatusBar(getActivity(), iconColor != Color.BLACK);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These flags let the content lay out under the status bar. The status bar colour setter
        // exists only from API 21, hence the version check.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setStatusBarDark(ColorUtils.contrastingTextColor(
                ThemeUtils.getColor(R.attr.colorBackgroundPrimary)));
        StatusBarUtils.setNavigationBarDark(getActivity().getWindow(), AppContext.isDarkTheme());

        // Pull-to-refresh reloads through loadNovelInfo. The spinner ends when showNovelInfo,
        // showError or showNetworkError calls refreshComplete.
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((NovelDetailPresenter) getPresenter(DetailFragment.this)).loadNovelInfo();
            }
        });

        // The cast picks NestedScrollView's own listener type for the method reference, out of the
        // two setOnScrollChangeListener overloads.
        scrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) this::onScrolled);

        // The first load; onRetry triggers the same call.
        presenter.refreshNovel();
    }

    @OnClick(R.id.ll_add_book)
    public void onAddBook() {
        presenter.updateTitle();
    }

    @OnClick(R.id.ll_download)
    public void onDownload() {
        presenter.checkAndAddBook();
    }

    @OnClick({R.id.bt_view, R.id.iv_source})
    public void onShowPageSource() {
        presenter.showNovelUrl();
    }

    @OnClick(R.id.bt_retry)
    public void onRetry() {
        presenter.refreshNovel();
    }

    /**
     * Hides error, content and bottom bar. hideLoading only hides the spinner, so the content
     * stays hidden until showNovelInfo or an error state shows something.
     */
    @Override
    public void showLoading() {
        loadView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        mBottomView.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        loadView.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        finishFragment();
    }

    @OnClick(R.id.ll_read)
    public void onShowListChap() {
        presenter.openNovelDetail();
    }

    @OnClick(R.id.ll_read_continue)
    public void onReadBook() {
        presenter.loadBookStatus();
    }

    @OnClick(R.id.iv_share)
    public void onShare() {
        presenter.openNovelSource();
    }

    /**
     * Unlike showDownloadAdded, this also starts the download service's check after the toast.
     */
    @Override
    public void onDownloadAdded() {
        ToastUtils.success(getContext(), R.string.add_download_success).show();
        DownloadService.startCheck(getContext());
    }

    /**
     * The same as showNetworkError except for the image and text; both end any pull-to-refresh in
     * progress.
     */
    @Override
    public void showError() {
        ptrLayout.refreshComplete();
        errorView.setVisibility(View.VISIBLE);
        ivStatus.setImageResource(R.drawable.bg_empty);
        tvStatus.setText(R.string.error_load);
        mBottomView.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        ptrLayout.refreshComplete();
        errorView.setVisibility(View.VISIBLE);
        ivStatus.setImageResource(R.drawable.bg_error_network);
        tvStatus.setText(R.string.no_internet_connection);
        mBottomView.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
    }

    @Override
    public void showDownloadLimitDialog() {
        new DownloadLimitDialog2(getContext()).show();
    }

    @Override
    public void showAddBookDialog(String pluginId, boolean isUpdate) {
        AddBookDialog dialog = new AddBookDialog(getContext(), pluginId, isUpdate);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.ok, (view) -> onAddBookConfirmed(dialog, view));
        dialog.show();
    }

    @Override
    public void showDownloadBookDialog(String pluginId) {
        DownloadBookDialog dialog = new DownloadBookDialog(getContext(), pluginId);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.ok, (view) -> onDownloadConfirmed(dialog, view));
        dialog.show();
    }

    @Override
    public void shareText(String shareText) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sendIntent.setType("text/plain");
        // A null chooser title leaves the system's default chooser heading.
        startActivity(Intent.createChooser(sendIntent, null));
    }

    private void onAddBookConfirmed(AddBookDialog dialog, View v) {
        // The checkbox is read before dismiss().
        presenter.addBook(dialog.isFollowChecked());
        dialog.dismiss();
    }

    private void onDownloadConfirmed(DownloadBookDialog dialog, View v) {
        presenter.downloadNovel(dialog.isDownloadChecked());
        dialog.dismiss();
    }

    @Override
    public void showDownloadAdded() {
        ToastUtils.success(getContext(), R.string.add_download_success).show();
    }

    @Override
    public void showDownloadExists() {
        ToastUtils.warning(getContext(), R.string.book_download_exist).show();
    }

    @Override
    public void showNovelInfo(NovelProperty detail, boolean isInLibrary) {
        loadView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        // The translated name is used unless it is null or empty; the original name is the
        // fallback. The same rule applies to the details and the description below.
        tvTitle.setText(TextUtils.isEmpty(detail.getNameTrans()) ?
                detail.getName() : detail.getNameTrans());

        ImageLoader.loadRoundedCover(getContext(),
                new BookCover(detail.getCover(), detail.getName(), detail.getUrl()),
                DisplayUtils.dpToPx(5), ivCover);

        // The cover is blurred with a radius value of 50. The loader hands an Integer colour to
        // applyTextColor, which sets iconColor and the header tints.
        ImageLoader.loadBlurredCover(getContext(),
                new BookCover(detail.getCover(), detail.getName(), detail.getUrl()),
                50, ivBackground, this::applyTextColor);
        tvName.setText(TextUtils.isEmpty(detail.getNameTrans()) ?
                detail.getName() : detail.getNameTrans());

        StringUtils.setText(tvDetail, TextUtils.isEmpty(detail.getDetailTrans()) ?
                detail.getDetail() : detail.getDetailTrans());

        // The description is parsed as HTML, so tags in it become styled text, not literal markup.
        tvInfo.setText(Html.fromHtml(
                (TextUtils.isEmpty(detail.getDescriptionTrans()) ? detail.getDescription() :
                        detail.getDescriptionTrans())));
        ptrLayout.refreshComplete();
        mBottomView.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.VISIBLE);

        // Exactly one of "add" and "continue reading" is visible, depending on isInLibrary.
        llAdd.setVisibility(isInLibrary ? View.GONE : View.VISIBLE);
        llReadContinue.setVisibility(isInLibrary ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showWebView(String url) {
        FastWebView.display(url, getFragmentManager());
    }

    @Override
    public void showChapters(String pluginId, NovelProperty detail) {
        // The chapter screen receives the plugin id and the whole NovelProperty as a Parcelable
        // under "detail".
        Bundle args = new Bundle();
        args.putString("plugin.id", pluginId);
        args.putParcelable("detail", detail);
        FragmentNavigator.open(getContext(), TableOfContentFragment.class, args);
    }

    /**
     * Hands the chosen source URL to the presenter, which switches to it and reloads.
     */
    public void onUrlChosen(String url) {
        presenter.setSourceAndReload(url);
    }

    private void applyTextColor(Integer color) {
        // iconColor is stored before the null check, so a colour that arrives after the views are
        // unbound is still kept.
        int oppositeColor = ColorUtils.contrastingTextColor(color);
        iconColor = oppositeColor;
        // tvName is null once the binding has unbound the views, for example when the cover
        // finishes loading after the fragment's view is gone.
        if (tvName == null) {
            return;
        }
        tvName.setTextColor(oppositeColor);
        ivBack.setColorFilter(oppositeColor);
        ivShare.setColorFilter(oppositeColor);
        ivSource.setColorFilter(oppositeColor);
        tvSource.setTextColor(oppositeColor);
        tvDetail.setTextColor(oppositeColor);

        setStatusBarDark(iconColor);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail;
    }
}
