/*
 * Binds the nine views of one archive history row into a HistoryViewHolder's fields and clears
 * them again on unbind. No click handlers are wired here; the adapter attaches them on each bind.
 */
package com.cyvivia.app.ui.home.archive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.SwipeRevealLayout;

public class ArchiveAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  public ArchiveAdapter.HistoryViewHolder target;

  @UiThread
  public ArchiveAdapter$HistoryViewHolder_ViewBinding(ArchiveAdapter.HistoryViewHolder target,
      View source) {
    // Kept so that unbind can reach the holder; a null value marks bindings as already cleared.
    this.target = target;

    // Each required lookup fails at once if the row layout lacks the id, so a renamed id shows up
    // when the holder is created.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class)
;
    target.tvLastRead = Utils.findRequiredViewAsType(source, R.id.tv_last_read, "field 'tvLastRead'", TextView.class)
;
    target.tvWeb = Utils.findRequiredViewAsType(source, R.id.tv_web_source, "field 'tvWeb'", TextView.class)
;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class)
;
    target.swipeRevealLayout = Utils.findRequiredViewAsType(source, R.id.swipe_view, "field 'swipeRevealLayout'", SwipeRevealLayout.class)
;
    // These three views are bound as plain View, because the adapter only attaches click listeners
    // to them.
    target.llAddToShelf = Utils.findRequiredView(source, R.id.ll_add_shelf, "field 'llAddToShelf'")
;
    target.llDelete = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete'")
;
    target.contentView = Utils.findRequiredView(source, R.id.content_view, "field 'contentView'")
;
  }

  /**
   * A second call throws IllegalStateException, because the first call nulls target before
   * clearing the fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    ArchiveAdapter.HistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvLastRead = null;
    target.tvWeb = null;
    target.tvTime = null;
    target.swipeRevealLayout = null;
    target.llAddToShelf = null;
    target.llDelete = null;
    target.contentView = null;
  }
}
