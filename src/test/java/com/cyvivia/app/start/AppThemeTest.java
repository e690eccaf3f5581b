package com.cyvivia.app.start;

import static org.junit.Assert.assertEquals;

import com.cyvivia.app.App;
import com.cyvivia.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.AppConfig;

/** S2: the app applies the dark theme or the stored colour theme at start. */
@RunWith(RobolectricTestRunner.class)
public class AppThemeTest {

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
        AppConfig.getInstance().setDarkMode(1);
        app.onCreate();
        assertEquals(R.style.AppTheme_Dark, app.getThemeResId());
    }

    @Test
    public void scheduledDarkModeFollowsTheClock() {
        App app = App.getInstance();
        AppConfig config = AppConfig.getInstance();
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
}
