/*
 * Connects MorePopupWindow's view fields and click handlers to views under the given root, and
 * reverses this in unbind. Each clickable row is found once and cast into its popup field where
 * one exists. The row is also kept in a field here and given a DebouncingOnClickListener that
 * calls the matching popup method. unbind nulls the target first, so a second call throws, and
 * then clears every popup field and detaches every row listener.
 */
package com.cyvivia.app.reader.text.chinese.views.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.widget.SmoothCheckBox;

public class MorePopupWindow_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled in unbind; a null value is how a repeated unbind is
   * detected.
   */
  public MorePopupWindow target;

  /**
   * The row fields exist so unbind can remove the click listeners. They hold the same views as the
   * popup's ll fields, and are the only reference to the name-chapter and migrate rows.
   */
  public View searchItem;

  public View settingItem;

  public View infoItem;

  public View shareItem;

  public View exitItem;

  public View renewItem;

  public View dictionaryItem;

  public View nameAnalyzerItem;

  public View nameChapItem;

  public View migrateItem;

  @UiThread
  public MorePopupWindow_ViewBinding(final MorePopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The string
    // names the field in that error message.
    target.ivArrowTop = Utils.findRequiredViewAsType(source, com.cyvivia.app.R.id.iv_arrow_top, "field 'ivArrowTop'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, com.cyvivia.app.R.id.background, "field 'background'", LinearLayout.class);
    // The row is looked up as a plain View so that one lookup serves both the click listener and
    // the llSearch field, after castView checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, com.cyvivia.app.R.id.ll_search, "field 'llSearch' and method 'onOpenSearch'");
    target.llSearch = Utils.castView(view, com.cyvivia.app.R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    searchItem = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap calls onOpenSearch once. Every row below uses the same wrapper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenSearch();
      }
    });
    // Icon and label fields get no listeners and are bound by type only.
    target.ivSearch = Utils.findRequiredViewAsType(source, com.cyvivia.app.R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view = Utils.findRequiredView(source, com.cyvivia.app.R.id.ll_setting, "field 'llSetting' and method 'onOpenSetting'");
    target.llSetting = Utils.castView(view, com.cyvivia.app.R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    settingItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenSetting();
      }
    });
    target.ivSetting = Utils.findRequiredViewAsType(source, com.cyvivia.app.R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, com.cyvivia.app.R.id.tv_setting, "field 'tvSetting'", TextView.class);
    view = Utils.findRequiredView(source, com.cyvivia.app.R.id.ll_info, "field 'llInfo' and method 'onOpenInfo'");
    target.llInfo = Utils.castView(view, com.cyvivia.app.R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    infoItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onOpenInfo calls the host before dismissing, the reverse of the order in onExit.
        target.onOpenInfo();
      }
    });
    target.ivInfo = Utils.findRequiredViewAsType(source, com.cyvivia.app.R.id.iv_info, "field 'ivInfo'", ImageView.class);
    view = Utils.findRequiredView(source, com.cyvivia.app.R.id.ll_share, "field 'llShare' and method 'onOpenShare'");
    target.llShare = Utils.castView(view, com.cyvivia.app.R.id.ll_share, "field 'llShare'", LinearLayout.class);
    shareItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenShare();
      }
    });
    target.ivShare = Utils.findRequiredViewAsType(source, com.cyvivia.app.R.id.iv_share, "field 'ivShare'", ImageView.class);
    view = Utils.findRequiredView(source, com.cyvivia.app.R.id.ll_exit, "field 'llExit' and method 'onExit'");
    target.llExit = Utils.castView(view, com.cyvivia.app.R.id.ll_exit, "field 'llExit'", LinearLayout.class);
    exitItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExit();
      }
    });
    target.ivExit = Utils.findRequiredViewAsType(source, com.cyvivia.app.R.id.iv_exit, "field 'ivExit'", ImageView.class);
    target.tvExit = Utils.findRequiredViewAsType(source, com.cyvivia.app.R.id.tv_exit, "field 'tvExit'", TextView.class);
    view = Utils.findRequiredView(source, com.cyvivia.app.R.id.ll_renew, "field 'llReNew' and method 'onReNew'");
    target.llReNew = Utils.castView(view, com.cyvivia.app.R.id.ll_renew, "field 'llReNew'", LinearLayout.class);
    renewItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReNew();
      }
    });
    target.ivReNew = Utils.findRequiredViewAsType(source, com.cyvivia.app.R.id.iv_renew, "field 'ivReNew'", ImageView.class);
    view = Utils.findRequiredView(source, com.cyvivia.app.R.id.ll_dictionary, "field 'llDictionary' and method 'onOpenDictionary'");
    target.llDictionary = Utils.castView(view, com.cyvivia.app.R.id.ll_dictionary, "field 'llDictionary'", LinearLayout.class);
    dictionaryItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenDictionary();
      }
    });
    target.ivDictionary = Utils.findRequiredViewAsType(source, com.cyvivia.app.R.id.iv_dictionary, "field 'ivDictionary'", ImageView.class);
    target.tvDictionary = Utils.findRequiredViewAsType(source, com.cyvivia.app.R.id.tv_dictionary, "field 'tvDictionary'", TextView.class);
    // The check box is bound as a field only. Its checked-change listener is set by the popup's
    // constructor, not here.
    target.cbNameChap = Utils.findRequiredViewAsType(source, com.cyvivia.app.R.id.cb_name_chap, "field 'cbNameChap'", SmoothCheckBox.class);
    target.tvNameChap = Utils.findRequiredViewAsType(source, com.cyvivia.app.R.id.tv_name_chap, "field 'tvNameChap'", TextView.class);
    view = Utils.findRequiredView(source, com.cyvivia.app.R.id.ll_name_analyzer, "field 'llNameAnalyzer' and method 'onNameAnalyzer'");
    target.llNameAnalyzer = Utils.castView(view, com.cyvivia.app.R.id.ll_name_analyzer, "field 'llNameAnalyzer'", LinearLayout.class);
    nameAnalyzerItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameAnalyzer();
      }
    });
    target.ivNameAnalyzer = Utils.findRequiredViewAsType(source, com.cyvivia.app.R.id.iv_name_analyzer, "field 'ivNameAnalyzer'", ImageView.class);
    target.tvNameAnalyzer = Utils.findRequiredViewAsType(source, com.cyvivia.app.R.id.tv_name_analyzer, "field 'tvNameAnalyzer'", TextView.class);
    target.ivMigrate = Utils.findRequiredViewAsType(source, com.cyvivia.app.R.id.iv_migrate, "field 'ivMigrate'", ImageView.class);
    target.tvMigrate = Utils.findRequiredViewAsType(source, com.cyvivia.app.R.id.tv_migrate, "field 'tvMigrate'", TextView.class);
    // ll_name_chap and ll_migrate get listeners but no popup field, so only nameChapItem and
    // migrateItem keep these rows.
    view = Utils.findRequiredView(source, com.cyvivia.app.R.id.ll_name_chap, "method 'onChangeNameChap'");
    nameChapItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onChangeNameChap toggles the check box and leaves the popup open.
        target.onChangeNameChap();
      }
    });
    view = Utils.findRequiredView(source, com.cyvivia.app.R.id.ll_migrate, "method 'onMigrate'");
    migrateItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onMigrate dismisses the popup before calling the host's migrate.
        target.onMigrate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MorePopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a failure later in unbind still leaves
    // the binding marked as cleared.
    this.target = null;

    // After this the popup's colour methods and click handlers must not run, since they read these
    // fields.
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
    target.llNameAnalyzer = null;
    target.ivNameAnalyzer = null;
    target.tvNameAnalyzer = null;
    target.ivMigrate = null;
    target.tvMigrate = null;

    // Each row listener is an anonymous class holding target, so detaching the listeners stops the
    // views from referencing the popup.
    searchItem.setOnClickListener(null);
    searchItem = null;
    settingItem.setOnClickListener(null);
    settingItem = null;
    infoItem.setOnClickListener(null);
    infoItem = null;
    shareItem.setOnClickListener(null);
    shareItem = null;
    exitItem.setOnClickListener(null);
    exitItem = null;
    renewItem.setOnClickListener(null);
    renewItem = null;
    dictionaryItem.setOnClickListener(null);
    dictionaryItem = null;
    nameAnalyzerItem.setOnClickListener(null);
    nameAnalyzerItem = null;
    nameChapItem.setOnClickListener(null);
    nameChapItem = null;
    // migrateItem holds the only reference to the ll_migrate row, so it is cleared the same way as
    // the rows that also have popup fields.
    migrateItem.setOnClickListener(null);
    migrateItem = null;
  }
}
