/*
 * Gives a PtrFrameLayout a PtrClassicDefaultHeader; every constructor ends in the two-argument
 * one, so each path gets the header.
 */
package com.cyvivia.app.widget.cptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * PtrFrameLayout with the classic header.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The header is stored as the header view and also added as a UI handler, so its text
        // follows refresh begin and complete.
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }
}
