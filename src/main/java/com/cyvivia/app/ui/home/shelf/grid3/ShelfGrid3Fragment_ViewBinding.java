/*
 * Connects ShelfGrid3Fragment.shelfView to the IReaderClassifyView with id shelf_view in the
 * inflated layout, and clears that field on unbind.
 */
package com.cyvivia.app.ui.home.shelf.grid3;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.ireader.widget.IReaderClassifyView;

public final class ShelfGrid3Fragment_ViewBinding implements Unbinder {
  public ShelfGrid3Fragment target;

  @UiThread
  public ShelfGrid3Fragment_ViewBinding(ShelfGrid3Fragment target, View source) {
    this.target = target;

    // Fails if no view has that id or if the view is not an IReaderClassifyView.
    target.shelfView = Utils.findRequiredViewAsType(source, R.id.shelf_view, "field 'shelfView'", IReaderClassifyView.class);
  }

  @Override
  public void unbind() {
    ShelfGrid3Fragment target = this.target;
    // Nulling target before clearing the field makes a second unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shelfView = null;
  }
}
