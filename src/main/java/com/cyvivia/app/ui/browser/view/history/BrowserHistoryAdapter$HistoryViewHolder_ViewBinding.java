/*
 * Looks up the history row's icon, title and URL views on its view holder by resource id, and
 * clears them on unbind. Each lookup throws with the field's name when the view is absent or not
 * of the stated type, so the row layout must provide all three. Unbinding clears target first, so
 * a second call throws instead of running again.
 */
package com.cyvivia.app.ui.browser.view.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class BrowserHistoryAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  public BrowserHistoryAdapter.HistoryViewHolder target;

  @UiThread
  public BrowserHistoryAdapter$HistoryViewHolder_ViewBinding(BrowserHistoryAdapter.HistoryViewHolder target,
      View source) {
    this.target = target;

    target.ivIco = Utils.findRequiredViewAsType(source, R.id.iv_ico, "field 'ivIco'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserHistoryAdapter.HistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIco = null;
    target.tvTitle = null;
    target.tvUrl = null;
  }
}
