/*
 * Shows the comic reader's overflow menu as a drop-down with rows for settings, info, share and
 * exit, plus a renew row that is hidden at construction. The constructor inflates the layout,
 * binds views and clicks through ButterKnife, and takes the hosting Context as its
 * ComicViewListener. It must therefore be built from a context that implements that interface, or
 * the cast throws. A row tap calls the matching listener method and dismisses the popup. Each
 * showAsDropDown call recolors the content, background and top arrow from the reader's current
 * theme, then hands the background id to BasePopup.setupBackground.
 */
package com.cyvivia.app.reader.comic.views.more;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;

import unnamed.DisplayUtils;
import unnamed.ReaderSettings;
import unnamed.ComicViewListener;
import unnamed.ColorUtils;
import unnamed.ColorBlender;
import unnamed.BasePopup;

public class MorePopupWindow extends BasePopup {
    /**
     * Not null after construction, so the menu actions call it without a check.
     */
    public ComicViewListener listener;

    @BindView(R.id.background)
    public LinearLayout background;
    @BindView(R.id.iv_arrow_top)
    public ImageView ivArrowTop;

    @BindView(R.id.ll_setting)
    public LinearLayout llSetting;
    @BindView(R.id.iv_setting)
    public ImageView ivSetting;
    @BindView(R.id.tv_setting)
    public TextView tvSetting;
    @BindView(R.id.ll_info)
    public LinearLayout llInfo;
    @BindView(R.id.iv_info)
    public ImageView ivInfo;
    @BindView(R.id.tv_info)
    public TextView tvInfo;
    @BindView(R.id.ll_share)
    public LinearLayout llShare;
    @BindView(R.id.iv_share)
    public ImageView ivShare;
    @BindView(R.id.tv_share)
    public TextView tvShare;
    @BindView(R.id.ll_exit)
    public LinearLayout llExit;
    @BindView(R.id.iv_exit)
    public ImageView ivExit;
    @BindView(R.id.tv_exit)
    public TextView tvExit;
    @BindView(R.id.ll_renew)
    public LinearLayout llReNew;
    @BindView(R.id.iv_renew)
    public ImageView ivReNew;
    @BindView(R.id.tv_renew)
    public TextView tvReNew;

    public MorePopupWindow(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        setContentView(inflater.inflate(R.layout.layout_read_more_comic, null, false));
        ButterKnife.bind(this, getContentView());

        setFocusable(true);
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        listener = (ComicViewListener) context;
        // A GONE row takes no taps, so onReNew can run only if this row is made visible again.
        llReNew.setVisibility(View.GONE);
    }

    public final void applyBackground(@ColorInt int color) {
        Drawable background = ColorBlender.createBackground(
                color, color, Color.TRANSPARENT, DisplayUtils.dpToPx(5.0F));

        ViewCompat.setBackground(this.background, background);
        // The arrow gets the same color as the panel fill, so the two match.
        ivArrowTop.setColorFilter(color);
    }

    public final void applyContentColor(int color) {
        ivExit.setColorFilter(color);
        ivInfo.setColorFilter(color);
        ivSetting.setColorFilter(color);
        ivShare.setColorFilter(color);
        ivReNew.setColorFilter(color);

        tvExit.setTextColor(color);
        tvInfo.setTextColor(color);
        tvSetting.setTextColor(color);
        tvShare.setTextColor(color);
        tvReNew.setTextColor(color);
    }

    @OnClick(R.id.ll_exit)
    public void onExit() {
        dismiss();
        listener.close();
    }

    /**
     * Does the same dismiss and close as onExit.
     */
    @OnClick(R.id.ll_renew)
    public void onReNew() {
        dismiss();
        listener.close();
    }

    /**
     * Unlike exit and renew, the settings, info and share actions call the listener first and
     * dismiss afterwards.
     */
    @OnClick(R.id.ll_setting)
    public void onOpenSetting() {
        listener.openSettings();
        dismiss();
    }

    @OnClick(R.id.ll_info)
    public void onOpenInfo() {
        listener.openDetail();
        dismiss();
    }

    @OnClick(R.id.ll_share)
    public void onOpenShare() {
        listener.shareBook();
        dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        super.showAsDropDown(anchor, xOff, yOff, gravity);

        // Recomputed on each show. A dark theme gives white icons and text over a black-based
        // panel and a light theme gives the reverse; 200 goes to withAlpha here, against 180 in
        // the image popup.
        ReaderSettings settings = ReaderSettings.getInstance();
        boolean isDark = settings.isDarkTheme();
        int mainColor = isDark ? Color.BLACK : Color.WHITE;
        applyContentColor(isDark ? Color.WHITE : Color.BLACK);

        applyBackground(ColorUtils.withAlpha(mainColor, 200));
        // Runs after applyBackground, so the background view already holds the new drawable when
        // BasePopup receives its id.
        setupBackground(R.id.background);
    }
}
