/*
 * Looks up the two text views of a HomeSearchViewHolder in its item view and writes them into the
 * holder's fields, then sets them back to null on unbind, which may run only once.
 */
package com.cyvivia.app.ui.homesearch;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

public class HomeSearchAdapter$HomeSearchViewHolder_ViewBinding implements Unbinder {
  public HomeSearchAdapter.HomeSearchViewHolder target;

  @UiThread
  public HomeSearchAdapter$HomeSearchViewHolder_ViewBinding(HomeSearchAdapter.HomeSearchViewHolder target,
      View source) {
    this.target = target;

    // Both IDs must exist and be FontTextView instances, or the lookup throws while the row is
    // being built.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", FontTextView.class);
    target.tvWebSource = Utils.findRequiredViewAsType(source, R.id.tv_web_source, "field 'tvWebSource'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchAdapter.HomeSearchViewHolder target = this.target;
    // A second unbind throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvWebSource = null;
  }
}
