package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvivia.app.App;

/**
 * Reader preferences that are not about the page look: the open book, orientation, reading-time
 * reminder, volume keys, tap zones, auto-scroll speed, two columns and speech options.
 */
public class ReadClock {
    public static ReadClock instance;
    public final SharedPreferences prefs = App.getInstance().getSharedPreferences("read_clock", Context.MODE_PRIVATE);

    public static synchronized ReadClock getInstance() {
        if (instance == null) {
            instance = new ReadClock();
        }
        return instance;
    }

    /**
     * The book open in the reader; "" when none. The last non-empty id is kept for resuming at
     * start.
     */
    public void setBookId(String bookId) {
        SharedPreferences.Editor editor = prefs.edit().putString("book_id", bookId);
        if (bookId != null && !bookId.isEmpty()) {
            editor.putString("last_book_id", bookId);
        }
        editor.apply();
    }

    public String getBookId() {
        return prefs.getString("book_id", "");
    }

    public String getLastBookId() {
        return prefs.getString("last_book_id", "");
    }

    /** 0 follows the sensor, 1 portrait, 2 landscape. */
    public int getOrientation() {
        return prefs.getInt("orientation", 0);
    }

    public void setOrientation(int orientation) {
        prefs.edit().putInt("orientation", orientation).apply();
    }

    /** Minutes of reading before the reminder; 0 or less is off. */
    public long getTimerMinutes() {
        return prefs.getLong("timer_minutes", 0);
    }

    public void setTimerMinutes(long minutes) {
        prefs.edit().putLong("timer_minutes", minutes).apply();
    }

    public boolean isKeepScreenOn() {
        return prefs.getBoolean("keep_screen_on", true);
    }

    public void setKeepScreenOn(boolean keep) {
        prefs.edit().putBoolean("keep_screen_on", keep).apply();
    }

    public boolean isVolumeKeyEnabled() {
        return prefs.getBoolean("volume_key", true);
    }

    public void setVolumeKeyEnabled(boolean enabled) {
        prefs.edit().putBoolean("volume_key", enabled).apply();
    }

    public boolean isVolumeKeyReversed() {
        return prefs.getBoolean("volume_key_reverse", false);
    }

    public void setVolumeKeyReversed(boolean reversed) {
        prefs.edit().putBoolean("volume_key_reverse", reversed).apply();
    }

    public boolean isDoubleTapMenu() {
        return prefs.getBoolean("double_tap_menu", false);
    }

    public void setDoubleTapMenu(boolean doubleTap) {
        prefs.edit().putBoolean("double_tap_menu", doubleTap).apply();
    }

    public boolean isTutorialShown() {
        return prefs.getBoolean("tutorial_shown", false);
    }

    public void setTutorialShown(boolean shown) {
        prefs.edit().putBoolean("tutorial_shown", shown).apply();
    }

    /** Tap-zone layout 1 to 5 (TouchModeView). */
    public int getTouchType() {
        return prefs.getInt("touch_type", 1);
    }

    public void setTouchType(int type) {
        prefs.edit().putInt("touch_type", type).apply();
    }

    /** Whether tap zones also turn pages in the vertical (scroll) modes. */
    public boolean isVerticalTouchAllowed() {
        return prefs.getBoolean("vertical_touch", false);
    }

    public void setVerticalTouchAllowed(boolean allowed) {
        prefs.edit().putBoolean("vertical_touch", allowed).apply();
    }

    public int getAutoScrollSpeed() {
        return prefs.getInt("auto_scroll_speed", 50);
    }

    public void setAutoScrollSpeed(int speed) {
        prefs.edit().putInt("auto_scroll_speed", speed).apply();
    }

    /** Two pages side by side in landscape. */
    public boolean isDualPageEnabled() {
        return prefs.getBoolean("dual_page", false);
    }

    public void setDualPageEnabled(boolean enabled) {
        prefs.edit().putBoolean("dual_page", enabled).apply();
    }

    /** Speech keeps running after the reader closes. */
    public boolean isKeepTtsOnExit() {
        return prefs.getBoolean("keep_tts_on_exit", false);
    }

    public void setKeepTtsOnExit(boolean keep) {
        prefs.edit().putBoolean("keep_tts_on_exit", keep).apply();
    }

    public boolean isNetworkTtsAllowed() {
        return prefs.getBoolean("network_tts", false);
    }

    public void setNetworkTtsAllowed(boolean allowed) {
        prefs.edit().putBoolean("network_tts", allowed).apply();
    }

    public boolean isPaidTtsAllowed() {
        return prefs.getBoolean("paid_tts", false);
    }

    public void setPaidTtsAllowed(boolean allowed) {
        prefs.edit().putBoolean("paid_tts", allowed).apply();
    }
}
