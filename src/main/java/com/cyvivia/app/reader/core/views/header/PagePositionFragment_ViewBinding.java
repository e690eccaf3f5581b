/*
 * Fills PagePositionFragment's tvPage field from the layout and clears it on unbind; no click
 * listener is set here, since the fragment attaches its own in onViewReady.
 */
package com.cyvivia.app.reader.core.views.header;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

public class PagePositionFragment_ViewBinding implements Unbinder {
  public PagePositionFragment target;

  @UiThread
  public PagePositionFragment_ViewBinding(PagePositionFragment target, View source) {
    this.target = target;

    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page_position, "field 'tvPage'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PagePositionFragment target = this.target;
    // A second unbind throws here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPage = null;
  }
}
