/*
 * Shows the browser's overflow menu as a popup and forwards each tap to a listener after
 * dismissing. The menu covers navigation, a new tab, home, history, user agent switching and exit.
 * The constructor inflates and binds the layout, styles the root, and sets the user agent entry
 * from the current browser configuration. showAtLocation then adds a staggered entry animation to
 * the root.
 */
package com.cyvivia.app.ui.browser.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;

import unnamed.BrowserConfig;
import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.ThemeUtils;

public class BrowserMenuPopup extends PopupWindow {

  @BindView(R.id.root)
  public LinearLayout root;
  @BindView(R.id.iv_user_agent)
  public ImageView ivUserAgent;
  @BindView(R.id.tv_user_agent)
  public TextView tvUserAgent;
  /**
   * Not final and may be null. Handlers read it at tap time, so a null listener means a tap only
   * dismisses the popup.
   */
  public MenuListener listener;

  public BrowserMenuPopup(@NonNull Context context, MenuListener listener) {
    super(context);
    this.listener = listener;
    View content = LayoutInflater.from(context)
        .inflate(R.layout.dialog_browser_menu, null, false);
    setContentView(content);
    // The fields used below are set only once this bind call returns.
    ButterKnife.bind(this, getContentView());
    setFocusable(true);
    setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

    root.setBackground(DrawableUtils.createRoundedBackground(
        ThemeUtils.resolveThemeColor(R.attr.colorBackgroundPrimary),
        ThemeUtils.resolveThemeColor(R.attr.colorBackgroundLight),
        DisplayUtils.dpToPx(1.0F), DisplayUtils.dpToPx(6.0F)
    ));
    // The entry offers the opposite of the current mode. With the mobile user agent on, it shows
    // the PC label and computer icon; otherwise it shows the mobile label and icon. The text is
    // fixed at construction, so a popup built before a switch keeps the earlier label.
    boolean isMobile = BrowserConfig.getInstance().isMobileUserAgent();
    tvUserAgent.setText(isMobile ? R.string.user_agent_pc : R.string.user_agent_mobile);
    ivUserAgent.setImageResource(isMobile ? R.drawable.ic_computer : R.drawable.ic_mobile);
  }

  public void applyEntryAnimation(ViewGroup viewGroup) {
    // The animation is set only when there are fewer than 10 children. Each child starts 0.1 of
    // the animation's length after the previous one, a quicker stagger than the long-press popup's
    // 0.3.
    if (viewGroup.getChildCount() < 10) {
      LayoutAnimationController controller =
          new LayoutAnimationController(
              AnimationUtils.loadAnimation(
                  (viewGroup).getContext(), R.anim.translate_from_top
              ), 0.1f
          );
      (viewGroup).setLayoutAnimation(controller);
    }
  }

  @Override
  public void showAtLocation(View parent, int gravity, int x, int y) {
    super.showAtLocation(parent, gravity, x, y);
    applyEntryAnimation(root);
  }

  @OnClick(R.id.btn_exit)
  public void onExit() {
    // Every handler dismisses first and then calls the listener, so the menu is already closing
    // when the chosen action runs.
    dismiss();
    if (listener != null) listener.exit();
  }

  @OnClick(R.id.btn_prev)
  public void onBack() {
    dismiss();
    if (listener != null) listener.back();
  }

  @OnClick(R.id.btn_refresh)
  public void onRefresh() {
    dismiss();
    if (listener != null) listener.onRefresh();
  }

  @OnClick(R.id.btn_forward)
  public void onForward() {
    dismiss();
    if (listener != null) listener.forward();
  }

  @OnClick(R.id.btn_open_new_tab)
  public void onNewTab() {
    dismiss();
    if (listener != null) listener.newTab();
  }

  @OnClick(R.id.btn_home)
  public void onGoHome() {
    dismiss();
    if (listener != null) listener.goHome();
  }

  @OnClick(R.id.btn_change_user_agent)
  public void onChangeUserAgent() {
    dismiss();
    if (listener != null) listener.changeUserAgent();
  }

  @OnClick(R.id.btn_history)
  public void onShowHistory() {
    dismiss();
    if (listener != null) listener.showHistory();
  }

  public interface MenuListener {

    void exit();

    void back();

    void onRefresh();

    void forward();

    void newTab();

    void goHome();

    void changeUserAgent();

    void showHistory();
  }
}
