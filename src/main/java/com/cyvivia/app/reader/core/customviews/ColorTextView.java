/*
 * Text view that adds nothing to FontTextView; each of its three constructors passes its arguments
 * straight to the matching superclass constructor.
 */
package com.cyvivia.app.reader.core.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvivia.app.widget.FontTextView;

public class ColorTextView extends FontTextView {

    public ColorTextView(@NonNull Context context) {
        super(context);
    }

    public ColorTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
