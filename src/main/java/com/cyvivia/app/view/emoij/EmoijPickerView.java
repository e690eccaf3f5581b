/*
 * A LinearLayout subclass with the three standard view constructors, each passing its arguments
 * straight to the parent and adding no behaviour of its own.
 */
package com.cyvivia.app.view.emoij;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class EmoijPickerView extends LinearLayout {

    public EmoijPickerView(Context context) {
        super(context);
    }

    public EmoijPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoijPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
