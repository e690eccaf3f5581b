/*
 * Wires the shared views of every report form: finds the title, loader and submit button by id,
 * and routes clicks on submit and back to sendReport and onBack. Subclass bindings extend it and
 * call unbind here last, which clears the fields and detaches both listeners.
 */
package com.cyvivia.app.ui.community.report.add;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class AddReportFragment_ViewBinding implements Unbinder {
  public AddReportFragment target;

  public View viewSubmit;

  public View viewBack;

  @UiThread
  public AddReportFragment_ViewBinding(final AddReportFragment target, View source) {
    this.target = target;

    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.loadView = Utils.findRequiredView(source, R.id.load_view, "field 'loadView'");
    viewSubmit = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'sendReport'");
    target.btnSubmit = viewSubmit;
    // DebouncingOnClickListener drops clicks that arrive right after a handled one, so a double
    // tap does not start two submissions.
    viewSubmit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendReport();
      }
    });
    // Back is only clicked, never stored on the fragment, so the binding keeps the view to detach
    // its listener.
    viewBack = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.loadView = null;
    target.btnSubmit = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
