/*
 * Binds the views of a ComicActivity's layout to fifteen of the activity's fields, then sets them
 * back to null when unbinding. The constructor looks up each view by id and assigns it. unbind()
 * must come after the constructor and works only once. The `target` field is shared by both
 * methods: it is non-null while bindings are live and null once they are cleared.
 */
package com.cyvivia.app.reader.comic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.comic.customviews.RtlViewPager;
import com.cyvivia.app.reader.comic.customviews.TouchEventView;
import com.cyvivia.app.reader.core.customviews.HorizontalAutoScrollView;
import com.cyvivia.app.reader.core.views.colorfilter.ReaderColorFilterView;

import unnamed.VisibilityHost;

public class ComicActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind() runs; null afterwards marks the bindings as already
   * cleared.
   */
  public ComicActivity target;

  @UiThread
  public ComicActivity_ViewBinding(ComicActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredView throws an IllegalStateException naming the field when the id
    // is absent from `source`. The AsType variants also fail when the found view cannot be cast to
    // the given class, so a layout change surfaces here rather than as a later null.
    target.contentView = Utils.findRequiredView(source, R.id.content, "field 'contentView'");
    target.listChapter = Utils.findRequiredViewAsType(source, R.id.list_chapter, "field 'listChapter'", RtlViewPager.class);
    target.touchView = Utils.findRequiredViewAsType(source, R.id.touch_view, "field 'touchView'", TouchEventView.class);
    target.menuTouchView = Utils.findRequiredView(source, R.id.menu_touch_view, "field 'menuTouchView'");
    target.filterView = Utils.findRequiredViewAsType(source, R.id.filter_view, "field 'filterView'", ReaderColorFilterView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", VisibilityHost.class);
    target.menuView = Utils.findRequiredViewAsType(source, R.id.menu_view, "field 'menuView'", VisibilityHost.class);
    target.configView = Utils.findRequiredViewAsType(source, R.id.config_view, "field 'configView'", VisibilityHost.class);
    target.colorFilterView = Utils.findRequiredViewAsType(source, R.id.color_filter_view, "field 'colorFilterView'", VisibilityHost.class);
    target.autoScrollView = Utils.findRequiredViewAsType(source, R.id.auto_scroll_view, "field 'autoScrollView'", VisibilityHost.class);
    target.rootMenuLayout = Utils.findRequiredView(source, R.id.root_menu_layout, "field 'rootMenuLayout'");
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.horizontalAutoScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_auto_scroll_view, "field 'horizontalAutoScrollView'", HorizontalAutoScrollView.class);
    target.pagePositionView = Utils.findRequiredViewAsType(source, R.id.page_position_view, "field 'pagePositionView'", VisibilityHost.class);
    target.viewTutorial = Utils.findRequiredView(source, R.id.view_tut, "field 'viewTutorial'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before the views are cleared, so a
    // second unbind() call hits the null check and throws.
    ComicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the view hierarchy be collected even if the activity
    // object outlives it.
    target.contentView = null;
    target.listChapter = null;
    target.touchView = null;
    target.menuTouchView = null;
    target.filterView = null;
    target.headerView = null;
    target.menuView = null;
    target.configView = null;
    target.colorFilterView = null;
    target.autoScrollView = null;
    target.rootMenuLayout = null;
    target.drawerLayout = null;
    target.horizontalAutoScrollView = null;
    target.pagePositionView = null;
    target.viewTutorial = null;
  }
}
