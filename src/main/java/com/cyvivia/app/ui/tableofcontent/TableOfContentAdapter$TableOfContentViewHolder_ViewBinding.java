/*
 * Binds the view holder's name text view from an inflated row and clears it again: the constructor
 * looks up R.id.tv_name in the source view and assigns it to the holder, and unbind nulls both the
 * holder reference and that field.
 */
package com.cyvivia.app.ui.tableofcontent;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

public class TableOfContentAdapter$TableOfContentViewHolder_ViewBinding implements Unbinder {
  public TableOfContentAdapter.TableOfContentViewHolder target;

  @UiThread
  public TableOfContentAdapter$TableOfContentViewHolder_ViewBinding(
      TableOfContentAdapter.TableOfContentViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TableOfContentAdapter.TableOfContentViewHolder target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
