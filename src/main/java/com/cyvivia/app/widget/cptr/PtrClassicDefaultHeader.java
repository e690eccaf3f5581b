package com.cyvivia.app.widget.cptr;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The classic refresh header: a line of text saying whether a refresh is running.
 */
public class PtrClassicDefaultHeader extends TextView implements PtrUIHandler {

    public PtrClassicDefaultHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(com.cyvivia.app.R.string.pull_to_refresh);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        setText(com.cyvivia.app.R.string.refreshing);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        setText(com.cyvivia.app.R.string.pull_to_refresh);
    }
}
