/*
 * Builds a drop-down reader menu from layout_read_more, with rows for search, settings, info,
 * share, exit and renew, plus a checkbox for the name-chap display. The constructor inflates the
 * layout and lets ButterKnife fill the annotated fields and click handlers through
 * MorePopupWindow_ViewBinding. It keeps the Context as the ReadEventListener that every row
 * reports to. Each row's tap handler forwards one request to that host and dismisses the popup,
 * except the name-chap row, which only flips the checkbox. Colors are reapplied on every
 * showAsDropDown from NovelConfig, so the menu follows the current text color and reading
 * background.
 */
package com.cyvivia.app.reader.core.views.more;

import android.content.Context;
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

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.SmoothCheckBox;

import unnamed.BasePopup;
import unnamed.ReaderColorUtils;
import androidx.core.content.ContextCompat;
import unnamed.NovelConfig;
import unnamed.ReadEventListener;
import unnamed.UiUtils;

public class MorePopupWindow extends BasePopup {

  /**
   * Set once in the constructor from the Context; every row action and the checkbox listener call
   * through it.
   */
  public ReadEventListener host;

  @BindView(R.id.iv_arrow_top)
  public ImageView ivArrowTop;

  @BindView(R.id.background)
  public LinearLayout background;

  @BindView(R.id.ll_search)
  public LinearLayout llSearch;
  @BindView(R.id.iv_search)
  public ImageView ivSearch;

  @BindView(R.id.ll_setting)
  public LinearLayout llSetting;
  @BindView(R.id.iv_setting)
  public ImageView ivSetting;

  @BindView(R.id.ll_info)
  public LinearLayout llInfo;
  @BindView(R.id.iv_info)
  public ImageView ivInfo;

  @BindView(R.id.ll_share)
  public LinearLayout llShare;
  @BindView(R.id.iv_share)
  public ImageView ivShare;

  @BindView(R.id.ll_exit)
  public LinearLayout llExit;
  @BindView(R.id.iv_exit)
  public ImageView ivExit;

  @BindView(R.id.tv_exit)
  public TextView tvExit;
  @BindView(R.id.tv_setting)
  public TextView tvSetting;
  @BindView(R.id.tv_search)
  public TextView tvSearch;
  @BindView(R.id.tv_info)
  public TextView tvInfo;
  @BindView(R.id.tv_share)
  public TextView tvShare;
  @BindView(R.id.tv_renew)
  public TextView tvReNew;

  @BindView(R.id.ll_renew)
  public LinearLayout llReNew;
  @BindView(R.id.iv_renew)
  public ImageView ivReNew;

  @BindView(R.id.cb_name_chap)
  public SmoothCheckBox cbNameChap;
  @BindView(R.id.tv_name_chap)
  public TextView tvNameChap;
  @BindView(R.id.divider)
  public View divider;


  public MorePopupWindow(Context context, boolean isShowNameChap) {
    super(context);
    // Inflated with a null parent, so the root's layout attributes are not applied from a parent;
    // the popup size comes from the WRAP_CONTENT settings below instead.
    View view = LayoutInflater.from(context).inflate(R.layout.layout_read_more, null, false);
    setContentView(view);
    // Must follow setContentView, because the binding looks up every id inside getContentView(); a
    // missing id makes the bind fail.
    ButterKnife.bind(this, getContentView());
    setFocusable(true);
    setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    // A transparent window background leaves the rounded card painted in applyBackgroundColor as
    // the only visible backdrop.
    setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    // The Context must implement ReadEventListener; any other Context makes this cast throw
    // ClassCastException.
    host = (ReadEventListener) context;
    // The box is inverted relative to the flag, so checked means the name-chap display is off. For
    // isShowNameChap true the box starts unchecked, and onNameChapChecked sends !b back, so a box
    // becoming checked calls setShowNameChap(false). The state is set before the listener is
    // attached, so the initial value is not echoed to the host.
    cbNameChap.setChecked(!isShowNameChap);
    cbNameChap.setOnCheckedChangeListener(this::onNameChapChecked);
  }

  private void onNameChapChecked(SmoothCheckBox smoothCheckBox, boolean b) {
    host.setShowNameChap(!b);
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

  @OnClick(R.id.ll_share)
  public void onOpenShare() {
    host.shareText();
    dismiss();
  }

  @OnClick(R.id.ll_exit)
  public void onExit() {
    // Exit and renew dismiss first and then call the host, the reverse of the other rows, so the
    // popup is already closed when exitReader or resetPresenter runs.
    dismiss();
    host.exitReader();
  }

  @OnClick(R.id.ll_renew)
  public void onReNew() {
    dismiss();
    host.resetPresenter();
  }

  @OnClick(R.id.ll_name_chap)
  public void onChangeNameChap() {
    // The host is not called here. The setting reaches it only through the checkbox listener set
    // in the constructor, which also inverts the value.
    cbNameChap.toggle(true);
  }

  /**
   * Gives all icons, labels and the checkbox's checked and floor colors one color; showAsDropDown
   * passes the parsed NovelConfig text color.
   */
  public final void applyIconAndTextColor(@ColorInt int textColor) {
    ivExit.setColorFilter(textColor);
    ivInfo.setColorFilter(textColor);
    ivSearch.setColorFilter(textColor);
    ivSetting.setColorFilter(textColor);
    ivShare.setColorFilter(textColor);
    ivReNew.setColorFilter(textColor);
    cbNameChap.setCheckedColor(textColor);
    cbNameChap.setFloorColor(textColor);
    tvExit.setTextColor(textColor);
    tvSetting.setTextColor(textColor);
    tvSearch.setTextColor(textColor);
    tvInfo.setTextColor(textColor);
    tvShare.setTextColor(textColor);
    tvReNew.setTextColor(textColor);
    tvNameChap.setTextColor(textColor);
  }

  public final void applyBackgroundColor(@ColorInt int backgroundColor) {
    // bg_round is fetched from resources on each call and tinted with SRC_ATOP. That mode paints
    // the color only where the drawable already has pixels, so the rounded shape is kept while its
    // fill becomes the given color.
    Drawable bgMore = ContextCompat.getDrawable(getContentView().getContext(), R.drawable.bg_round);
    bgMore.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP);
    ViewCompat.setBackground(background, bgMore);
    // The arrow takes the card color so the two read as one shape. The unchecked box also takes
    // it, and the divider gets the color adjusted by 0.1.
    ivArrowTop.setColorFilter(backgroundColor);
    cbNameChap.setUnCheckedColor(backgroundColor);
    divider.setBackgroundColor(ReaderColorUtils.adjustColor(backgroundColor, 0.1));
  }

  @Override
  public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
    // Colors are applied after the window is shown, on every show, so config changes made since
    // the last show are picked up. Color.parseColor throws IllegalArgumentException if the stored
    // text color string cannot be parsed.
    super.showAsDropDown(anchor, xOff, yOff, gravity);
    int color = Color.parseColor(NovelConfig.getInstance().getTextColor());
    applyIconAndTextColor(color);

    // popup background is derived from the reading background
    int background = ReaderColorUtils.getDominantColor(
            UiUtils.loadDrawable(NovelConfig.getInstance().getBackground())
    );

    // The page colour shaded a little, so the menu's words in the text colour stay readable.
    background = ReaderColorUtils.adjustColor(background, 0.08);
    background = ReaderColorUtils.setAlpha(background, 245);
    applyBackgroundColor(background);
    // The animation targets the card, after its colors are set.
    animateView(R.id.background);
  }
}
