/*
 * Wires an InputMessageView to the children of its inflated layout. The constructor looks up each
 * required child by id and stores it in the matching field of the target. For seven of those
 * children it also attaches a debounced click listener that calls a method on the target. The
 * binding keeps its own reference to each clickable view so that unbind can later remove those
 * listeners and null every target field. unbind may succeed only once per binding.
 */
package com.cyvivia.app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.rich.RichEditText;
import com.cyvivia.app.widget.rich.styles.toolbar.AREToolbar;

public class InputMessageView_ViewBinding implements Unbinder {
  /**
   * The view whose fields are filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  public InputMessageView target;

  /**
   * This and the next six fields each hold one clickable child, so that unbind can still reach it
   * to remove its listener after the target's own field has been cleared.
   */
  public View tvInputView;

  public View btnInputSmileView;

  public View btnInputPhotoView;

  public View btnSmileView;

  public View btnAaView;

  public View btnPhotoView;

  public View btnSendView;

  @UiThread
  public InputMessageView_ViewBinding(final InputMessageView target, View source) {
    this.target = target;

    // Reused for each clickable child. The child is first found as a plain View so the listener
    // can be attached, then cast into the target's typed field.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent
    // from source or the view is not a RichEditText, so a layout missing any of these children
    // fails during binding rather than later.
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtInput'", RichEditText.class);
    target.bbCodeToolBar = Utils.findRequiredViewAsType(source, R.id.edit_toolbar, "field 'bbCodeToolBar'", AREToolbar.class);
    target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_input, "field 'tvInput' and method 'focusInputText'");
    target.tvInput = Utils.castView(view, R.id.tv_input, "field 'tvInput'", TextView.class);
    tvInputView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before calling
    // doClick. The clicked view argument is ignored and the target's handler is called directly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.focusInputText();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_input_smile, "field 'btnInputSmile' and method 'focusInputSmile'");
    target.btnInputSmile = Utils.castView(view, R.id.btn_input_smile, "field 'btnInputSmile'", ImageView.class);
    btnInputSmileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.focusInputSmile();
      }
    });
    // The camera button gets a field but no listener here. btnTag and btnCamera below are bound
    // the same way.
    target.btnInputCamera = Utils.findRequiredViewAsType(source, R.id.btn_input_camera, "field 'btnInputCamera'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_input_photo, "field 'btnInputPhoto' and method 'focusInputPhoto'");
    target.btnInputPhoto = Utils.castView(view, R.id.btn_input_photo, "field 'btnInputPhoto'", ImageView.class);
    btnInputPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.focusInputPhoto();
      }
    });
    // flInputTool and loadingView are stored as plain View without a cast, so any view type with
    // this id is accepted.
    target.flInputTool = Utils.findRequiredView(source, R.id.fl_input_tool, "field 'flInputTool'");
    view = Utils.findRequiredView(source, R.id.btn_smile, "field 'btnSmile' and method 'focusSmile'");
    target.btnSmile = Utils.castView(view, R.id.btn_smile, "field 'btnSmile'", ImageView.class);
    btnSmileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.focusSmile();
      }
    });
    target.btnTag = Utils.findRequiredViewAsType(source, R.id.btn_tag, "field 'btnTag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_aa, "field 'btnAa' and method 'showRichToolBar'");
    target.btnAa = Utils.castView(view, R.id.btn_aa, "field 'btnAa'", ImageView.class);
    btnAaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRichToolBar();
      }
    });
    target.btnCamera = Utils.findRequiredViewAsType(source, R.id.btn_camera, "field 'btnCamera'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_photo, "field 'btnPhoto' and method 'focusPhoto'");
    target.btnPhoto = Utils.castView(view, R.id.btn_photo, "field 'btnPhoto'", ImageView.class);
    btnPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.focusPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_message, "field 'btnSend' and method 'sendMesage'");
    target.btnSend = Utils.castView(view, R.id.btn_send_message, "field 'btnSend'", ImageView.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMesage();
      }
    });
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the binding already reports
    // itself as unbound while the rest of the method clears the views.
    InputMessageView target = this.target;
    // A second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are cleared, any later use of them by the target gets null.
    target.edtInput = null;
    target.bbCodeToolBar = null;
    target.llInput = null;
    target.tvInput = null;
    target.btnInputSmile = null;
    target.btnInputCamera = null;
    target.btnInputPhoto = null;
    target.flInputTool = null;
    target.btnSmile = null;
    target.btnTag = null;
    target.btnAa = null;
    target.btnCamera = null;
    target.btnPhoto = null;
    target.btnSend = null;
    target.loadingView = null;

    // The listeners are removed through the views retained by this binding, because the target
    // fields that also pointed at them were nulled above. After this step the binding holds no
    // view references.
    tvInputView.setOnClickListener(null);
    tvInputView = null;
    btnInputSmileView.setOnClickListener(null);
    btnInputSmileView = null;
    btnInputPhotoView.setOnClickListener(null);
    btnInputPhotoView = null;
    btnSmileView.setOnClickListener(null);
    btnSmileView = null;
    btnAaView.setOnClickListener(null);
    btnAaView = null;
    btnPhotoView.setOnClickListener(null);
    btnPhotoView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
