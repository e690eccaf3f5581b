/*
 * Wires the TranslateDialog layout to the dialog's fields and click handlers, following
 * ButterKnife's view-binding scheme on top of ReadDialog_ViewBinding. The constructor finds each
 * required view in source and stores it in the dialog's public fields. For twelve clickable views
 * it also keeps its own reference and attaches a debouncing listener that forwards to a dialog
 * method. unbind undoes this once: it clears the dialog's fields, then detaches and forgets the
 * twelve listeners, then lets the base binding clear its part. The base constructor runs first and
 * the base unbind last, so the base binding's work wraps this class's.
 */
package com.cyvivia.app.reader.chinese.views.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog_ViewBinding;
import com.cyvivia.app.widget.FlatButton;

public class TranslateDialog_ViewBinding extends ReadDialog_ViewBinding {
  /**
   * The dialog whose fields are filled in here; unbind sets it to null and uses that to detect a
   * second call.
   */
  public TranslateDialog target;

  /**
   * Clickable views are kept here as well as in the dialog's fields because unbind nulls those
   * fields before it detaches the listeners, so these references are how it still reaches each
   * view.
   */
  public View viewPrevLeft;

  public View viewNextLeft;

  public View viewPrevRight;

  public View viewNextRight;

  public View viewUpper1;

  public View viewUpper2;

  public View viewUpper3;

  public View viewUpper0;

  public View viewUpperAll;

  public View viewUpdate;

  public View viewLockup;

  public View viewFind;

