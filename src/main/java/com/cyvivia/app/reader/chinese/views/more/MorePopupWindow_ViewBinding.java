/*
 * Connects a MorePopupWindow to the views of its inflated layout in ButterKnife's generated form.
 * The constructor looks up each id under source, stores it in the matching public field of target,
 * and gives each clickable row a listener that calls the matching handler. ButterKnife.bind in
 * MorePopupWindow's constructor creates this object, so every field is filled before that
 * constructor goes on. The eight view* fields keep the clickable rows so that unbind can detach
 * their listeners; unbind clears everything and can run only once.
 */
package com.cyvivia.app.reader.chinese.views.more;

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
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  public MorePopupWindow target;

  /**
   * Each view* field holds the same object as the matching target field, kept here so unbind can
   * still reach it after clearing the target's fields.
   */
  public View viewSearch;

  public View viewSetting;

  public View viewInfo;

  public View viewShare;

  public View viewExit;

  public View viewReNew;

  public View viewDictionary;

  /**
   * ll_name_chap has no field on the target, so this is the only reference to that row.
   */
  public View viewNameChap;

  @UiThread
  public MorePopupWindow_ViewBinding(final MorePopupWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field in its message, if the
    // id is missing or has the wrong type. A layout edit that drops or renames a bound id
    // therefore fails here when the popup is built, not later.
    target.ivArrowTop = Utils.findRequiredViewAsType(source, R.id.iv_arrow_top, "field 'ivArrowTop'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
    View view;
    // A row that has both a field and a handler is looked up once and kept in view for the
    // listener, then cast. Its description names both the field and the method, so a lookup error
    // points at both.
    target.llSearch = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onOpenSearch'"), R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    viewSearch = view;
    // DebouncingOnClickListener drops further clicks until its reset runs after a click, so a
    // quick double tap calls onOpenSearch once. The anonymous listener keeps a reference to
    // target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenSearch();
      }
    });
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llSetting = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onOpenSetting'"), R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenSetting();
      }
    });
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    target.llInfo = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_info, "field 'llInfo' and method 'onOpenInfo'"), R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    viewInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenInfo();
      }
    });
    target.ivInfo = Utils.findRequiredViewAsType(source, R.id.iv_info, "field 'ivInfo'", ImageView.class);
    target.llShare = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onOpenShare'"), R.id.ll_share, "field 'llShare'", LinearLayout.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenShare();
      }
    });
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.llExit = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_exit, "field 'llExit' and method 'onExit'"), R.id.ll_exit, "field 'llExit'", LinearLayout.class);
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExit();
      }
    });
    target.ivExit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'ivExit'", ImageView.class);
    target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
    target.llReNew = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_renew, "field 'llReNew' and method 'onReNew'"), R.id.ll_renew, "field 'llReNew'", LinearLayout.class);
    viewReNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReNew();
      }
    });
    target.ivReNew = Utils.findRequiredViewAsType(source, R.id.iv_renew, "field 'ivReNew'", ImageView.class);
    target.llDictionary = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_dictionary, "field 'llDictionary' and method 'onOpenDictionary'"), R.id.ll_dictionary, "field 'llDictionary'", LinearLayout.class);
    viewDictionary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenDictionary();
      }
    });
    target.ivDictionary = Utils.findRequiredViewAsType(source, R.id.iv_dictionary, "field 'ivDictionary'", ImageView.class);
    target.tvDictionary = Utils.findRequiredViewAsType(source, R.id.tv_dictionary, "field 'tvDictionary'", TextView.class);
    target.cbNameChap = Utils.findRequiredViewAsType(source, R.id.cb_name_chap, "field 'cbNameChap'", SmoothCheckBox.class);
    target.tvNameChap = Utils.findRequiredViewAsType(source, R.id.tv_name_chap, "field 'tvNameChap'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvReNew = Utils.findRequiredViewAsType(source, R.id.tv_renew, "field 'tvReNew'", TextView.class);
    // The description names only the method because no field receives this view.
    viewNameChap = Utils.findRequiredView(source, R.id.ll_name_chap, "method 'onChangeNameChap'");
    viewNameChap.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeNameChap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before nulling the field lets the rest of the method still clear
    // the popup's fields. A second call finds null and throws.
    MorePopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the popup's references to the layout's views.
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
    target.llDictionary = null;
    target.ivDictionary = null;
    target.tvDictionary = null;
    target.cbNameChap = null;
    target.tvNameChap = null;
    target.tvSearch = null;
    target.tvInfo = null;
    target.tvShare = null;
    target.tvReNew = null;

    // Removing each listener breaks the path from the view back to target through the anonymous
    // listener. Nulling the view* fields drops this object's hold on the views. A listener added
    // in the constructor needs matching lines here.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewInfo.setOnClickListener(null);
    viewInfo = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewReNew.setOnClickListener(null);
    viewReNew = null;
    viewDictionary.setOnClickListener(null);
    viewDictionary = null;
    viewNameChap.setOnClickListener(null);
    viewNameChap = null;
  }
}
