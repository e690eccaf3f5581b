/*
 * ButterKnife binding for TopicActionPopup: the constructor assigns the seven view fields by id
 * with a type check, and unbind nulls them again. No click listeners are set here, because the
 * popup wires its clicks with lambdas in its own constructor.
 */
package com.cyvivia.app.ui.community.community.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class TopicActionPopup_ViewBinding implements Unbinder {
  public TopicActionPopup target;

  @UiThread
  public TopicActionPopup_ViewBinding(TopicActionPopup target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has the wrong type; the
    // quoted description names the field in that error.
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.llLock = Utils.findRequiredViewAsType(source, R.id.ll_lock, "field 'llLock'", LinearLayout.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    target.tvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tvLock'", TextView.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.llPin = Utils.findRequiredViewAsType(source, R.id.ll_pin, "field 'llPin'", LinearLayout.class);
    target.tvPin = Utils.findRequiredViewAsType(source, R.id.tv_pin, "field 'tvPin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicActionPopup target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEdit = null;
    target.llLock = null;
    target.ivLock = null;
    target.tvLock = null;
    target.llDelete = null;
    target.llPin = null;
    target.tvPin = null;
  }
}
