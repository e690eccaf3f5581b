/*
 * Wires a TranslateDialog to its layout. The constructor looks up each required child view by id
 * in the source view, casts it where the dialog's field needs a specific type, stores it on the
 * dialog, and attaches click and long-click listeners that call the dialog's handler methods. The
 * binding keeps its own reference to each view that got a listener, so unbind can detach those
 * listeners after it has nulled the dialog's fields. The constructor must run before unbind, and
 * unbind works only once.
 */
package com.cyvivia.app.reader.text.chinese.views.dialog;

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
   * Set by the constructor and cleared by unbind; a null value is how unbind tells that the
   * bindings were already released.
   */
  public TranslateDialog dialog;

  /**
   * Each view_ field holds a view that received a listener, because unbind nulls the dialog's own
   * field for that view before it detaches the listeners. There are fifteen such fields, one per
   * clickable view.
   */
  public View view_prev_left;

  public View view_next_left;

  public View view_next_right;

  public View view_prev_right;

  public View view_upper_text1;

  public View view_upper_text2;

  public View view_upper_text3;

  public View view_upper_text_0;

  public View view_upper_text_all;

  public View view_erase;

  public View view_find_word;

  public View view_update;

  public View view_set_add_to_name;

  public View view_set_add_to_vp;

  public View view_set_add_to_general;

  /**
   * Must run on the UI thread with the view under which every id below is searched, and the
   * superclass binds its own views first. An id missing from source, or bound to a view of the
   * wrong class, makes ButterKnife throw IllegalStateException. The description string names the
   * field and the method, so that message identifies the failing binding.
   */
  @UiThread
  public TranslateDialog_ViewBinding(TranslateDialog dialog, View source) {
    super(dialog, source);

    this.dialog = dialog;

    dialog.llTextHeader =
        Utils.findRequiredViewAsType(source, R.id.ll_text_header, "field 'llTextHeader'",
            LinearLayout.class);
    // Each clickable view is fetched once as a plain View and then cast for the dialog's typed
    // field, while the uncast reference is kept for listener removal. The same local is reused for
    // every such view.
    View view =
        Utils.findRequiredView(source, R.id.iv_prev_left, "field 'ivPrevLeft' and method"
            + " 'onPrevLeft'");
    // castView throws if the view found under iv_prev_left is not an ImageView.
    dialog.ivPrevLeft = Utils.castView(view, R.id.iv_prev_left, "field 'ivPrevLeft'", ImageView.class);
    view_prev_left = view;
    // ButterKnife's debouncing listener ignores further clicks until a re-enable posted to the
    // main thread has run, so rapid repeated taps call onPrevLeft once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onPrevLeft();
      }
    });
    view =
        Utils.findRequiredView(source, R.id.iv_next_left, "field 'ivNextLeft' and method"
            + " 'onNextLeft'");
    dialog.ivNextLeft = Utils.castView(view, R.id.iv_next_left, "field 'ivNextLeft'", ImageView.class);
    view_next_left = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onNextLeft();
      }
    });
    // tvChineseContent has no listener, so it is looked up and cast in one call and needs no view_
    // field.
    dialog.tvChineseContent =
        Utils.findRequiredViewAsType(source, R.id.tv_chinese_content, "field 'tvChineseContent'",
            TextView.class);
    view =
        Utils.findRequiredView(source, R.id.iv_prev_right, "field 'ivPrevRight' and method"
            + " 'onPrevRight'");
    dialog.ivPrevRight = Utils.castView(view, R.id.iv_prev_right, "field 'ivPrevRight'", ImageView.class);
    view_prev_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onPrevRight();
      }
    });
    view =
        Utils.findRequiredView(source, R.id.iv_next_right, "field 'ivNextRight' and method"
            + " 'onNextRight'");
    dialog.ivNextRight = Utils.castView(view, R.id.iv_next_right, "field 'ivNextRight'", ImageView.class);
    view_next_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onNextRight();
      }
    });
    dialog.llTextContent =
        Utils.findRequiredViewAsType(source, R.id.ll_text_content, "field 'llTextContent'",
            LinearLayout.class);
    // tabTrans is bound as a Material TabLayout; any other widget class under tab_translate fails
    // the cast here.
    dialog.tabTrans = Utils.findRequiredViewAsType(source, R.id.tab_translate, "field 'tabTrans'", TabLayout.class);
    // Two parallel groups follow, one under ll_trans_one_mean and one under ll_trans_hanviet. Each
    // has a LinearLayout container, an EditText and two TextViews.
    dialog.llTransOneMean =
        Utils.findRequiredViewAsType(source, R.id.ll_trans_one_mean, "field 'llTransOneMean'",
            LinearLayout.class);
    dialog.edtContentOneMean =
        Utils.findRequiredViewAsType(source, R.id.edt_content_one_mean, "field 'edtContentOneMean'",
            EditText.class);
    dialog.tvContentOneMean =
        Utils.findRequiredViewAsType(source, R.id.tv_content_one_mean, "field 'tvContentOneMean'",
            TextView.class);
    dialog.tvContentOneMean2 =
        Utils.findRequiredViewAsType(source, R.id.tv_content_one_mean2, "field 'tvContentOneMean2'",
            TextView.class);
    dialog.llTransHanviet =
        Utils.findRequiredViewAsType(source, R.id.ll_trans_hanviet, "field 'llTransHanviet'",
            LinearLayout.class);
    dialog.edtContentHanviet =
        Utils.findRequiredViewAsType(source, R.id.edt_content_hanviet, "field 'edtContentHanviet'",
            EditText.class);
    dialog.tvContentHanviet =
        Utils.findRequiredViewAsType(source, R.id.tv_content_hanviet, "field 'tvContentHanviet'",
            TextView.class);
    dialog.tvContentHanviet2 =
        Utils.findRequiredViewAsType(source, R.id.tv_content_hanviet2, "field 'tvContentHanviet2'",
            TextView.class);
    dialog.tvUpper =
        Utils.findRequiredViewAsType(source, R.id.tv_upper, "field 'tvUpper'", TextView.class);
    // The five views tv_upper_1, tv_upper_2, tv_upper_3, tv_upper_0 and tv_upper_all each call
    // their own handler on the dialog, while tvUpper above gets no listener.
    view =
        Utils.findRequiredView(source, R.id.tv_upper_1, "field 'tvUpper1' and method"
            + " 'changeUpperText1'");
    dialog.tvUpper1 = Utils.castView(view, R.id.tv_upper_1, "field 'tvUpper1'", TextView.class);
    view_upper_text1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.changeUpperText1();
      }
    });
    view =
        Utils.findRequiredView(source, R.id.tv_upper_2, "field 'tvUpper2' and method"
            + " 'changeUpperText2'");
    dialog.tvUpper2 = Utils.castView(view, R.id.tv_upper_2, "field 'tvUpper2'", TextView.class);
    view_upper_text2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.changeUpperText2();
      }
    });
    view =
        Utils.findRequiredView(source, R.id.tv_upper_3, "field 'tvUpper3' and method"
            + " 'changeUpperText3'");
    dialog.tvUpper3 = Utils.castView(view, R.id.tv_upper_3, "field 'tvUpper3'", TextView.class);
    view_upper_text3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.changeUpperText3();
      }
    });
    view =
        Utils.findRequiredView(source, R.id.tv_upper_0, "field 'tvUpper0' and method"
            + " 'changeUpperText0'");
    dialog.tvUpper0 = Utils.castView(view, R.id.tv_upper_0, "field 'tvUpper0'", TextView.class);
    view_upper_text_0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.changeUpperText0();
      }
    });
    view =
        Utils.findRequiredView(source, R.id.tv_upper_all, "field 'tvUpperAll' and method"
            + " 'changeUpperTextAll'");
    dialog.tvUpperAll = Utils.castView(view, R.id.tv_upper_all, "field 'tvUpperAll'", TextView.class);
    view_upper_text_all = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.changeUpperTextAll();
      }
    });
    // llVp and llRootVp carry no listeners and are only cast to LinearLayout.
    dialog.llVp =
        Utils.findRequiredViewAsType(source, R.id.ll_vp, "field 'llVp'", LinearLayout.class);
    dialog.llRootVp =
        Utils.findRequiredViewAsType(source, R.id.ll_root_vp, "field 'llRootVp'", LinearLayout.class);
    // The four dividers are stored as plain View, so any view class is accepted for d1 through d4.
    dialog.divider1 = Utils.findRequiredView(source, R.id.d1, "field 'divider1'");
    dialog.divider2 = Utils.findRequiredView(source, R.id.d2, "field 'divider2'");
    dialog.divider3 = Utils.findRequiredView(source, R.id.d3, "field 'divider3'");
    dialog.divider4 = Utils.findRequiredView(source, R.id.d4, "field 'divider4'");
    // btnUpdate is cast to the app's FlatButton, while btnFind and btnErase below are cast to
    // ImageView.
    view =
        Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method"
            + " 'onUpdate'");
    dialog.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", FlatButton.class);
    view_update = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onUpdate();
      }
    });
    dialog.llLockupPage =
        Utils.findRequiredViewAsType(source, R.id.ll_lockup_page, "field 'llLockupPage'", LinearLayout.class);
    view =
        Utils.findRequiredView(source, R.id.btn_find, "field 'btnFind' and method"
            + " 'onFindWord'");
    dialog.btnFind = Utils.castView(view, R.id.btn_find, "field 'btnFind'", ImageView.class);
    view_find_word = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onFindWord();
      }
    });
    view =
        Utils.findRequiredView(source, R.id.btn_erase, "field 'btnErase' and method 'onErase'");
    dialog.btnErase = Utils.castView(view, R.id.btn_erase, "field 'btnErase'", ImageView.class);
    view_erase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onErase();
      }
    });
    // llUpdate is kept as a plain View and gets no listener.
    dialog.llUpdate = Utils.findRequiredView(source, R.id.ll_update, "field 'llUpdate'");
    // The three add-to views each carry both a click listener and a long-click listener, so the
    // description names the field and both methods.
    view =
        Utils.findRequiredView(source, R.id.tv_add_to_name, "field 'tvAddToName', method"
            + " 'onSetAddToName', and method 'onSetDefaultName'");
    dialog.tvAddToName = Utils.castView(view, R.id.tv_add_to_name, "field 'tvAddToName'", TextView.class);
    view_set_add_to_name = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onSetAddToName();
      }
    });
    // Returning true marks the long press as consumed, so Android does not also deliver a click on
    // release, and onSetAddToName is not called after onSetDefaultName.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        dialog.onSetDefaultName();
        return true;
      }
    });
    view =
        Utils.findRequiredView(source, R.id.tv_add_to_vp, "field 'tvAddToVp', method"
            + " 'onSetAddToVp', and method 'onSetDefaultVP'");
    dialog.tvAddToVp = Utils.castView(view, R.id.tv_add_to_vp, "field 'tvAddToVp'", TextView.class);
    view_set_add_to_vp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onSetAddToVp();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        dialog.onSetDefaultVP();
        return true;
      }
    });
    view =
        Utils.findRequiredView(source, R.id.tv_add_to_general, "field 'tvAddToGeneral', method"
            + " 'onSetAddToGeneral', and method 'onSetDefaultGeneral'");
    dialog.tvAddToGeneral = Utils.castView(view, R.id.tv_add_to_general, "field 'tvAddToGeneral'", TextView.class);
    view_set_add_to_general = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onSetAddToGeneral();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        dialog.onSetDefaultGeneral();
        return true;
      }
    });
  }

  /**
   * Releases the bindings once. The first call clears the dialog reference, the dialog's view
   * fields and the listeners, then hands over to the superclass. Any later call throws before
   * touching anything.
   */
  @Override
  public void unbind() {
    TranslateDialog target = this.dialog;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference first means that even if a later step throws, this binding is already
    // marked as cleared and another call fails at the check.
    this.dialog = null;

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
    target.tvContentOneMean2 = null;
    target.llTransHanviet = null;
    target.edtContentHanviet = null;
    target.tvContentHanviet = null;
    target.tvContentHanviet2 = null;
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
    target.llLockupPage = null;
    target.btnFind = null;
    target.btnErase = null;
    target.llUpdate = null;
    target.tvAddToName = null;
    target.tvAddToVp = null;
    target.tvAddToGeneral = null;

    // Listeners are detached through the kept view_ references because the dialog's fields were
    // nulled above. Removing them drops the anonymous listeners, which hold the dialog, from the
    // views.
    view_prev_left.setOnClickListener(null);
    view_prev_left = null;
    view_next_left.setOnClickListener(null);
    view_next_left = null;
    view_prev_right.setOnClickListener(null);
    view_prev_right = null;
    view_next_right.setOnClickListener(null);
    view_next_right = null;
    view_upper_text1.setOnClickListener(null);
    view_upper_text1 = null;
    view_upper_text2.setOnClickListener(null);
    view_upper_text2 = null;
    view_upper_text3.setOnClickListener(null);
    view_upper_text3 = null;
    view_upper_text_0.setOnClickListener(null);
    view_upper_text_0 = null;
    view_upper_text_all.setOnClickListener(null);
    view_upper_text_all = null;
    view_update.setOnClickListener(null);
    view_update = null;
    view_find_word.setOnClickListener(null);
    view_find_word = null;
    view_erase.setOnClickListener(null);
    view_erase = null;
    // Only the three add-to views got a long-click listener, so only they clear one.
    view_set_add_to_name.setOnClickListener(null);
    view_set_add_to_name.setOnLongClickListener(null);
    view_set_add_to_name = null;
    view_set_add_to_vp.setOnClickListener(null);
    view_set_add_to_vp.setOnLongClickListener(null);
    view_set_add_to_vp = null;
    view_set_add_to_general.setOnClickListener(null);
    view_set_add_to_general.setOnLongClickListener(null);
    view_set_add_to_general = null;

    // The superclass unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
