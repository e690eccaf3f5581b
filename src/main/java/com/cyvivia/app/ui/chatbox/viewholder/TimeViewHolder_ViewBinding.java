/*
 * Looks up the time TextView under source and assigns it to TimeViewHolder.tvTime. unbind nulls
 * that field and clears target, and throws if it is called a second time.
 */
package com.cyvivia.app.ui.chatbox.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class TimeViewHolder_ViewBinding implements Unbinder {
  public TimeViewHolder target;

  @UiThread
  public TimeViewHolder_ViewBinding(TimeViewHolder target, View source) {
    this.target = target;

    // The lookup fails with an exception naming tvTime if the layout has no tv_time view.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
  }
}
