/*
 * Connects ConfigFragment's 24 view fields to widgets inside an inflated layout and sends clicks
 * on 14 of them to fragment methods. The constructor does this work and must run on the UI thread.
 * For each id it looks up the view under source, casts it and assigns it to the fragment. For
 * clickable views it also keeps the uncast view in its own field and attaches a listener that
 * calls the matching method. unbind undoes this: it nulls every fragment field and detaches every
 * listener. It may run only once per binding.
 */
package com.cyvivia.app.reader.core.views.config;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.slider.Slider;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.SmoothCheckBox;

public class ConfigFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; unbind treats a null value as the sign that
   * bindings were already cleared.
   */
  public ConfigFragment target;

  /**
   * Each view* field holds the raw clicked view so that unbind can still reach it to remove its
   * listener after the fragment's own fields are nulled.
   */
  public View viewBtnAddMore;

  public View viewBtnEdit;

  public View viewBtnFontSmaller;

  public View viewBtnFontBigger;

  public View viewBtnAddFont;

  public View viewBtnLinespaceLessen;

  public View viewBtnLinespaceAdd;

  public View viewTvAutoBrightness;

  public View viewBtnScrollVertical;

  public View viewBtnScrollHorizontal;

  public View viewBtnScrollAll;

  public View viewBtnScrollSlide;

  public View viewBtnScrollCurl;

  public View viewBtnScrollNone;

  /**
   * Precondition: source must contain every id used below. A missing id makes findRequiredView
   * throw IllegalStateException, and a view of the wrong class makes castView throw. Either
   * failure stops binding part way, so fields and listeners bound before that point stay set.
   */
  @UiThread
  public ConfigFragment_ViewBinding(final ConfigFragment target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler method, so a lookup failure
    // message points at both.
    view = Utils.findRequiredView(source, R.id.btn_add_more, "field 'btnAddMore' and method 'openMoreConfig'");
    // castView is used instead of findRequiredViewAsType because the same view is also kept uncast
    // for the click listener.
    target.btnAddMore = Utils.castView(view, R.id.btn_add_more, "field 'btnAddMore'", FlatButton.class);
    viewBtnAddMore = view;
    // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives while an earlier
    // click is still being handled, so a rapid double tap calls openMoreConfig once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter captured by the listener, so it still works
        // after this.target is nulled; unbind removes the listener to stop such calls.
        target.openMoreConfig();
      }
    });
    // Views without a click handler use findRequiredViewAsType, which looks up and casts in one
    // call and keeps no extra reference.
    target.themeList = Utils.findRequiredViewAsType(source, R.id.select_theme, "field 'themeList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onOpenThemeConfig'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", ImageView.class);
    viewBtnEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenThemeConfig();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_font_smaller, "field 'btnFontSmaller' and method 'minusFont'");
    target.btnFontSmaller = Utils.castView(view, R.id.btn_font_smaller, "field 'btnFontSmaller'", ImageView.class);
    viewBtnFontSmaller = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.minusFont();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_font_bigger, "field 'btnFontBigger' and method 'plusFont'");
    target.btnFontBigger = Utils.castView(view, R.id.btn_font_bigger, "field 'btnFontBigger'", ImageView.class);
    viewBtnFontBigger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.plusFont();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_font, "field 'btnAddFont' and method 'onShowFontChooser'");
    target.btnAddFont = Utils.castView(view, R.id.btn_add_font, "field 'btnAddFont'", FlatButton.class);
    viewBtnAddFont = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowFontChooser();
      }
    });
    target.tvFont = Utils.findRequiredViewAsType(source, R.id.tv_font, "field 'tvFont'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_linespace_lessen, "field 'btnLinespaceLessen' and method 'minusLineSpace'");
    target.btnLinespaceLessen = Utils.castView(view, R.id.btn_linespace_lessen, "field 'btnLinespaceLessen'", ImageView.class);
    viewBtnLinespaceLessen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.minusLineSpace();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_linespace_add, "field 'btnLinespaceAdd' and method 'plusLineSpace'");
    target.btnLinespaceAdd = Utils.castView(view, R.id.btn_linespace_add, "field 'btnLinespaceAdd'", ImageView.class);
    viewBtnLinespaceAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.plusLineSpace();
      }
    });
    target.tvTextSize = Utils.findRequiredViewAsType(source, R.id.tv_text_size, "field 'tvTextSize'", TextView.class);
    target.tvLineSpace = Utils.findRequiredViewAsType(source, R.id.tv_line_space, "field 'tvLineSpace'", TextView.class);
    target.tvParagraph = Utils.findRequiredViewAsType(source, R.id.tv_paragraph, "field 'tvParagraph'", TextView.class);
    // divider is bound as a plain View, so no cast is done and any view type with this id is
    // accepted.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    // No listener is attached to the slider or the checkbox in this class; only the label
    // tvAutoBrightness below gets a click handler.
    target.sliderBrightness = Utils.findRequiredViewAsType(source, R.id.slider_brightness, "field 'sliderBrightness'", Slider.class);
    target.cbAutoBrightness = Utils.findRequiredViewAsType(source, R.id.ch_auto_brightness, "field 'cbAutoBrightness'", SmoothCheckBox.class);
    // Tapping the auto-brightness label, not the checkbox bound above, is what calls
    // onChangeBrightnessAuto.
    view = Utils.findRequiredView(source, R.id.tv_auto_brightness, "field 'tvAutoBrightness' and method 'onChangeBrightnessAuto'");
    target.tvAutoBrightness = Utils.castView(view, R.id.tv_auto_brightness, "field 'tvAutoBrightness'", TextView.class);
    viewTvAutoBrightness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeBrightnessAuto();
      }
    });
    target.ivBrightnessMin = Utils.findRequiredViewAsType(source, R.id.iv_brightness_min, "field 'ivBrightnessMin'", ImageView.class);
    target.ivBrightnessMax = Utils.findRequiredViewAsType(source, R.id.iv_brightness_max, "field 'ivBrightnessMax'", ImageView.class);
    // The six scroll-mode buttons each get their own handler. A click on any of them calls just
    // that button's method, for example btn_scroll_curl leads to onChangeScrollCurl.
    view = Utils.findRequiredView(source, R.id.btn_scroll_vertical, "field 'btnScrollVertical' and method 'onChangeScrollVertical'");
    target.btnScrollVertical = Utils.castView(view, R.id.btn_scroll_vertical, "field 'btnScrollVertical'", FlatButton.class);
    viewBtnScrollVertical = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeScrollVertical();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scroll_horizontal, "field 'btnScrollHorizontal' and method 'onChangeScrollHorizontal'");
    target.btnScrollHorizontal = Utils.castView(view, R.id.btn_scroll_horizontal, "field 'btnScrollHorizontal'", FlatButton.class);
    viewBtnScrollHorizontal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeScrollHorizontal();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scroll_all, "field 'btnScrollAll' and method 'onChangeScrollAll'");
    target.btnScrollAll = Utils.castView(view, R.id.btn_scroll_all, "field 'btnScrollAll'", FlatButton.class);
    viewBtnScrollAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeScrollAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scroll_slide, "field 'btnScrollSlide' and method 'onChangeScrollSlide'");
    target.btnScrollSlide = Utils.castView(view, R.id.btn_scroll_slide, "field 'btnScrollSlide'", FlatButton.class);
    viewBtnScrollSlide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeScrollSlide();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scroll_curl, "field 'btnScrollCurl' and method 'onChangeScrollCurl'");
    target.btnScrollCurl = Utils.castView(view, R.id.btn_scroll_curl, "field 'btnScrollCurl'", FlatButton.class);
    viewBtnScrollCurl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeScrollCurl();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scroll_none, "field 'btnScrollNone' and method 'onChangeScrollNone'");
    target.btnScrollNone = Utils.castView(view, R.id.btn_scroll_none, "field 'btnScrollNone'", FlatButton.class);
    viewBtnScrollNone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeScrollNone();
      }
    });
  }

  /**
   * Releases every view reference this binding gave the fragment. A second call throws instead of
   * doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    ConfigFragment target = this.target;
    // this.target is null only after a previous unbind, so this check makes repeated unbinding
    // fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work below, so that even if a later step throws, the binding still
    // counts as cleared.
    this.target = null;

    // Nulling the fragment's fields stops it from holding views of a destroyed layout; code that
    // touches these fields after unbind will see null.
    target.btnAddMore = null;
    target.themeList = null;
    target.btnEdit = null;
    target.btnFontSmaller = null;
    target.btnFontBigger = null;
    target.btnAddFont = null;
    target.tvFont = null;
    target.btnLinespaceLessen = null;
    target.btnLinespaceAdd = null;
    target.tvTextSize = null;
    target.tvLineSpace = null;
    target.tvParagraph = null;
    target.divider = null;
    target.sliderBrightness = null;
    target.cbAutoBrightness = null;
    target.tvAutoBrightness = null;
    target.ivBrightnessMin = null;
    target.ivBrightnessMax = null;
    target.btnScrollVertical = null;
    target.btnScrollHorizontal = null;
    target.btnScrollAll = null;
    target.btnScrollSlide = null;
    target.btnScrollCurl = null;
    target.btnScrollNone = null;

    // The anonymous listeners reference the fragment, so detaching them releases it from the view
    // tree and stops later clicks from reaching its methods.
    viewBtnAddMore.setOnClickListener(null);
    viewBtnAddMore = null;
    viewBtnEdit.setOnClickListener(null);
    viewBtnEdit = null;
    viewBtnFontSmaller.setOnClickListener(null);
    viewBtnFontSmaller = null;
    viewBtnFontBigger.setOnClickListener(null);
    viewBtnFontBigger = null;
    viewBtnAddFont.setOnClickListener(null);
    viewBtnAddFont = null;
    viewBtnLinespaceLessen.setOnClickListener(null);
    viewBtnLinespaceLessen = null;
    viewBtnLinespaceAdd.setOnClickListener(null);
    viewBtnLinespaceAdd = null;
    viewTvAutoBrightness.setOnClickListener(null);
    viewTvAutoBrightness = null;
    viewBtnScrollVertical.setOnClickListener(null);
    viewBtnScrollVertical = null;
    viewBtnScrollHorizontal.setOnClickListener(null);
    viewBtnScrollHorizontal = null;
    viewBtnScrollAll.setOnClickListener(null);
    viewBtnScrollAll = null;
    viewBtnScrollSlide.setOnClickListener(null);
    viewBtnScrollSlide = null;
    viewBtnScrollCurl.setOnClickListener(null);
    viewBtnScrollCurl = null;
    viewBtnScrollNone.setOnClickListener(null);
    viewBtnScrollNone = null;
  }
}
