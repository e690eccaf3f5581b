/*
 * Shows the reader's overflow menu as a drop-down popup. Each row forwards its tap to the
 * ReaderHost taken from the constructing Context and dismisses the popup. The constructor inflates
 * the layout and lets ButterKnife fill the @BindView fields and wire the @OnClick methods, so
 * those fields can be used only after bind returns. Each time the popup is shown it recolours
 * itself: icons and labels take the configured text colour, and the panel is tinted from the
 * average colour of the configured reader background. The name-chapter checkbox is stored as the
 * inverse of the flag that the host receives.
 */
package com.cyvivia.app.reader.chinese.views.more;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.SmoothCheckBox;

import unnamed.BasePopup;
import unnamed.ColorUtils;
import unnamed.NovelConfig;
import unnamed.ReaderHost;
import unnamed.UiUtils;

public class MorePopupWindow extends BasePopup {

    @BindView(R.id.iv_arrow_top) public ImageView ivArrowTop;
    @BindView(R.id.background) public LinearLayout background;

    @BindView(R.id.ll_search) public LinearLayout llSearch;
    @BindView(R.id.iv_search) public ImageView ivSearch;
    @BindView(R.id.ll_setting) public LinearLayout llSetting;
    @BindView(R.id.iv_setting) public ImageView ivSetting;
    @BindView(R.id.tv_setting) public TextView tvSetting;
    @BindView(R.id.ll_info) public LinearLayout llInfo;
    @BindView(R.id.iv_info) public ImageView ivInfo;
    @BindView(R.id.ll_share) public LinearLayout llShare;
    @BindView(R.id.iv_share) public ImageView ivShare;
    @BindView(R.id.ll_exit) public LinearLayout llExit;
    @BindView(R.id.iv_exit) public ImageView ivExit;
    @BindView(R.id.tv_exit) public TextView tvExit;
    @BindView(R.id.ll_renew) public LinearLayout llReNew;
    @BindView(R.id.iv_renew) public ImageView ivReNew;
    @BindView(R.id.ll_dictionary) public LinearLayout llDictionary;
    @BindView(R.id.iv_dictionary) public ImageView ivDictionary;
    @BindView(R.id.tv_dictionary) public TextView tvDictionary;
    @BindView(R.id.cb_name_chap) public SmoothCheckBox cbNameChap;
    @BindView(R.id.tv_name_chap) public TextView tvNameChap;
    @BindView(R.id.tv_search) public TextView tvSearch;
    @BindView(R.id.tv_info) public TextView tvInfo;
    @BindView(R.id.tv_share) public TextView tvShare;
    @BindView(R.id.tv_renew) public TextView tvReNew;

    /**
     * This is cast from the constructor's Context, so the popup must be built with a Context that
     * implements ReaderHost, or the cast throws ClassCastException.
     */
    public ReaderHost host;

    public MorePopupWindow(Context context, boolean isNameChecked) {
        super(context);

        setContentView(LayoutInflater.from(context).inflate(R.layout.layout_read_chinese_more, null, false));
        // Binding must come after setContentView because it searches getContentView() for every
        // bound id, and the fields above stay null until it returns.
        ButterKnife.bind(this, getContentView());
        setFocusable(true);
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        host = (ReaderHost) context;
        // The box shows the inverse of isNameChecked, so passing true leaves it unchecked. It is
        // set before the listener is attached, so this initial state never calls setShowNameChap.
        cbNameChap.setChecked(!isNameChecked);
        cbNameChap.setOnCheckedChangeListener(this::onNameChapChecked);
    }

    /**
     * This undoes the constructor's inversion: checking the box (b = true) sends false to
     * setShowNameChap, and unchecking it sends true.
     */
    private void onNameChapChecked(SmoothCheckBox smoothCheckBox, boolean b) {
        host.setShowNameChap(!b);
    }

    /**
     * One colour tints the panel, the arrow and the checkbox's unchecked colour. SRC_ATOP keeps
     * the drawable's own alpha, so bg_round keeps its outline and only its colour changes.
     */
    public final void applyBackgroundTint(int color) {
        Drawable drawable = getContentView().getResources().getDrawable(R.drawable.bg_round);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        ViewCompat.setBackground(background, drawable);
        ivArrowTop.setColorFilter(color);
        cbNameChap.setUnCheckedColor(color);
    }

    /**
     * One colour goes to every icon and label in the menu, plus the checkbox's checked and floor
     * colours. A row added to the layout needs its views listed here to follow the reader's text
     * colour.
     */
    public final void applyForegroundColor(int color) {
        ivExit.setColorFilter(color);
        ivInfo.setColorFilter(color);
        ivSearch.setColorFilter(color);
        ivSetting.setColorFilter(color);
        ivShare.setColorFilter(color);
        ivReNew.setColorFilter(color);
        ivDictionary.setColorFilter(color);
        cbNameChap.setCheckedColor(color);
        cbNameChap.setFloorColor(color);

        tvExit.setTextColor(color);
        tvSetting.setTextColor(color);
        tvDictionary.setTextColor(color);
        tvNameChap.setTextColor(color);
        tvSearch.setTextColor(color);
        tvInfo.setTextColor(color);
        tvShare.setTextColor(color);
        tvReNew.setTextColor(color);
    }

    /**
     * The row container has no bound field, only this handler, so a tap anywhere on the row
     * toggles the box.
     */
    @OnClick(R.id.ll_name_chap)
    public void onChangeNameChap() {
        cbNameChap.toggle(true);
    }

    @OnClick(R.id.ll_dictionary)
    public void onOpenDictionary() {
        // This handler dismisses before calling the host, as onReNew and onExit do. Search,
        // settings, info and share call the host first and dismiss afterwards.
        dismiss();
        host.openDictionary();
    }

    @OnClick(R.id.ll_search)
    public void onOpenSearch() {
        host.closeRightDrawer();
        dismiss();
    }

    @OnClick(R.id.ll_setting)
    public void onOpenSetting() {
        host.openSettings();
        dismiss();
    }

    @OnClick(R.id.ll_info)
    public void onOpenInfo() {
        host.hidePanels();
        dismiss();
    }

    @OnClick(R.id.ll_renew)
    public void onReNew() {
        dismiss();
        host.resetPresenter();
    }

    @OnClick(R.id.ll_exit)
    public void onExit() {
        dismiss();
        host.exitReader();
    }

    @OnClick(R.id.ll_share)
    public void onOpenShare() {
        host.shareText();
        dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        super.showAsDropDown(anchor, xOff, yOff, gravity);

        // Color.parseColor throws IllegalArgumentException if the configured text colour string is
        // not a recognised colour.
        applyForegroundColor(Color.parseColor(NovelConfig.getInstance().getTextColor()));

        // Tint the popup with a slightly darkened average color of the reader background
        Drawable newDrawable = UiUtils.loadDrawable(NovelConfig.getInstance().getBackground());
        Bitmap bitmap = ColorUtils.toBitmap(newDrawable);
        int averageColor = ColorUtils.averageColor(bitmap);
        int newColor = ColorUtils.darken(averageColor, 0.08);

        applyBackgroundTint(ColorUtils.withAlpha(newColor, 245));
        // The id given here is the same LinearLayout that applyBackgroundTint has just repainted.
        setupBackground(R.id.background);
    }
}
