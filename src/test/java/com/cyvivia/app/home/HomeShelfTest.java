/*
 * Shared helpers and tests for the home screen's shelf settings dialog. resetShelf clears the
 * config and book-manager instances and re-enables ButterKnife clicks, and the other test classes
 * in this package reuse it along with home, shelfPage, openSettings and drawn. The tests open the
 * dialog through the header button. They check that each style button swaps the shelf fragment,
 * that the list style changes which controls show and that the label box flips the group setting.
 * A last test checks that the column count stays within DisplayUtils.getColumnRange however often
 * it is stepped.
 */
package com.cyvivia.app.home;

import static com.cyvivia.app.start.SplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvivia.app.R;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.ui.MainActivity;
import com.cyvivia.app.ui.home.HomeFragment;
import com.cyvivia.app.ui.home.HomeMoreDialog;
import com.cyvivia.app.ui.home.history.HistoryFragment;
import com.cyvivia.app.ui.home.shelf.grid.ShelfGridFragment;
import com.cyvivia.app.ui.home.shelf.grid2.ShelfGrid2Fragment;
import com.cyvivia.app.ui.home.shelf.grid3.ShelfGrid3Fragment;
import com.cyvivia.app.ui.home.shelf.list.ShelfListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import unnamed.AppConfig;
import unnamed.BookManager;
import unnamed.DisplayUtils;

/** The header's settings button opens the shelf settings, and the chosen style picks the shelf page. */
@RunWith(RobolectricTestRunner.class)
public class HomeShelfTest extends WithStubServer {
    @Before
    public void setUp() throws Exception {
        HomeShelfTest.resetShelf();
    }

    /** A fresh config and shelf, with clicks enabled: what each shelf test starts from. */
    static void resetShelf() throws Exception {
        // Clears the static instances an earlier test left behind, so settings and books are not
        // carried from one test to the next.
        AppConfig.instance = null;
        BookManager.instance = null;
        enableClicks();
    }

    /**
     * ButterKnife ignores clicks until a runnable posted on the main looper re-enables them;
     * Robolectric drops that runnable when a test ends, so start each test with clicks enabled.
     */
    static void enableClicks() throws Exception {
        // The enabled flag is reached by reflection and set with a null receiver, because it is a
        // static field.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                .getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Waits until the view is on screen with a size: a view shown after the last frame is laid out on the next. */
    static <T extends View> T drawn(T view) throws InterruptedException {
        waitFor(() -> view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        return view;
    }

    static HomeFragment home(MainActivity main) {
        // The cast fails if anything other than a HomeFragment sits in the fragment_home
        // container.
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_home);
    }

    /** The shelf page (page 0) the home pager shows now. */
    static Fragment shelfPage(MainActivity main) {
        Fragment shelf = null;
        // isAdded skips child fragments that are no longer attached, and the loop keeps the last
        // match, so after a style change the page added latest is returned.
        for (Fragment page : home(main).getChildFragmentManager().getFragments()) {
            if (!(page instanceof HistoryFragment) && page.isAdded()) {
                shelf = page;
            }
        }
        return shelf;
    }

    static HomeMoreDialog openSettings(MainActivity main) {
        // iv_right_2 is the header's settings button; ShadowDialog records the dialog it shows as
        // the latest one.
        UserTaps.tap(main.findViewById(R.id.iv_right_2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no shelf settings dialog", dialog instanceof HomeMoreDialog && dialog.isShowing());
        return (HomeMoreDialog) dialog;
    }

    @Test
    public void styleChoicePicksTheShelfPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh config starts the shelf on ShelfGrid2Fragment.
        assertEquals(ShelfGrid2Fragment.class, shelfPage(main).getClass());
        HomeMoreDialog dialog = openSettings(main);
        // buttons[i] goes with pages[i]: iv_list gives ShelfListFragment, iv_grid2 gives
        // ShelfGrid3Fragment and iv_grid gives ShelfGridFragment.
        int[] buttons = {R.id.iv_list, R.id.iv_grid2, R.id.iv_grid};
        Class<?>[] pages = {ShelfListFragment.class, ShelfGrid3Fragment.class, ShelfGridFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            UserTaps.tap(dialog.findViewById(buttons[i]));
            // Copied to a local because the lambda can capture only an effectively final variable,
            // and i is not one.
            Class<?> page = pages[i];
            // The fragment swap can land after the tap returns, so the check polls.
            waitFor(() -> shelfPage(main) != null && shelfPage(main).getClass() == page);
            assertEquals(page, shelfPage(main).getClass());
        }
        // The last choice, iv_grid, is stored as shelf type 0.
        assertEquals(0, AppConfig.getInstance().getShelfType());
    }

    @Test
    public void listStyleShowsLabelsAndHidesColumns() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeMoreDialog dialog = openSettings(main);
        // On the default style the header box and column controls show and the label box is
        // hidden.
        assertEquals(View.VISIBLE, dialog.cbHeader.getVisibility());
        assertEquals(View.VISIBLE, dialog.llColumn.getVisibility());
        assertEquals(View.GONE, dialog.cbLabel.getVisibility());
        UserTaps.tap(dialog.ivList);
        // Choosing the list style stores shelf type 3 and swaps which controls are visible.
        assertEquals(3, AppConfig.getInstance().getShelfType());
        assertEquals(View.GONE, dialog.cbHeader.getVisibility());
        assertEquals(View.GONE, dialog.llColumn.getVisibility());
        assertEquals(View.VISIBLE, dialog.cbLabel.getVisibility());
        // The label box must flip the group setting, whatever value it starts from.
        boolean group = AppConfig.getInstance().isShelfGroup();
        UserTaps.tap(dialog.cbLabel);
        assertEquals(!group, AppConfig.getInstance().isShelfGroup());
    }

    @Test
    public void columnCountStaysWithinItsRange() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeMoreDialog dialog = openSettings(main);
        int[] range = DisplayUtils.getColumnRange(main);
        // The tap count runs two past the span. With range 2..5 that is 5 - 2 + 2 = 5 taps, which
        // is more than enough to reach 5 from any start inside the range, so the count has to stop
        // at the maximum.
        for (int i = 0; i < range[1] - range[0] + 2; i++) {
            UserTaps.tap(dialog.btnColumnAdd);
        }
        assertEquals(range[1], AppConfig.getInstance().getShelfColumnPortrait());
        // The label must show the clamped value as well as the stored config.
        assertEquals(String.valueOf(range[1]), ((TextView) dialog.tvColumnValue).getText().toString());
        // The same number of taps on the minus button must stop at range[0].
        for (int i = 0; i < range[1] - range[0] + 2; i++) {
            UserTaps.tap(dialog.btnColumnLessen);
        }
        assertEquals(range[0], AppConfig.getInstance().getShelfColumnPortrait());
    }
}
