/*
 * Connects the inflated layout_read_more views to MorePopupWindow. The constructor looks up each
 * id and stores the view in the matching public field. For the six action rows and the name-chap
 * row, it installs a click listener that calls the popup's handler. ButterKnife.bind in the
 * popup's constructor creates this object, and unbind reverses it by clearing the popup's fields
 * and detaching every listener. The seven View fields here let unbind reach the clickable views
 * after the popup's own references are cleared, including the name-chap row, which has no popup
 * field.
 */
package com.cyvivia.app.reader.core.views.more;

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
import com.cyvivia.app.widget.SmoothCheckBox;

public class MorePopupWindow_ViewBinding implements Unbinder {

  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  public MorePopupWindow target;

  public View searchView;

  public View settingView;

  public View infoView;

  public View shareView;

  public View exitView;

  public View renewView;

  public View nameChapView;

  @UiThread
  public MorePopupWindow_ViewBinding(MorePopupWindow target, View view) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type. A layout edit that drops or retypes any of these views
    // therefore fails at bind time, not with a later NullPointerException.
    target.ivArrowTop = Utils.findRequiredViewAsType(view, R.id.iv_arrow_top, "field 'ivArrowTop'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(view, R.id.background, "field 'background'", LinearLayout.class);

    // One view serves as both the llSearch field and the click source. It is found once and then
    // cast, so the error description covers both uses.
    View view1 = Utils.findRequiredView(view, R.id.ll_search, "field 'llSearch' and method 'onOpenSearch'");
    target.llSearch = Utils.castView(view1, R.id.ll_search, "field 'llSearch'", LinearLayout.class);

    this.searchView = view1;
    // DebouncingOnClickListener drops further clicks until the main thread's next loop pass, so a
    // fast double tap calls onOpenSearch once. The block is shared by all such listeners, so a tap
    // on one row also ignores a tap on another row in the same pass.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenSearch();
      }
    });
    target.ivSearch = Utils.findRequiredViewAsType(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);

    // Same find, cast, remember and listen pattern as the search row; settingView keeps the view
    // for unbind.
    View view2 = Utils.findRequiredView(view, R.id.ll_setting, "field 'llSetting' and method 'onOpenSetting'");
    target.llSetting = Utils.castView(view2, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);

    this.settingView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenSetting();
      }
    });
    target.ivSetting = Utils.findRequiredViewAsType(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.tvSetting = Utils.findRequiredViewAsType(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);

    View view3 = Utils.findRequiredView(view, R.id.ll_info, "field 'llInfo' and method 'onOpenInfo'");
    target.llInfo = Utils.castView(view3, R.id.ll_info, "field 'llInfo'", LinearLayout.class);

    this.infoView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenInfo();
      }
    });
    target.ivInfo = Utils.findRequiredViewAsType(view, R.id.iv_info, "field 'ivInfo'", ImageView.class);

    View view4 = Utils.findRequiredView(view, R.id.ll_share, "field 'llShare' and method 'onOpenShare'");
    target.llShare = Utils.castView(view4, R.id.ll_share, "field 'llShare'", LinearLayout.class);

    this.shareView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenShare();
      }
    });
    target.ivShare = Utils.findRequiredViewAsType(view, R.id.iv_share, "field 'ivShare'", ImageView.class);

    View view5 = Utils.findRequiredView(view, R.id.ll_exit, "field 'llExit' and method 'onExit'");
    target.llExit = Utils.castView(view5, R.id.ll_exit, "field 'llExit'", LinearLayout.class);

    this.exitView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExit();
      }
    });
    target.ivExit = Utils.findRequiredViewAsType(view, R.id.iv_exit, "field 'ivExit'", ImageView.class);
    target.tvExit = Utils.findRequiredViewAsType(view, R.id.tv_exit, "field 'tvExit'", TextView.class);

    View view6 = Utils.findRequiredView(view, R.id.ll_renew, "field 'llReNew' and method 'onReNew'");
    target.llReNew = Utils.castView(view6, R.id.ll_renew, "field 'llReNew'", LinearLayout.class);

    this.renewView = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReNew();
      }
    });
    target.ivReNew = Utils.findRequiredViewAsType(view, R.id.iv_renew, "field 'ivReNew'", ImageView.class);
    target.cbNameChap = Utils.findRequiredViewAsType(view, R.id.cb_name_chap, "field 'cbNameChap'", SmoothCheckBox.class);
    target.tvNameChap = Utils.findRequiredViewAsType(view, R.id.tv_name_chap, "field 'tvNameChap'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(view, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvReNew = Utils.findRequiredViewAsType(view, R.id.tv_renew, "field 'tvReNew'", TextView.class);
    // The divider is only recolored, so it is found as a plain View with no type check.
    target.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");

    // This row is bound only for its click. The popup keeps no field for it, so nameChapView is
    // the only handle unbind has to detach it.
    this.nameChapView = Utils.findRequiredView(view, R.id.ll_name_chap, "method 'onChangeNameChap'");
    this.nameChapView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeNameChap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is nulled, so the rest of the method can still clear
    // the popup's fields; a second unbind sees null and throws.
    MorePopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.ivArrowTop = null;
    target.background = null;
    target.llSearch = null;
    target.ivSearch = null;
    target.llSetting = null;
    target.ivSetting = null;
    target.tvSetting = null;
    target.llInfo = null;
    target.ivInfo = null;
    target.llShare = null;
    target.ivShare = null;
    target.llExit = null;
    target.ivExit = null;
    target.tvExit = null;
    target.llReNew = null;
    target.ivReNew = null;
    target.cbNameChap = null;
    target.tvNameChap = null;
    target.tvSearch = null;
    target.tvInfo = null;
    target.tvShare = null;
    target.tvReNew = null;
    target.divider = null;

    // Each listener is an anonymous class holding the popup, so detaching them stops the views
    // from keeping the popup reachable; the View fields are then nulled too.
    this.searchView.setOnClickListener(null);
    this.searchView = null;
    this.settingView.setOnClickListener(null);
    this.settingView = null;
    this.infoView.setOnClickListener(null);
    this.infoView = null;
    this.shareView.setOnClickListener(null);
    this.shareView = null;
    this.exitView.setOnClickListener(null);
    this.exitView = null;
    this.renewView.setOnClickListener(null);
    this.renewView = null;
    this.nameChapView.setOnClickListener(null);
    this.nameChapView = null;
  }
}
