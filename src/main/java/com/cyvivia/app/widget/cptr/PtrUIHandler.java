package com.cyvivia.app.widget.cptr;

/**
 * Hears the refresh steps of a PtrFrameLayout (e.g. a header that shows them).
 */
public interface PtrUIHandler {

    default void onUIRefreshBegin(PtrFrameLayout frame) {
    }

    default void onUIRefreshComplete(PtrFrameLayout frame) {
    }
}
