/*
 * Opens the settings screen in a BlankActivity, taps the third theme colour in the ThemeLayout
 * list, and checks the result in two places. The stored theme index in AppConfig is checked, and
 * so is the theme resource that App now reports.
 */
package com.cyvivia.app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.App;
import com.cyvivia.app.R;
import com.cyvivia.app.start.UserTaps;
import com.cyvivia.app.start.SplashActivityTest;
import com.cyvivia.app.start.WithStubServer;
import com.cyvivia.app.ui.setting.SettingFragment;
import com.cyvivia.app.view.base.BlankActivity;
import com.cyvivia.app.widget.setting.ThemeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;
import unnamed.FragmentNavigator;

/** Picking a theme colour in the app settings stores it and re-applies the app theme. */
@RunWith(RobolectricTestRunner.class)
public class SettingThemeTest extends WithStubServer {
    @Before
    public void setUp() throws Exception {
        // Drops any AppConfig instance an earlier test left in the static field, so the stored
        // theme read below comes from this test's tap.
        AppConfig.instance = null;
        HomeShelfTest.enableClicks();
    }

    @Test
    public void themeColourIsStoredAndApplied() throws Exception {
        Intent intent = FragmentNavigator.createIntent(App.getInstance(), SettingFragment.class, null);
        BlankActivity activity = Robolectric.buildActivity(BlankActivity.class, intent).setup().get();
        // Runs the main looper's pending work so the settings fragment is attached and its views
        // exist before the theme list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ThemeLayout theme = activity.findViewById(R.id.tl_theme);
        RecyclerView colours = theme.rvList;
        // The holder for position 2 exists only once the list has bound it, so the tap waits for
        // it rather than reaching a null holder.
        SplashActivityTest.waitFor(() -> colours.findViewHolderForAdapterPosition(2) != null);
        UserTaps.tap(colours.findViewHolderForAdapterPosition(2).itemView);
        // Adapter position 2 is stored as theme 2, which the app maps to AppTheme_Orange.
        assertEquals(2, AppConfig.getInstance().getTheme());
        assertEquals(R.style.AppTheme_Orange, App.getInstance().getThemeResId());
    }
}
