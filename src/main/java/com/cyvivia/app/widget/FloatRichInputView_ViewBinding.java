/*
 * Connects a FloatRichInputView to the views in its layout. The constructor looks up each required
 * view by id, stores it in the target's fields, and routes clicks on the smile and photo buttons
 * to the target's handlers. unbind reverses all of it and may run only once per binding.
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

public class FloatRichInputView_ViewBinding implements Unbinder {
    public FloatRichInputView target;

    /**
     * The two clickable views are kept here so unbind can remove their listeners after the target
     * fields are nulled.
     */
    public View btnInputSmileView;

    public View btnInputPhotoView;

    @UiThread
    public FloatRichInputView_ViewBinding(final FloatRichInputView target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has the wrong type; the
        // description string names the field in that error.
        target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtInput'", RichEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_input_smile, "field 'btnInputSmile' and method 'onShowSmile'");
        target.btnInputSmile = Utils.castView(view, R.id.btn_input_smile, "field 'btnInputSmile'", AppCompatImageView.class);
        btnInputSmileView = view;
        // DebouncingOnClickListener drops clicks that follow too closely, so a double tap calls
        // the handler once.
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
        FloatRichInputView target = this.target;
        // A second unbind finds target already null and throws.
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
