package com.cyvivia.app.widget.panelkeyboard;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * Root of a screen with an input and a panel (emoji, media) that takes the keyboard's place. It
 * watches the visible window height to tell whether the soft keyboard shows and how tall it is,
 * and tells its listeners; KeyboardPanelLayout sizes its panel from that height.
 */
public class KeyboardRootLayout extends LinearLayout {

    /** Keyboard shown or hidden, with its height in pixels. */
    public interface OnKeyboardStatusListener {
        void onKeyboardStatusChanged(boolean visible, int height);
    }

    public interface KeyboardStatusListener {
        void onKeyboardStatusChanged(boolean visible, int height);
    }

    public interface KeyboardStateListener {
        void onKeyboardStateChanged(boolean showing, int height);
    }

    public interface OnKeyboardChangeListener {
        void onKeyboardChanged(boolean showing, int height);
    }

    /** The panel was closed. */
    public interface OnPanelListener {
        void onPanelHidden();
    }

    /** The keyboard replaced the panel, so the input returns to its plain state. */
    public interface OnResetListener {
        void onReset();
    }

    /** A screen that hosts a KeyboardPanelLayout. */
    public interface PanelCallback {
    }

    public int keyboardHeight;
    public boolean keyboardShowing;
    public OnKeyboardStatusListener keyboardStatusListener;
    public OnResetListener resetListener;
    public final Rect visibleFrame = new Rect();

    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::checkKeyboard;

    public KeyboardRootLayout(Context context) {
        this(context, null);
    }

    public KeyboardRootLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        keyboardHeight = Math.round(260 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    /** The keyboard counts as shown when it hides more than 100dp of the window. */
    public final void checkKeyboard() {
        getWindowVisibleDisplayFrame(visibleFrame);
        int hidden = getRootView().getHeight() - visibleFrame.bottom;
        boolean showing = hidden > 100 * getResources().getDisplayMetrics().density;
        if (showing) {
            keyboardHeight = hidden;
        }
        if (showing == keyboardShowing) {
            return;
        }
        keyboardShowing = showing;
        if (showing) {
            KeyboardPanelLayout panel = findPanel();
            if (panel != null && panel.getVisibility() == VISIBLE) {
                panel.hidePanel();
                if (resetListener != null) {
                    resetListener.onReset();
                }
            }
        }
        if (keyboardStatusListener != null) {
            keyboardStatusListener.onKeyboardStatusChanged(showing, keyboardHeight);
        }
    }

    private KeyboardPanelLayout findPanel() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof KeyboardPanelLayout) {
                return (KeyboardPanelLayout) getChildAt(i);
            }
        }
        return null;
    }

    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public void setOnKeyboardStatusListener(OnKeyboardStatusListener listener) {
        this.keyboardStatusListener = listener;
    }

    public void setOnResetListener(OnResetListener listener) {
        this.resetListener = listener;
    }
}
