package com.cyvivia.app.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.R;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.ui.MainActivity;
import com.cyvivia.app.view.base.BlankActivity;
import com.cyvivia.app.widget.SearchView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What a user does on the extension screens: open the home screen, tap, follow the screen it opens. */
final class Taps {
    private Taps() {
    }

    /** The home screen, with the screens it opened at start (the install prompt's) set aside. */
    static MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the start's own screens
        }
        return main;
    }

    /** Taps the view as a user does (it must be shown, have a size and show something) and lets the main thread run what the tap posted. */
    static void click(View view) {
        UserTaps.tap(view);
    }

    /** Taps the view and follows the screen that the tap opened. */
    static <T extends Fragment> T tap(View view, Class<T> type) {
        click(view);
        return follow((Activity) unwrap(view), type);
    }

    private static Object unwrap(View view) {
        android.content.Context context = view.getContext();
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    private static final java.util.Map<Activity, ActivityController<BlankActivity>> SCREENS = new java.util.WeakHashMap<>();

    /** Opens the screen the activity started, as Android would. */
    static <T extends Fragment> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        assertEquals(type.getCanonicalName(), intent.getStringExtra("fragment.name"));
        ActivityController<BlankActivity> screen = Robolectric.buildActivity(BlankActivity.class, intent).setup();
        SCREENS.put(screen.get(), screen);
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(screen.get().getSupportFragmentManager().findFragmentById(R.id.base_container));
    }

    /** Taps the screen's back arrow; the screen closes as Android closes a finished one. */
    static void back(Fragment screen) {
        click(screen.requireView().findViewById(R.id.iv_left));
        assertTrue("the screen did not close", screen.requireActivity().isFinishing());
        SCREENS.get(screen.requireActivity()).pause().stop().destroy();
    }

    /** The popup the last tap showed. */
    static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        return popup;
    }

    /** Lays the list out on a tall screen. */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** Lays the list out and taps the row at this position. */
    static void tapRow(RecyclerView list, int position) {
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not shown", holder);
        click(holder.itemView);
    }

    /** Types into the search box, one change as a keyboard makes it. */
    static void type(SearchView search, String text) {
        ((EditText) search.findViewById(R.id.edit_search)).setText(text);
    }
}
