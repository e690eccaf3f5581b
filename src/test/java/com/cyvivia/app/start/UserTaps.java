package com.cyvivia.app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivia.app.R;

import org.robolectric.shadows.ShadowDialog;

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

    /** A setting row that asks for a value in a dialog (EditTextLayout): taps it, types the text there and presses OK. */
    public static void enter(View row, String text) {
        tap(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        tap(dialog.findViewById(R.id.btn_dialog_positive));
    }

    /**
     * For a view that takes touches, not clicks (a list's row, a row that opens its list on a touch): fails unless
     * the user can see it, then puts a finger down and up on its middle, through its window as a screen does.
     */
    public static void touch(View view) {
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** The same at a point of the view (x, y from its top left corner): a word of a text, say. */
    public static void touch(View view, float x, float y) {
        check(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        x += at[0];
        y += at[1];
        long time = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // the tap's and the pressed state's timeouts pass
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits a while for a view that is still coming (an image loading, a row laid out on the next frame). */
    private static void check(View view) {
        try {
            SplashActivityTest.waitFor(() -> problem(view) == null);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        String problem = problem(view);
        if (problem != null) {
            throw new AssertionError(problem);
        }
    }

    /** Why the user can't tap the view, or null. */
    private static String problem(View view) {
        String name = name(view);
        if (!view.isShown()) {
            return name + " is not shown";
        }
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.getWidth() <= 0 || at.getHeight() <= 0) {
                return (at == view ? name : name + " inside " + name(at)) + " is " + at.getWidth() + "x" + at.getHeight() + " px";
            }
        }
        return showsSomething(view) ? null : name + " shows nothing (no text, no image)";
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
