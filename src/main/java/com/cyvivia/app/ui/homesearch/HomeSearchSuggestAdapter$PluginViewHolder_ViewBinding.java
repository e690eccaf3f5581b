/*
 * Fills the icon and name views of a PluginViewHolder by ID from its item view, and sets them back
 * to null on unbind, which may run only once.
 */
package com.cyvivia.app.ui.homesearch;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

public class HomeSearchSuggestAdapter$PluginViewHolder_ViewBinding implements Unbinder {
  public HomeSearchSuggestAdapter.PluginViewHolder target;

  @UiThread
  public HomeSearchSuggestAdapter$PluginViewHolder_ViewBinding(HomeSearchSuggestAdapter.PluginViewHolder target,
      View source) {
    this.target = target;

    // Both lookups throw if item_suggest_plugin lacks the ID or holds a view of another type.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchSuggestAdapter.PluginViewHolder target = this.target;
    // A repeated unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
  }
}
