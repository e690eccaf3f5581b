/*
 * Connects ReadActivity to its layout. The constructor looks up each required view in source by
 * ID, casts it to the field's type and stores it on the activity, and gives the day/night icon a
 * debounced click that calls switchDayNight. unbind reverses this by nulling every field and
 * detaching that listener, and it can succeed only once per instance.
 */
package com.cyvivia.app.reader.core.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.customviews.DayNightImageView;
import com.cyvivia.app.reader.core.customviews.HorizontalAutoScrollView;
import com.cyvivia.app.reader.core.customviews.ReaderPager;
import com.cyvivia.app.reader.core.tranforms.HorizontalPageView;

import unnamed.VisibilityHost;

public class ReadActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  public ReadActivity target;

  /**
   * Kept apart from target.ivDayNight so unbind can still remove the click listener after that
   * field has been nulled.
   */
  public View viewDayNight;

  @UiThread
  public ReadActivity_ViewBinding(final ReadActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException carrying the quoted description when the ID is
    // absent from source, so a layout lacking any of these views fails at bind time rather than
    // with a later null.
    target.readerPager = Utils.findRequiredViewAsType(source, R.id.list_chapter, "field 'readerPager'", ReaderPager.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // content, menuTouchView and viewTutorial stay plain View, so no type is checked for them.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.menuView = Utils.findRequiredViewAsType(source, R.id.menu_view, "field 'menuView'", VisibilityHost.class);
    target.configView = Utils.findRequiredViewAsType(source, R.id.config_view, "field 'configView'", VisibilityHost.class);
    target.moreConfigView = Utils.findRequiredViewAsType(source, R.id.more_config_view, "field 'moreConfigView'", VisibilityHost.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", VisibilityHost.class);
    target.fontView = Utils.findRequiredViewAsType(source, R.id.font_view, "field 'fontView'", VisibilityHost.class);
    target.ttsControlView = Utils.findRequiredViewAsType(source, R.id.tts_controller_view, "field 'ttsControlView'", VisibilityHost.class);
    target.themeConfigView = Utils.findRequiredViewAsType(source, R.id.theme_config_view, "field 'themeConfigView'", VisibilityHost.class);
    target.autoScrollView = Utils.findRequiredViewAsType(source, R.id.auto_scroll_view, "field 'autoScrollView'", VisibilityHost.class);
    target.pagePositionView = Utils.findRequiredViewAsType(source, R.id.page_position_view, "field 'pagePositionView'", VisibilityHost.class);
    target.menuTouchView = Utils.findRequiredView(source, R.id.menu_touch_view, "field 'menuTouchView'");
    target.horizontalPageView = Utils.findRequiredViewAsType(source, R.id.horizontal_page_view, "field 'horizontalPageView'", HorizontalPageView.class);
    target.horizontalAutoScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_auto_scroll_view, "field 'horizontalAutoScrollView'", HorizontalAutoScrollView.class);
    target.viewTutorial = Utils.findRequiredView(source, R.id.view_tut, "field 'viewTutorial'");
    // Looked up once as a plain View and then cast, so the same object serves as the field, the
    // listener host and the reference unbind needs.
    view = Utils.findRequiredView(source, R.id.iv_day_night, "field 'ivDayNight' and method 'switchDayNight'");
    target.ivDayNight = Utils.castView(view, R.id.iv_day_night, "field 'ivDayNight'", DayNightImageView.class);
    viewDayNight = view;
    // The debouncing listener drops clicks that arrive in quick succession before clicks are
    // re-enabled on the main thread, so a double tap does not call switchDayNight twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchDayNight();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the instance already counts as unbound while the remaining
    // steps run.
    this.target = null;

    target.readerPager = null;
    target.drawerLayout = null;
    target.content = null;
    target.menuView = null;
    target.configView = null;
    target.moreConfigView = null;
    target.headerView = null;
    target.fontView = null;
    target.ttsControlView = null;
    target.themeConfigView = null;
    target.autoScrollView = null;
    target.pagePositionView = null;
    target.menuTouchView = null;
    target.horizontalPageView = null;
    target.horizontalAutoScrollView = null;
    target.viewTutorial = null;
    target.ivDayNight = null;

    // Detaching the listener stops the icon from calling switchDayNight on an activity whose
    // bindings are gone.
    viewDayNight.setOnClickListener(null);
    viewDayNight = null;
  }
}
