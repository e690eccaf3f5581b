/*
 * Connects ConfigFragment to its inflated layout, and unbind undoes that connection. The
 * constructor finds each required view by id, casts it where a type is needed, stores it in the
 * fragment's fields and hooks the click handlers. Ten buttons get a DebouncingOnClickListener that
 * calls the matching ConfigFragment method. Each of those views is also kept in a field here, so
 * its listener can be cleared later. The divider, labels and animation checkbox are only assigned
 * here; their behaviour is set up in ConfigFragment. unbind may succeed once per instance.
 */
package com.cyvivia.app.reader.comic.views.config;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.SmoothCheckBox;

public class ConfigFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and a second unbind detects that and fails.
   */
  public ConfigFragment target;

  /**
   * Untyped references to the ten clickable views, kept apart from the fragment's fields so unbind
   * can still remove their listeners after those fields are nulled.
   */
  public View btnScreenAutoView;
  public View btnScreenPortraitView;
  public View btnScreenLandscapeView;
  public View btnScrollPageVerticalView;
  public View btnScrollPageHorizontalView;
  public View btnScrollWebtoonView;
  public View btnScrollLtrView;
  public View btnScrollRtlView;
  public View btnThemeLightView;
  public View btnThemeNightView;

  @UiThread
  public ConfigFragment_ViewBinding(final ConfigFragment target, View source) {
    this.target = target;

    View view;
    // The divider has no handler, so it is only looked up and assigned.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    // The description names both the field and the method, so a failure message points at both.
    view = Utils.findRequiredView(source, R.id.btn_screen_auto, "field 'btnScreenAuto' and method 'onChangeScreenOrientationAuto'");
    target.btnScreenAuto = Utils.castView(view, R.id.btn_screen_auto, "field 'btnScreenAuto'", FlatButton.class);
    btnScreenAutoView = view;
    // The listener holds back rapid repeated clicks and then calls the fragment's handler; the
    // clicked view p0 is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeScreenOrientationAuto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_screen_portrait, "field 'btnScreenPortrait' and method 'onChangeScreenOrientationPortrait'");
    target.btnScreenPortrait = Utils.castView(view, R.id.btn_screen_portrait, "field 'btnScreenPortrait'", FlatButton.class);
    btnScreenPortraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeScreenOrientationPortrait();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_screen_landscape, "field 'btnScreenLandscape' and method 'onChangeScreenOrientationLandscape'");
    target.btnScreenLandscape = Utils.castView(view, R.id.btn_screen_landscape, "field 'btnScreenLandscape'", FlatButton.class);
    btnScreenLandscapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeScreenOrientationLandscape();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scroll_page_vertical, "field 'btnScrollPageVertical' and method 'onChangeScrollPageVertical'");
    target.btnScrollPageVertical = Utils.castView(view, R.id.btn_scroll_page_vertical, "field 'btnScrollPageVertical'", FlatButton.class);
    btnScrollPageVerticalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeScrollPageVertical();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scroll_page_horizontal, "field 'btnScrollPageHorizontal' and method 'onChangeScrollPageHorizontal'");
    target.btnScrollPageHorizontal = Utils.castView(view, R.id.btn_scroll_page_horizontal, "field 'btnScrollPageHorizontal'", FlatButton.class);
    btnScrollPageHorizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeScrollPageHorizontal();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scroll_webtoon, "field 'btnScrollWebtoon' and method 'onChangeScrollWebtoon'");
    target.btnScrollWebtoon = Utils.castView(view, R.id.btn_scroll_webtoon, "field 'btnScrollWebtoon'", FlatButton.class);
    btnScrollWebtoonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeScrollWebtoon();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scroll_ltr, "field 'btnScrollLtr' and method 'onChangeLTR'");
    target.btnScrollLtr = Utils.castView(view, R.id.btn_scroll_ltr, "field 'btnScrollLtr'", FlatButton.class);
    btnScrollLtrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeLTR();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scroll_rtl, "field 'btnScrollRtl' and method 'onChangeRTL'");
    target.btnScrollRtl = Utils.castView(view, R.id.btn_scroll_rtl, "field 'btnScrollRtl'", FlatButton.class);
    btnScrollRtlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeRTL();
      }
    });
    // These views get no click binding here; the checkbox listener and the label's click handler
    // are set in ConfigFragment.initViews.
    target.cbAnimation = Utils.findRequiredViewAsType(source, R.id.cb_animation, "field 'cbAnimation'", SmoothCheckBox.class);
    target.tvAnimation = Utils.findRequiredViewAsType(source, R.id.tv_animation, "field 'tvAnimation'", FontTextView.class);
    target.tvScreen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'tvScreen'", FontTextView.class);
    target.tvScroll = Utils.findRequiredViewAsType(source, R.id.tv_scroll, "field 'tvScroll'", FontTextView.class);
    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", FontTextView.class);
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", FontTextView.class);
    // The theme buttons follow the same pattern; their handlers only notify the presenter and
    // repaint nothing.
    view = Utils.findRequiredView(source, R.id.btn_theme_light, "field 'btnThemeLight' and method 'onChangeThemeLight'");
    target.btnThemeLight = Utils.castView(view, R.id.btn_theme_light, "field 'btnThemeLight'", FlatButton.class);
    btnThemeLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeThemeLight();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_theme_night, "field 'btnThemeNight' and method 'onChangeThemeDark'");
    target.btnThemeNight = Utils.castView(view, R.id.btn_theme_night, "field 'btnThemeNight'", FlatButton.class);
    btnThemeNightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeThemeDark();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigFragment target = this.target;
    // The local copy lets the fields be cleared after this.target is nulled; a repeat call finds
    // null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor filled, so the fragment must not use these views again
    // unless it is bound again.
    target.divider = null;
    target.btnScreenAuto = null;
    target.btnScreenPortrait = null;
    target.btnScreenLandscape = null;
    target.btnScrollPageVertical = null;
    target.btnScrollPageHorizontal = null;
    target.btnScrollWebtoon = null;
    target.btnScrollLtr = null;
    target.btnScrollRtl = null;
    target.cbAnimation = null;
    target.tvAnimation = null;
    target.tvScreen = null;
    target.tvScroll = null;
    target.tvDirection = null;
    target.tvTheme = null;
    target.btnThemeLight = null;
    target.btnThemeNight = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable after unbind.
    btnScreenAutoView.setOnClickListener(null);
    btnScreenAutoView = null;
    btnScreenPortraitView.setOnClickListener(null);
    btnScreenPortraitView = null;
    btnScreenLandscapeView.setOnClickListener(null);
    btnScreenLandscapeView = null;
    btnScrollPageVerticalView.setOnClickListener(null);
    btnScrollPageVerticalView = null;
    btnScrollPageHorizontalView.setOnClickListener(null);
    btnScrollPageHorizontalView = null;
    btnScrollWebtoonView.setOnClickListener(null);
    btnScrollWebtoonView = null;
    btnScrollLtrView.setOnClickListener(null);
    btnScrollLtrView = null;
    btnScrollRtlView.setOnClickListener(null);
    btnScrollRtlView = null;
    btnThemeLightView.setOnClickListener(null);
    btnThemeLightView = null;
    btnThemeNightView.setOnClickListener(null);
    btnThemeNightView = null;
  }
}
