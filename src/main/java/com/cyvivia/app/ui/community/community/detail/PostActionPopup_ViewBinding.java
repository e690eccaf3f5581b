/*
 * ButterKnife binding for PostActionPopup: the constructor looks up the three required
 * LinearLayouts by id in the inflated view and assigns them to the popup's fields, and unbind
 * clears them. No click listeners are set here, since the popup wires its own lambdas.
 */
package com.cyvivia.app.ui.community.community.detail;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class PostActionPopup_ViewBinding implements Unbinder {
  public PostActionPopup target;

  @UiThread
  public PostActionPopup_ViewBinding(PostActionPopup target, View source) {
    this.target = target;

    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.llReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostActionPopup target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEdit = null;
    target.llReply = null;
    target.llDelete = null;
  }
}
