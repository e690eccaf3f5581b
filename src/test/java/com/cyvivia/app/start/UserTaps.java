package com.cyvivia.app.start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

/** Taps as a user taps: only a view that is on screen, has a size and shows something can be tapped. */
public final class UserTaps {
    private UserTaps() {
    }

    /** Fails unless the user can see the view; then clicks it and lets the main thread run what the click posted. */
    public static void tap(View view) {
        check(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * For a view that takes touches, not clicks (a list's row, a row that opens its list on a touch): fails unless
     * the user can see it, then puts a finger down and up on its middle, through its window as a screen does.
     */
    public static void touch(View view) {
        check(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // the tap's and the pressed state's timeouts pass
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void check(View view) {
        String name = name(view);
        if (!view.isShown()) {
            throw new AssertionError(name + " is not shown");
        }
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            checkSize((View) parent, name + " inside " + name((View) parent));
        }
        checkSize(view, name);
        if (!showsSomething(view)) {
            throw new AssertionError(name + " shows nothing (no text, no image)");
        }
    }

    private static void checkSize(View view, String name) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            throw new AssertionError(name + " is " + view.getWidth() + "x" + view.getHeight() + " px");
        }
    }

    /** A text with words, an image or background, or a group with a shown child that shows something. */
    static boolean showsSomething(View view) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                return true;
            }
            for (Drawable drawable : text.getCompoundDrawables()) {
                if (drawable != null) {
                    return true;
                }
            }
            return false;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsSomething(group.getChildAt(i))) {
                    return true;
                }
            }
            return false;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        // a view of its own class draws itself (a slider, a colour swatch); a bare View shows only its background
        return view.getBackground() != null || (view.getClass() != View.class && !(view instanceof ImageView));
    }

    private static String name(View view) {
        if (view.getId() == View.NO_ID) {
            return view.getClass().getSimpleName();
        }
        try {
            return view.getClass().getSimpleName() + "#" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName() + "#" + view.getId();
        }
    }
}
