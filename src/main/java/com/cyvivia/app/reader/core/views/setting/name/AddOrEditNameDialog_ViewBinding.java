/*
 * Connects AddOrEditNameDialog to its layout. The constructor looks up the two text fields and two
 * switches by id and stores them on the dialog. It also makes the two row containers toggle their
 * switches on click, and unbind undoes both.
 */
package com.cyvivia.app.reader.core.views.setting.name;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontEditText;
import com.cyvivia.app.widget.rmswitch.RMSwitch;

public class AddOrEditNameDialog_ViewBinding implements Unbinder {
  public AddOrEditNameDialog target;

  public View viewIgnoreCase;

  public View viewGeneral;

  @UiThread
  public AddOrEditNameDialog_ViewBinding(final AddOrEditNameDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout and the fields must stay in step.
    target.etFind = Utils.findRequiredViewAsType(source, R.id.et_find, "field 'etFind'", FontEditText.class);
    target.etReplace = Utils.findRequiredViewAsType(source, R.id.et_replace, "field 'etReplace'", FontEditText.class);
    target.switchIgnoreCase = Utils.findRequiredViewAsType(source, R.id.switch_ignore_case, "field 'switchIgnoreCase'", RMSwitch.class);
    target.switchGeneral = Utils.findRequiredViewAsType(source, R.id.switch_general, "field 'switchGeneral'", RMSwitch.class);
    view = Utils.findRequiredView(source, R.id.ll_ignore_case, "method 'onChangeIgnoreCase'");
    viewIgnoreCase = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so one tap toggles a switch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeIgnoreCase();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_general, "method 'onChangeGeneral'");
    viewGeneral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeGeneral();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrEditNameDialog target = this.target;
    // A second unbind fails here; clearing target first marks the binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFind = null;
    target.etReplace = null;
    target.switchIgnoreCase = null;
    target.switchGeneral = null;

    viewIgnoreCase.setOnClickListener(null);
    viewIgnoreCase = null;
    viewGeneral.setOnClickListener(null);
    viewGeneral = null;
  }
}
