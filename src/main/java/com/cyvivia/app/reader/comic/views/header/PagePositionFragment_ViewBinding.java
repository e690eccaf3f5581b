/*
 * Binds PagePositionFragment's tvPage to the tv_page_position view, and throws if that view is
 * missing or is not a FontTextView. unbind clears the field and the stored target; a second unbind
 * throws.
 */
package com.cyvivia.app.reader.comic.views.header;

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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPage = null;
  }
}
