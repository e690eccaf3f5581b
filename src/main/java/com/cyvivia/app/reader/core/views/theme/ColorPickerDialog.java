/*
 * Shows a color picker dialog that starts from a given color with the alpha control hidden. OK
 * passes the picker's current color to the listener and closes the dialog; Cancel closes it
 * without calling the listener. The picker field is used as soon as the super constructor returns,
 * so it must already be bound by then.
 */
package com.cyvivia.app.reader.core.views.theme;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.rarepebble.colorpicker.ColorPickerView;
import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog;

public class ColorPickerDialog extends ReadDialog {

    @BindView(R.id.color_picker)
    public ColorPickerView colorPickerView;

    public ColorPickerDialog(@NonNull Context context, int color, OnColorSelectedListener listener) {
        super(context, R.layout.layout_read_color_picker);
        setTitle(R.string.color_picker);

        colorPickerView.showAlpha(false);
        colorPickerView.setColor(color);

        setNegativeButton(R.string.cancel, view -> onCancelClick(view));
        setPositiveButton(R.string.ok, view -> onOkClick(listener, view));

        // textColor is inherited from the base dialog, so the hex field matches the dialog's text
        // color.
        colorPickerView.setHexTextColor(textColor);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onOkClick(OnColorSelectedListener listener, View view) {
        listener.onColorSelected(colorPickerView.getColor());
        dismiss();
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

}
