/*
 * A drop-down menu for the EPUB reader with four rows: search, settings, exit and renew. The
 * constructor inflates the layout, binds the views and takes the hosting context as a
 * ReadEventListener. Each row's click handler dismisses the popup and forwards one call to that
 * listener. Every time the popup is shown, it recolours its icons and labels with the configured
 * text colour and its card and arrow with a colour derived from the reader background in
 * NovelConfig.
 */
package com.cyvivia.app.reader.epub.more;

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

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;

import unnamed.BasePopup;
import unnamed.ColorUtils;
import unnamed.NovelConfig;
import unnamed.ReadEventListener;
import unnamed.UiUtils;

public class MorePopupWindow extends BasePopup {
  @BindView(R.id.iv_arrow_top)
  public ImageView ivArrowTop;

  @BindView(R.id.background)
  public LinearLayout background;

  // Search
  @BindView(R.id.ll_search)
  public LinearLayout llSearch;
  @BindView(R.id.iv_search)
  public ImageView ivSearch;
  @BindView(R.id.tv_search)
  public TextView tvSearch;

  // Setting
  @BindView(R.id.ll_setting)
  public LinearLayout llSetting;
  @BindView(R.id.iv_setting)
  public ImageView ivSetting;
  @BindView(R.id.tv_setting)
  public TextView tvSetting;

  // Exit
  @BindView(R.id.ll_exit)
  public LinearLayout llExit;
  @BindView(R.id.iv_exit)
  public ImageView ivExit;
  @BindView(R.id.tv_exit)
  public TextView tvExit;

  // ReNew
  @BindView(R.id.ll_renew)
  public LinearLayout llReNew;
  @BindView(R.id.iv_renew)
  public ImageView ivReNew;
  @BindView(R.id.tv_renew)
  public TextView tvReNew;

  /**
   * The Context passed to the constructor, after the cast; clicks on the rows are forwarded here.
   */
  public ReadEventListener callback;

  public MorePopupWindow(Context context) {
    super(context);
    // The layout is inflated without a parent, and the popup uses WRAP_CONTENT in both dimensions,
    // so it sizes itself to the menu's content.
    View contentView = LayoutInflater.from(context).inflate(R.layout.layout_read_more_epub, null, false);
    setContentView(contentView);
    // Binding must follow setContentView because it reads the views from getContentView.
    ButterKnife.bind(this, getContentView());
    setFocusable(true);
    setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // The window background is transparent, so only the tinted rounded background from the layout
    // is visible around the rows.
    setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    // Throws ClassCastException if the context does not implement ReadEventListener, so the popup
    // can only be created from such a host.
    callback = (ReadEventListener) context;
  }

  /**
   * SRC_ATOP keeps the shape and alpha of bg_round but paints it in the given colour. The arrow
   * gets the same colour so it matches the card.
   */
  public final void tintBackground(int color) {
    Drawable drawable = ContextCompat.getDrawable(getContentView().getContext(), R.drawable.bg_round);
    drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    ViewCompat.setBackground(background, drawable);
    ivArrowTop.setColorFilter(color);
  }

  public final void tintIconsAndText(int textColor) {
    // Icons
    ivExit.setColorFilter(textColor);
    ivSearch.setColorFilter(textColor);
    ivSetting.setColorFilter(textColor);
    ivReNew.setColorFilter(textColor);
    // Text
    tvExit.setTextColor(textColor);
    tvSearch.setTextColor(textColor);
    tvSetting.setTextColor(textColor);
    tvReNew.setTextColor(textColor);
  }

  @Override
  public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
    super.showAsDropDown(anchor, xoff, yoff, gravity);
    // Color.parseColor throws IllegalArgumentException if the configured text colour string is not
    // a valid colour.
    int textColor = Color.parseColor(NovelConfig.getInstance().getTextColor());
    tintIconsAndText(textColor);
    Drawable drawable = UiUtils.loadDrawable(NovelConfig.getInstance().getBackground());
    // The reader background drawable is turned into a bitmap and averaged to a single colour. That
    // colour goes through darken with 0.08 and then withAlpha with 245 out of 255.
    int backgroundColor = ColorUtils.averageColor(ColorUtils.toBitmap(drawable));
    backgroundColor = ColorUtils.withAlpha(ColorUtils.darken(backgroundColor, 0.08), 245);
    tintBackground(backgroundColor);
    // Tinting runs after super.showAsDropDown, so the colours follow the NovelConfig values at the
    // moment of each showing.
    animateView(R.id.background);
  }

  @OnClick(R.id.ll_renew)
  public void onReNew() {
    dismiss();
    callback.resetPresenter();
  }

  @OnClick(R.id.ll_exit)
  public void onExit() {
    dismiss();
    callback.exitReader();
  }

  /**
   * Unlike the other rows, this one calls the listener before dismiss.
   */
  @OnClick(R.id.ll_setting)
  public void onOpenSetting() {
    callback.openSettings();
    dismiss();
  }

  /**
   * The search row forwards closeRightDrawer to the listener.
   */
  @OnClick(R.id.ll_search)
  public void onOpenSearch() {
    callback.closeRightDrawer();
    dismiss();
  }
}
