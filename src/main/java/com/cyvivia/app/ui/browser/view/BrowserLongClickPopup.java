/*
 * Shows a small popup for a long-pressed page element and hands the chosen action to a listener.
 * It offers image actions when an image address is given and link actions when a link address is
 * given. The constructor inflates the layout, binds the annotated fields, hides sections whose
 * input is empty and fills the rest. showAtLocation then adds a staggered entry animation. Each
 * button handler dismisses the popup before calling the listener with the stored image or link
 * address.
 */
package com.cyvivia.app.ui.browser.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;

import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.ImageLoader;
import unnamed.ThemeUtils;

public class BrowserLongClickPopup extends PopupWindow {

  @BindView(R.id.ll_image)
  public LinearLayout llImage;
  @BindView(R.id.btn_copy_image)
  public TextView btnCopyImage;
  @BindView(R.id.btn_search_image)
  public TextView btnSearchImage;
  @BindView(R.id.ll_link)
  public LinearLayout llLink;
  @BindView(R.id.tv_title)
  public TextView tvTitle;
  @BindView(R.id.iv_img)
  public ImageView ivImg;
  @BindView(R.id.tv_url)
  public TextView tvUrl;
  @BindView(R.id.divider_link)
  public View dividerLink;
  @BindView(R.id.btn_open_new_tab)
  public TextView btnOpenNewTab;
  @BindView(R.id.btn_copy_url)
  public TextView btnCopyUrl;
  @BindView(R.id.btn_share_url)
  public TextView btnShareUrl;
  @BindView(R.id.title_view)
  public View titleView;

  /**
   * May be null. Every handler checks it, so in that case a tap only dismisses the popup.
   */
  public final LongClickListener listener;
  public final String url;
  public final String imageUrl;

  public BrowserLongClickPopup(
      Context context,
      String title,
      String url,
      String image,
      LongClickListener listener
  ) {
    super(context);
    this.url = url;
    this.imageUrl = image;
    View content = LayoutInflater.from(context)
        .inflate(R.layout.layout_browser_long_press, null, false);
    setContentView(content);
    // Binding must come before the visibility and data steps below, because those steps use the
    // annotated fields.
    ButterKnife.bind(this, getContentView());
    setFocusable(true);
    setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // A transparent window background lets the rounded background set on the content further down
    // show through.
    setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

    // Visibility
    llImage.setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
    ivImg.setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
    dividerLink.setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
    llLink.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
    titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

    // Data
    if (!TextUtils.isEmpty(title)) tvTitle.setText(title.trim().replace("\n", " "));
    this.listener = listener;
    if (!TextUtils.isEmpty(image)) {
      ImageLoader.loadCover(context, image, ivImg);
    }
    tvUrl.setText(url);

    // Theme
    content.setBackground(DrawableUtils.createRoundedBackground(
        ThemeUtils.resolveThemeColor(R.attr.colorBackgroundPrimary),
        ThemeUtils.resolveThemeColor(R.attr.colorBackgroundLight),
        DisplayUtils.dpToPx(1.0F), DisplayUtils.dpToPx(6.0F)
    ));
  }

  public void applyEntryAnimation(ViewGroup viewGroup) {
    // The animation is set only when there are fewer than 10 children. Each child starts 0.3 of
    // the animation's length after the one before it.
    if (viewGroup.getChildCount() < 10) {
      LayoutAnimationController controller =
          new LayoutAnimationController(
              AnimationUtils.loadAnimation(
                  (viewGroup).getContext(), R.anim.translate_from_top
              ), 0.3f
          );
      (viewGroup).setLayoutAnimation(controller);
    }
  }

  @Override
  public void showAtLocation(View parent, int gravity, int x, int y) {
    super.showAtLocation(parent, gravity, x, y);
    // The animation is attached to the content view only after the window has been shown.
    applyEntryAnimation((ViewGroup) getContentView());
  }

  @OnClick(R.id.btn_copy_image)
  public void onCopyImage() {
    // Every handler dismisses first and then calls the listener, so the popup is already closing
    // when the listener acts.
    dismiss();
    if (listener != null) listener.copyImage(imageUrl);
  }

  @OnClick(R.id.btn_search_image)
  public void onSearchImage() {
    dismiss();
    if (listener != null) listener.searchImage(imageUrl);
  }

  @OnClick(R.id.btn_open_new_tab)
  public void onOpenNewTab() {
    dismiss();
    if (listener != null) listener.openInNewTab(url);
  }

  @OnClick(R.id.btn_copy_url)
  public void onCopyUrl() {
    dismiss();
    if (listener != null) listener.copyUrl(url);
  }

  @OnClick(R.id.btn_share_url)
  public void onShareUrl() {
    dismiss();
    if (listener != null) listener.shareUrl(url);
  }

  /**
   * The two image actions receive the image address, and the three link actions receive the link
   * address.
   */
  public interface LongClickListener {

    void copyImage(String url);

    void searchImage(String url);

    void openInNewTab(String url);

    void copyUrl(String url);

    void shareUrl(String url);
  }
}
