/*
 * The Butter Knife binding that ButterKnife.bind uses for ReadDialog. The constructor looks up
 * each view by id in the source view and writes it into the dialog's public fields. A view that is
 * missing or of the wrong type makes the lookup fail. unbind nulls those fields and can run only
 * once per binding.
 */
package com.cyvivia.app.reader.core.views.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ReadDialog_ViewBinding implements Unbinder {
  public ReadDialog target;

  @UiThread
  public ReadDialog_ViewBinding(ReadDialog target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llAction = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'llAction'", LinearLayout.class);
    target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btn_negative, "field 'btnNegative'", TextView.class);
    target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    // The layout id is divide3 while the field is divider3, matching the @BindView on the dialog.
    target.divider3 = Utils.findRequiredView(source, R.id.divide3, "field 'divider3'");
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadDialog target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.tvTitle = null;
    target.llAction = null;
    target.btnNegative = null;
    target.divider1 = null;
    target.divider2 = null;
    target.divider3 = null;
    target.btnPositive = null;
  }
}
