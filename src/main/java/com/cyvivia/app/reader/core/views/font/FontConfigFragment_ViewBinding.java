/*
 * Connects FontConfigFragment to its layout: the constructor stores the list, the more-fonts
 * button and the divider in the fragment's fields and sends debounced button clicks to onMoreFont.
 * unbind reverses this, nulling the fields and removing the listener.
 */
package com.cyvivia.app.reader.core.views.font;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;

public class FontConfigFragment_ViewBinding implements Unbinder {
  public FontConfigFragment target;

  public View btnMoreFontView;

  @UiThread
  public FontConfigFragment_ViewBinding(final FontConfigFragment target, View view) {
    this.target = target;

    View button;
    target.listFont = Utils.findRequiredViewAsType(view, R.id.list_font, "field 'listFont'", RecyclerView.class);
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // FlatButton.
    button = Utils.findRequiredView(view, R.id.btn_more_font, "field 'btnMore' and method 'onMoreFont'");
    target.btnMore = Utils.castView(button, R.id.btn_more_font, "field 'btnMore'", FlatButton.class);
    btnMoreFontView = button;
    button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreFont();
      }
    });
    target.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FontConfigFragment target = this.target;
    // A second unbind fails here instead of running on an already-cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listFont = null;
    target.btnMore = null;
    target.divider = null;

    btnMoreFontView.setOnClickListener(null);
    btnMoreFontView = null;
  }
}
