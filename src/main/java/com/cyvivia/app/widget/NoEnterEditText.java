/*
 * Makes the keyboard's enter key show an action instead of inserting a new line, by rewriting the
 * EditorInfo the base class fills in onCreateInputConnection.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NoEnterEditText extends FontEditText {
    public NoEnterEditText(@NonNull Context context) {
        super(context);
    }

    public NoEnterEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoEnterEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        int imeOptions = outAttrs.imeOptions;
        int actionId = imeOptions & EditorInfo.IME_MASK_ACTION;
        // When the action bits share any bit with IME_ACTION_DONE, the XOR clears the old action
        // and DONE is set in its place.
        if ((actionId & EditorInfo.IME_ACTION_DONE) != 0) {
            outAttrs.imeOptions = (imeOptions ^ actionId) | EditorInfo.IME_ACTION_DONE;
        }
        // Clearing this flag lets the input method present the action on the enter key.
        if ((outAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return connection;
    }
}
