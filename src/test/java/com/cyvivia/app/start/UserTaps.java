package com.cyvivia.app.start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

/** Taps as a user taps: only a view that is on screen, has a size and shows something can be tapped. */
public final class UserTaps {
    private UserTaps() {
    }

    /** Fails unless the user can see the view; then clicks it and lets the main thread run what the click posted. */
    public static void tap(View view) {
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
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
