/*
 * Binds MorePopupWindow's arrow, background and five menu rows, with their icons and labels, to
 * views in its inflated layout, failing at once if an id is missing or has the wrong type. Each of
 * the five rows gets a DebouncingOnClickListener that calls the matching handler on target. Each
 * row view is also stored in its own field so that unbind can detach it later. unbind nulls every
 * field it assigned and the stored rows, and throws if called a second time.
 */
package com.cyvivia.app.reader.comic.views.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class MorePopupWindow_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks this binding as already released.
   */
  public MorePopupWindow target;

  /**
   * Each of these five fields holds a clickable row only between construction and unbind.
   */
  public View settingView;
  public View infoView;
  public View shareView;
  public View exitView;
  public View renewView;

  @UiThread
  public MorePopupWindow_ViewBinding(final MorePopupWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds the id and checks that the view is the expected class, so
    // a layout with a different widget type fails here rather than at first use.
    target.ivArrowTop = Utils.findRequiredViewAsType(source, R.id.iv_arrow_top, "field 'ivArrowTop'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
      // One local variable is reused for each clickable row: the row is looked up once, cast to
      // the field type, stored for unbind and given its click listener.
      View view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onOpenSetting'");
      target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
      settingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onOpenSetting();
        }
      });
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
      view = Utils.findRequiredView(source, R.id.ll_info, "field 'llInfo' and method 'onOpenInfo'");
      target.llInfo = Utils.castView(view, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
      infoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onOpenInfo();
        }
      });
    target.ivInfo = Utils.findRequiredViewAsType(source, R.id.iv_info, "field 'ivInfo'", ImageView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
      view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onOpenShare'");
      target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
      shareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onOpenShare();
        }
      });
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
      view = Utils.findRequiredView(source, R.id.ll_exit, "field 'llExit' and method 'onExit'");
      target.llExit = Utils.castView(view, R.id.ll_exit, "field 'llExit'", LinearLayout.class);
      exitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onExit();
        }
      });
    target.ivExit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'ivExit'", ImageView.class);
    target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
      // The renew row is wired here even though the popup constructor hides it, because
      // ButterKnife.bind runs before that setVisibility call.
      view = Utils.findRequiredView(source, R.id.ll_renew, "field 'llReNew' and method 'onReNew'");
      target.llReNew = Utils.castView(view, R.id.ll_renew, "field 'llReNew'", LinearLayout.class);
      renewView = view;
      // DebouncingOnClickListener ignores a second click that arrives before it resets, so a quick
      // double tap does not run the handler twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onReNew();
        }
      });
    target.ivReNew = Utils.findRequiredViewAsType(source, R.id.iv_renew, "field 'ivReNew'", ImageView.class);
    target.tvReNew = Utils.findRequiredViewAsType(source, R.id.tv_renew, "field 'tvReNew'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MorePopupWindow target = this.target;
    // A second unbind fails at once instead of touching a binding that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivArrowTop = null;
    target.background = null;
    target.llSetting = null;
    target.ivSetting = null;
    target.tvSetting = null;
    target.llInfo = null;
    target.ivInfo = null;
    target.tvInfo = null;
    target.llShare = null;
    target.ivShare = null;
    target.tvShare = null;
    target.llExit = null;
    target.ivExit = null;
    target.tvExit = null;
    target.llReNew = null;
    target.ivReNew = null;
    target.tvReNew = null;

      // Clearing the click listeners drops the anonymous listeners, each of which holds target, so
      // the views no longer keep the popup reachable.
      settingView.setOnClickListener(null);
      settingView = null;
      infoView.setOnClickListener(null);
      infoView = null;
      shareView.setOnClickListener(null);
      shareView = null;
      exitView.setOnClickListener(null);
      exitView = null;
      renewView.setOnClickListener(null);
      renewView = null;
  }
}