  /**
   * Must run on the UI thread with source already holding the inflated dialog layout. A missing id
   * makes findRequiredView throw IllegalStateException naming the field, and a view of the wrong
   * class makes castView throw, so the layout ids and the field types must stay in step.
   */
  @UiThread
  public TranslateDialog_ViewBinding(TranslateDialog target, View source) {
    super(target, source);

    this.target = target;

    target.llTextHeader = Utils.findRequiredViewAsType(source, R.id.ll_text_header, "field 'llTextHeader'", LinearLayout.class);
    // Reused for each clickable view: it is looked up untyped, cast into the typed dialog field,
    // remembered in its view* field and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_prev_left, "field 'ivPrevLeft' and method 'onPrevLeft'");
    target.ivPrevLeft = Utils.castView(view, R.id.iv_prev_left, "field 'ivPrevLeft'", ImageView.class);
    viewPrevLeft = view;
    // The listener captures the constructor's target parameter rather than this.target, so clicks
    // keep reaching the dialog until unbind removes the listener; DebouncingOnClickListener drops
    // rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_left, "field 'ivNextLeft' and method 'onNextLeft'");
    target.ivNextLeft = Utils.castView(view, R.id.iv_next_left, "field 'ivNextLeft'", ImageView.class);
    viewNextLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextLeft();
      }
    });
    target.tvChineseContent = Utils.findRequiredViewAsType(source, R.id.tv_chinese_content, "field 'tvChineseContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_prev_right, "field 'ivPrevRight' and method 'onPrevRight'");
    target.ivPrevRight = Utils.castView(view, R.id.iv_prev_right, "field 'ivPrevRight'", ImageView.class);
    viewPrevRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_right, "field 'ivNextRight' and method 'onNextRight'");
    target.ivNextRight = Utils.castView(view, R.id.iv_next_right, "field 'ivNextRight'", ImageView.class);
    viewNextRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextRight();
      }
    });
    // The views from here to tvUpper are bound only as fields, with no listener attached by this
    // binding.
    target.llTextContent = Utils.findRequiredViewAsType(source, R.id.ll_text_content, "field 'llTextContent'", LinearLayout.class);
    target.tabTrans = Utils.findRequiredViewAsType(source, R.id.tab_translate, "field 'tabTrans'", TabLayout.class);
    target.llTransOneMean = Utils.findRequiredViewAsType(source, R.id.ll_trans_one_mean, "field 'llTransOneMean'", LinearLayout.class);
    target.edtContentOneMean = Utils.findRequiredViewAsType(source, R.id.edt_content_one_mean, "field 'edtContentOneMean'", EditText.class);
    target.tvContentOneMean = Utils.findRequiredViewAsType(source, R.id.tv_content_one_mean, "field 'tvContentOneMean'", TextView.class);
    target.llTransHanviet = Utils.findRequiredViewAsType(source, R.id.ll_trans_hanviet, "field 'llTransHanviet'", LinearLayout.class);
    target.edtContentHanviet = Utils.findRequiredViewAsType(source, R.id.edt_content_hanviet, "field 'edtContentHanviet'", EditText.class);
    target.tvContentHanviet = Utils.findRequiredViewAsType(source, R.id.tv_content_hanviet, "field 'tvContentHanviet'", TextView.class);
    target.tvUpper = Utils.findRequiredViewAsType(source, R.id.tv_upper, "field 'tvUpper'", TextView.class);
    // Each of the five upper-text options calls its own dialog method, while tvUpper above gets no
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_upper_1, "field 'tvUpper1' and method 'changeUpperText1'");
    target.tvUpper1 = Utils.castView(view, R.id.tv_upper_1, "field 'tvUpper1'", TextView.class);
    viewUpper1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeUpperText1();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upper_2, "field 'tvUpper2' and method 'changeUpperText2'");
    target.tvUpper2 = Utils.castView(view, R.id.tv_upper_2, "field 'tvUpper2'", TextView.class);
    viewUpper2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeUpperText2();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upper_3, "field 'tvUpper3' and method 'changeUpperText3'");
    target.tvUpper3 = Utils.castView(view, R.id.tv_upper_3, "field 'tvUpper3'", TextView.class);
    viewUpper3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeUpperText3();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upper_0, "field 'tvUpper0' and method 'changeUpperText0'");
    target.tvUpper0 = Utils.castView(view, R.id.tv_upper_0, "field 'tvUpper0'", TextView.class);
    viewUpper0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeUpperText0();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upper_all, "field 'tvUpperAll' and method 'changeUpperTextAll'");
    target.tvUpperAll = Utils.castView(view, R.id.tv_upper_all, "field 'tvUpperAll'", TextView.class);
    viewUpperAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeUpperTextAll();
      }
    });
    target.llVp = Utils.findRequiredViewAsType(source, R.id.ll_vp, "field 'llVp'", LinearLayout.class);
    target.llRootVp = Utils.findRequiredViewAsType(source, R.id.ll_root_vp, "field 'llRootVp'", LinearLayout.class);
    // The four dividers stay plain View because no cast to a narrower type is requested.
    target.divider1 = Utils.findRequiredView(source, R.id.d1, "field 'divider1'");
    target.divider2 = Utils.findRequiredView(source, R.id.d2, "field 'divider2'");
    target.divider3 = Utils.findRequiredView(source, R.id.d3, "field 'divider3'");
    target.divider4 = Utils.findRequiredView(source, R.id.d4, "field 'divider4'");
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onUpdate'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", FlatButton.class);
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lockup, "field 'btnLockup' and method 'onLockup'");
    target.btnLockup = Utils.castView(view, R.id.btn_lockup, "field 'btnLockup'", FlatButton.class);
    viewLockup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLockup();
      }
    });
    target.llLockupPage = Utils.findRequiredViewAsType(source, R.id.ll_lockup_page, "field 'llLockupPage'", LinearLayout.class);
    // btnFind is cast to ImageView, not FlatButton like btnUpdate and btnLockup, so the view with
    // id btn_find must be an ImageView or castView throws.
    view = Utils.findRequiredView(source, R.id.btn_find, "field 'btnFind' and method 'onFindWord'");
    target.btnFind = Utils.castView(view, R.id.btn_find, "field 'btnFind'", ImageView.class);
    viewFind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFindWord();
      }
    });
  }

  /**
   * Can succeed only once per binding; a second call finds target null and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    TranslateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before any other step makes a repeated unbind fail at once instead of
    // working on half-cleared state.
    this.target = null;

    // Drops the dialog's references to the views. Every field set in the constructor is cleared
    // here, so a field added there must also be cleared here.
    target.llTextHeader = null;
    target.ivPrevLeft = null;
    target.ivNextLeft = null;
    target.tvChineseContent = null;
    target.ivPrevRight = null;
    target.ivNextRight = null;
    target.llTextContent = null;
    target.tabTrans = null;
    target.llTransOneMean = null;
    target.edtContentOneMean = null;
    target.tvContentOneMean = null;
    target.llTransHanviet = null;
    target.edtContentHanviet = null;
    target.tvContentHanviet = null;
    target.tvUpper = null;
    target.tvUpper1 = null;
    target.tvUpper2 = null;
    target.tvUpper3 = null;
    target.tvUpper0 = null;
    target.tvUpperAll = null;
    target.llVp = null;
    target.llRootVp = null;
    target.divider1 = null;
    target.divider2 = null;
    target.divider3 = null;
    target.divider4 = null;
    target.btnUpdate = null;
    target.btnLockup = null;
    target.llLockupPage = null;
    target.btnFind = null;

    // Listeners are removed through the saved view* references because the matching dialog fields
    // were nulled above; each removal also drops the listener's hold on the dialog.
    viewPrevLeft.setOnClickListener(null);
    viewPrevLeft = null;
    viewNextLeft.setOnClickListener(null);
    viewNextLeft = null;
    viewPrevRight.setOnClickListener(null);
    viewPrevRight = null;
    viewNextRight.setOnClickListener(null);
    viewNextRight = null;
    viewUpper1.setOnClickListener(null);
    viewUpper1 = null;
    viewUpper2.setOnClickListener(null);
    viewUpper2 = null;
    viewUpper3.setOnClickListener(null);
    viewUpper3 = null;
    viewUpper0.setOnClickListener(null);
    viewUpper0 = null;
    viewUpperAll.setOnClickListener(null);
    viewUpperAll = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewLockup.setOnClickListener(null);
    viewLockup = null;
    viewFind.setOnClickListener(null);
    viewFind = null;

    // The base unbind runs last, the reverse of the constructor, where super ran first.
    super.unbind();
  }
}
