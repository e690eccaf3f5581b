/*
 * Connects RichInputView to its layout for ButterKnife. The constructor looks up each bound view
 * by id, assigns it to the target's fields and wires the emoji and photo buttons to onShowSmile
 * and onShowPhoto. unbind reverses all of it. ButterKnife.bind(this, this) in RichInputView's init
 * finds this class by its name.
 */
package com.cyvivia.app.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.rich.RichEditText;
import com.cyvivia.app.widget.rich.styles.toolbar.AREToolbar;

public class RichInputView_ViewBinding implements Unbinder {
  public RichInputView target;

  /**
   * Kept so unbind can remove the click listener after the target's field has been nulled.
   */
  public View btnInputSmileView;

  public View btnInputPhotoView;

  @UiThread
  public RichInputView_ViewBinding(final RichInputView target, View source) {
    this.target = target;

    View view;
    // The required lookups throw, quoting the description, when the id is missing or has another
    // type, so a layout mismatch fails at construction.
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtInput'", RichEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_input_smile, "field 'btnInputSmile' and method 'onShowSmile'");
    target.btnInputSmile = Utils.castView(view, R.id.btn_input_smile, "field 'btnInputSmile'", AppCompatImageView.class);
    btnInputSmileView = view;
    // Debouncing drops taps that follow too quickly, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowSmile();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_input_photo, "field 'btnInputPhoto' and method 'onShowPhoto'");
    target.btnInputPhoto = Utils.castView(view, R.id.btn_input_photo, "field 'btnInputPhoto'", AppCompatImageView.class);
    btnInputPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowPhoto();
      }
    });
    target.editToolbar = Utils.findRequiredViewAsType(source, R.id.edit_toolbar, "field 'editToolbar'", AREToolbar.class);
    target.controlView = Utils.findRequiredViewAsType(source, R.id.control_view, "field 'controlView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RichInputView target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtInput = null;
    target.btnInputSmile = null;
    target.btnInputPhoto = null;
    target.editToolbar = null;
    target.controlView = null;

    btnInputSmileView.setOnClickListener(null);
    btnInputSmileView = null;
    btnInputPhotoView.setOnClickListener(null);
    btnInputPhotoView = null;
  }
}
