/*
 * Wires AddBookDialog's view fields and its follow-row click handler to views found under a source
 * view, and undoes that wiring in unbind. Lookups run once in the constructor, and the row view is
 * kept so its listener can be removed later.
 */
package com.cyvivia.app.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.SmoothCheckBox;

public class AddBookDialog_ViewBinding implements Unbinder {
  public AddBookDialog target;

  public View viewFollow;

  @UiThread
  public AddBookDialog_ViewBinding(final AddBookDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", FontTextView.class);
    target.cbFollow = Utils.findRequiredViewAsType(source, R.id.cb_follow, "field 'cbFollow'", SmoothCheckBox.class);
    // The follow row is both a field and a click target, so it is found once, cast for the field,
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'onChangeFollow'");
    target.llFollow = Utils.castView(view, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    viewFollow = view;
    // The debouncing listener filters rapid repeat taps before calling onChangeFollow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeFollow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBookDialog target = this.target;
    // Clearing target first makes unbind single-use: a repeat call sees null and throws instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.cbFollow = null;
    target.llFollow = null;

    // Removing the listener drops the anonymous listener's hold on the dialog.
    viewFollow.setOnClickListener(null);
    viewFollow = null;
  }
}
