/*
 * Checks which theme the app picks at start and that a language chosen in the settings reaches the
 * home screen, under Robolectric. The theme tests change settings through AppConfig, call
 * App.onCreate again and read getThemeResId. The language test taps from the home screen's user
 * tab to the settings screen, picks an entry in the language popup, then brings the home screen
 * back and drains the main looper. The open helper turns each started intent into a BlankActivity
 * and returns the fragment it hosts.
 */
package com.cyvivia.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvivia.app.App;
import com.cyvivia.app.R;
import com.cyvivia.app.ui.MainActivity;
import com.cyvivia.app.ui.setting.SettingFragment;
import com.cyvivia.app.ui.user.UserFragment;
import com.cyvivia.app.view.base.BlankActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.AppConfig;

/** The app applies the dark theme or the stored colour theme at start, and the language chosen in the settings. */
@RunWith(RobolectricTestRunner.class)
public class AppThemeTest extends WithStubServer {
    /**
     * Formats the current time shifted by the given minutes as HH:mm, in Locale.US so the digits
     * are ASCII; at 14:30, clock(-60) gives "13:30".
     */
    private static String clock(int minutesFromNow) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutesFromNow);
        return new SimpleDateFormat("HH:mm", Locale.US).format(calendar.getTime());
    }

    /** Robolectric keeps static singletons between tests: start each from the stored settings. */
    @Before
    public void setUp() {
        AppConfig.instance = null;
    }

    @Test
    public void startAppliesStoredColourTheme() {
        App app = App.getInstance();
        // onCreate runs again after each settings change because the assertions expect the theme
        // to be chosen at start.
        app.onCreate();
        assertEquals(R.style.AppTheme_Blue, app.getThemeResId());
        AppConfig.getInstance().setTheme(2);
        app.onCreate();
        assertEquals(R.style.AppTheme_Orange, app.getThemeResId());
    }

    @Test
    public void darkModeTakesPrecedence() {
        App app = App.getInstance();
        AppConfig.getInstance().setTheme(2);
        // Colour theme 2 (Orange above) is set too, so the Dark result shows dark mode 1 wins over
        // it.
        AppConfig.getInstance().setDarkMode(1);
        app.onCreate();
        assertEquals(R.style.AppTheme_Dark, app.getThemeResId());
    }

    @Test
    public void scheduledDarkModeFollowsTheClock() {
        App app = App.getInstance();
        AppConfig config = AppConfig.getInstance();
        // In mode 3 the window from an hour ago to an hour ahead contains now, so Dark is
        // expected; the later window, one to two hours ahead, excludes now and falls back to Blue.
        config.setDarkMode(3);
        config.setDarkModeTimeStart(clock(-60));
        config.setDarkModeTimeEnd(clock(60));
        app.onCreate();
        assertEquals(R.style.AppTheme_Dark, app.getThemeResId());
        config.setDarkModeTimeStart(clock(60));
        config.setDarkModeTimeEnd(clock(120));
        app.onCreate();
        assertEquals(R.style.AppTheme_Blue, app.getThemeResId());
    }

    @Test
    public void choosingVietnameseShowsTheHomeScreenInVietnamese() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        UserTaps.tap(home.get().findViewById(R.id.tab_user));
        // Pausing and stopping home as if another screen covered it lets restart run its onStart
        // later.
        home.pause().stop();
        UserFragment user = open(home.get(), UserFragment.class);
        UserTaps.tap(user.requireView().findViewById(R.id.ll_setting));
        SettingFragment setting = open(user.requireActivity(), SettingFragment.class);
        UserTaps.touch(setting.llLanguage);
        ListView languages = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The language list is the popup's content view; its third row is expected to store "vi".
        UserTaps.touch(languages.getChildAt(2));
        assertEquals("vi", AppConfig.getInstance().getLanguage());
        // Back on the home screen, ThemeActivity.onStart sees the new language and recreates it (posted).
        home.restart().resume();
        // Runs the posted recreate before the tab label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Kệ sách", ((TextView) home.get().findViewById(R.id.tab_shelf)).getText().toString());
    }

    /** Follows the screen the activity opened, as Android would. */
    private static <T extends Fragment> T open(Activity from, Class<T> type) {
        // A null intent means the tap opened no screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was opened", intent);
        FragmentActivity screen = Robolectric.buildActivity(BlankActivity.class, intent).setup().get();
        // Drains pending main-looper work so the fragment is in base_container before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(screen.getSupportFragmentManager().findFragmentById(R.id.base_container));
    }
}
