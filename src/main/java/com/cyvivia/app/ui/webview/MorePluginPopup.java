package com.cyvivia.app.ui.webview;

import butterknife.OnClick;

import com.cyvivia.app.R;

import unnamed.BasePopup;

// Neither action has an implementation; both handlers fail when invoked.
public class MorePluginPopup extends BasePopup {
    /**
     * Passes null to BasePopup; only subclasses or this package can create one.
     */
    protected MorePluginPopup() {
        super(null);
    }

    @OnClick(R.id.ll_delete_cookie)
    public void onDeleteCookie() {
        throw null;
    }

    @OnClick(R.id.ll_delete_history)
    public void onDeleteHistory() {
        throw null;
    }
}
