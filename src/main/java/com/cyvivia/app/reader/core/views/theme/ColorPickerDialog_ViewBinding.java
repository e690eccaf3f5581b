/*
 * Binds the dialog's color picker view on top of the base dialog binding, and clears it again on
 * unbind.
 */
package com.cyvivia.app.reader.core.views.theme;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.rarepebble.colorpicker.ColorPickerView;
import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog_ViewBinding;

public class ColorPickerDialog_ViewBinding extends ReadDialog_ViewBinding {
  public ColorPickerDialog target;

  @UiThread
  public ColorPickerDialog_ViewBinding(ColorPickerDialog target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with this id or the view is not a ColorPickerView; the
    // quoted text names the field in that error.
    target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.color_picker, "field 'colorPickerView'", ColorPickerView.class);
  }

  @Override
  public void unbind() {
    ColorPickerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorPickerView = null;

    // The subclass field is cleared before the base bindings are released.
    super.unbind();
  }
}
