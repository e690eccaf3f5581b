/*
 * Binds UpdateWordDialog's nine view fields from its layout and connects the four option labels to
 * the dialog's click methods, on top of ReadDialog_ViewBinding. The constructor finds each
 * required view and casts it into the dialog field. For each label it also keeps its own reference
 * and sets a debouncing listener that calls the matching handler. unbind clears the dialog fields,
 * detaches the four listeners through the kept references, and then calls the base unbind; it
 * works once per binding.
 */
package com.cyvivia.app.reader.chinese.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog_ViewBinding;
import com.cyvivia.app.widget.rmswitch.RMSwitch;

public class UpdateWordDialog_ViewBinding extends ReadDialog_ViewBinding {
  public UpdateWordDialog target;

  public View viewAddToName;

  public View viewAddToVietphrase;

  public View viewAddToDicPriv;

  public View viewAddToDicGeneral;

  /**
   * Runs on the UI thread after super has bound the base views. A missing id or a mismatched view
   * class throws with the field name, so the layout must keep these ids and types.
   */
  @UiThread
  public UpdateWordDialog_ViewBinding(UpdateWordDialog target, View source) {
    super(target, source);

    this.target = target;

    target.tvChinese = Utils.findRequiredViewAsType(source, R.id.tv_chinese, "field 'tvChinese'", TextView.class);
    target.ivTrans = Utils.findRequiredViewAsType(source, R.id.iv_trans, "field 'ivTrans'", ImageView.class);
    target.tvViet = Utils.findRequiredViewAsType(source, R.id.tv_viet, "field 'tvViet'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_add_to_name, "field 'tvAddToName' and method 'onAddToName'");
    target.tvAddToName = Utils.castView(view, R.id.tv_add_to_name, "field 'tvAddToName'", TextView.class);
    viewAddToName = view;
    // The listener calls the constructor's target parameter, so the dialog stays reachable through
    // the listener until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToName();
      }
    });
    // Both switches are bound only as RMSwitch fields and get no listener from this binding; they
    // change state from code only through the label handlers.
    target.sbAddTo = Utils.findRequiredViewAsType(source, R.id.sb_add_to, "field 'sbAddTo'", RMSwitch.class);
    view = Utils.findRequiredView(source, R.id.tv_add_to_vietphrase, "field 'tvAddToVietphrase' and method 'onAddToVietPhrase'");
    target.tvAddToVietphrase = Utils.castView(view, R.id.tv_add_to_vietphrase, "field 'tvAddToVietphrase'", TextView.class);
    viewAddToVietphrase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToVietPhrase();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_to_dic_priv, "field 'tvAddToDicPriv' and method 'onAddToDicPriv'");
    target.tvAddToDicPriv = Utils.castView(view, R.id.tv_add_to_dic_priv, "field 'tvAddToDicPriv'", TextView.class);
    viewAddToDicPriv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToDicPriv();
      }
    });
    target.sbAddToDic = Utils.findRequiredViewAsType(source, R.id.sb_add_to_dic, "field 'sbAddToDic'", RMSwitch.class);
    view = Utils.findRequiredView(source, R.id.tv_add_to_dic_general, "field 'tvAddToDicGeneral' and method 'onAddToDicGeneral'");
    target.tvAddToDicGeneral = Utils.castView(view, R.id.tv_add_to_dic_general, "field 'tvAddToDicGeneral'", TextView.class);
    viewAddToDicGeneral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToDicGeneral();
      }
    });
  }

  /**
   * Throws IllegalStateException if called a second time, since target is cleared before any other
   * step.
   */
  @Override
  public void unbind() {
    UpdateWordDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChinese = null;
    target.ivTrans = null;
    target.tvViet = null;
    target.tvAddToName = null;
    target.sbAddTo = null;
    target.tvAddToVietphrase = null;
    target.tvAddToDicPriv = null;
    target.sbAddToDic = null;
    target.tvAddToDicGeneral = null;

    // Listeners are removed through the kept view* references because the matching dialog fields
    // were already nulled above.
    viewAddToName.setOnClickListener(null);
    viewAddToName = null;
    viewAddToVietphrase.setOnClickListener(null);
    viewAddToVietphrase = null;
    viewAddToDicPriv.setOnClickListener(null);
    viewAddToDicPriv = null;
    viewAddToDicGeneral.setOnClickListener(null);
    viewAddToDicGeneral = null;

    // The base binding is cleared last, after this class's fields and listeners.
    super.unbind();
  }
}
