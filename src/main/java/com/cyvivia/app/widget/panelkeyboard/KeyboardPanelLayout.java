/*
 * Shows one child panel at a time in the keyboard's slot. show() hides the keyboard, makes only
 * the child whose id matches visible, sizes the layout to the keyboard height and records that id
 * in currentPanelId. togglePanel() reads currentPanelId to tell a second tap on the shown panel
 * from a switch to another panel. The height comes from the nearest KeyboardRootLayout above,
 * which measures the real keyboard.
 */
package com.cyvivia.app.widget.panelkeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import unnamed.KeyboardUtils;

/**
 * The panel under an input that shows one of its children (emoji picker, media picker) in the
 * keyboard's place and at the keyboard's height. Showing a panel hides the keyboard; toggling the
 * shown panel again brings the keyboard back when re-click toggling is on.
 */
public class KeyboardPanelLayout extends FrameLayout {

    public boolean toggleReClick = true;
    /**
     * NO_ID means no panel is shown; hidePanel() puts it back so the next toggle opens a panel
     * instead of closing one.
     */
    public int currentPanelId = View.NO_ID;

    public KeyboardPanelLayout(Context context) {
        this(context, null);
    }

    public KeyboardPanelLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setToggleReClick(boolean toggleReClick) {
        this.toggleReClick = toggleReClick;
    }

    public void showPanel(int panelId, boolean keyboardShowing, View focusView) {
        show(panelId, keyboardHeight(), focusView);
    }

    public void showPanel(Window window, int panelId, int keyboardHeight, View focusView) {
        keepWindowSize(window);
        show(panelId, keyboardHeight, focusView);
    }

    public void togglePanel(int panelId, boolean keyboardShowing, View focusView) {
        // A tap on the panel already shown closes it and gives focus and the keyboard back to the
        // input; with toggleReClick off, that tap does nothing.
        if (getVisibility() == VISIBLE && currentPanelId == panelId) {
            if (toggleReClick) {
                hidePanel();
                focusView.requestFocus();
                KeyboardUtils.showKeyboard(focusView);
            }
            return;
        }
        show(panelId, keyboardHeight(), focusView);
    }

    public void togglePanelInWindow(Window window, int panelId, boolean keyboardShowing, View focusView) {
        keepWindowSize(window);
        togglePanel(panelId, keyboardShowing, focusView);
    }

    public void hidePanel() {
        setVisibility(GONE);
        currentPanelId = View.NO_ID;
    }

    private void show(int panelId, int height, View focusView) {
        KeyboardUtils.hideKeyboard(focusView);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // If no child has panelId, every child is hidden while the layout itself still becomes
            // visible.
            child.setVisibility(child.getId() == panelId ? VISIBLE : GONE);
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        // The params are written only when the height differs, which avoids a new layout pass on
        // every show; without layout params the height stays as it is.
        if (params != null && params.height != height) {
            params.height = height;
            setLayoutParams(params);
        }
        currentPanelId = panelId;
        setVisibility(VISIBLE);
    }

    /** The dialog window keeps its size while the keyboard gives way to the panel. */
    private void keepWindowSize(Window window) {
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    private int keyboardHeight() {
        ViewParent parent = getParent();
        while (parent != null) {
            // Stops at the first KeyboardRootLayout up the tree; with none, it falls back to
            // 260dp, e.g. 780px at density 3.
            if (parent instanceof KeyboardRootLayout) {
                return ((KeyboardRootLayout) parent).getKeyboardHeight();
            }
            parent = parent.getParent();
        }
        return Math.round(260 * getResources().getDisplayMetrics().density);
    }
}
