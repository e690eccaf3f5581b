/*
 * Wires the views of one book grid cell into a BookViewHolder and releases them again under
 * ButterKnife's Unbinder contract. The constructor looks up each view in source by id and casts it
 * to the widget type its field expects. unbind takes the target back by nulling those same fields,
 * and it can run only once.
 */
package com.cyvivia.app.ui.home.shelf.grid2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class ShelfGrid2Adapter$BookViewHolder_ViewBinding implements Unbinder {
  public ShelfGrid2Adapter.BookViewHolder target;

  @UiThread
  public ShelfGrid2Adapter$BookViewHolder_ViewBinding(ShelfGrid2Adapter.BookViewHolder target,
      View source) {
    this.target = target;

    // If the layout has no view with this id, or the view has another type, this throws an error
    // naming the field. A bad layout therefore fails at bind time instead of later on a null
    // field.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.lvPercent = Utils.findRequiredViewAsType(source, R.id.lv_percent, "field 'lvPercent'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.ivUnread = Utils.findRequiredViewAsType(source, R.id.iv_unread, "field 'ivUnread'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfGrid2Adapter.BookViewHolder target = this.target;
    // The first call nulls target, so a second unbind ends here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.lvPercent = null;
    target.tvDescription = null;
    target.ivUnread = null;
  }
}
