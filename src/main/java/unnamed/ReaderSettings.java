/*
 * Stores the reader's options in the private SharedPreferences file comic_config, reached through
 * a lazily created shared instance. Each setter writes one key and commits at once, and each
 * getter reads that key with its own default when the key is absent. toJson exports every stored
 * entry and importFromJson writes entries back by value type, so together they copy settings
 * between stores. Construction needs AppContextHolder to return a context.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({})
public class ReaderSettings {
    // Created on the first getInstance call. The public constructor can still make further
    // objects, and they all read and write the same file.
    public static ReaderSettings instance;
    public SharedPreferences prefs;


    // Synchronized so two threads making the first call create only one instance.
    public static synchronized ReaderSettings getInstance() {
        if (instance == null) {
            instance = new ReaderSettings();
        }

        return instance;
    }

    public ReaderSettings() {
        prefs = AppContextHolder.getContext().getSharedPreferences("comic_config", Context.MODE_PRIVATE);
    }


    public void setKeyAnimationPage(boolean value) {
        // commit writes to disk before returning, so each setter blocks its thread for the write;
        // the success result is dropped. Every setter below follows this pattern with its own key.
        prefs.edit().putBoolean("key.animation.page", value).commit();
    }

    public void setAutoBrightness(boolean value) {
        prefs.edit().putBoolean("auto.brightness", value).commit();
    }

    public void setAutoScrollSpeed(int value) {
        prefs.edit().putInt("auto.scroll.speed", value).commit();
    }

    public void setAllowTouchVertical(boolean value) {
        prefs.edit().putBoolean("allow.touch.vertical", value).commit();
    }

    public void setAlwaysOn(boolean value) {
        prefs.edit().putBoolean("always.on", value).commit();
    }

    public void setBackTwiceExit(boolean value) {
        prefs.edit().putBoolean("back.twice.exit", value).commit();
    }

    public void setBrightness(int value) {
        prefs.edit().putInt("brightness", value).commit();
    }

    public void setCacheSize(int value) {
        prefs.edit().putInt("cache.size", value).commit();
    }

    public void setColorFilterValue(int value) {
        prefs.edit().putInt("color.filter.value", value).commit();
    }

    public void setColorFilterMode(int value) {
        prefs.edit().putInt("color.filter.mode", value).commit();
    }

    public void setColorFilter(boolean value) {
        prefs.edit().putBoolean("color.filter", value).commit();
    }

    public void setDirection(boolean value) {
        prefs.edit().putBoolean("direction", value).commit();
    }

    public void setDarkTheme(boolean value) {
        prefs.edit().putBoolean("dark.theme", value).commit();
    }

    public void setDoubleTap(boolean value) {
        prefs.edit().putBoolean("double.tap", value).commit();
    }

    // Stored as a long; getRemindRead also copes with an int under the same key.
    public void setRemindRead(long value) {
        prefs.edit().putLong("remind.read", value).commit();
    }

    public void setScrollType(int value) {
        prefs.edit().putInt("scroll.type", value).commit();
    }

    public void setKeyRevertToc(boolean value) {
        prefs.edit().putBoolean("key.revert.toc", value).commit();
    }

    public void setPageInfo(boolean value) {
        prefs.edit().putBoolean("page.info", value).commit();
    }

    public void setVolumeControl(boolean value) {
        prefs.edit().putBoolean("volume.control", value).commit();
    }

    public void setVolumeControlReverse(boolean value) {
        prefs.edit().putBoolean("volume.control.reverse", value).commit();
    }

    public void setShowTutorial(boolean value) {
        prefs.edit().putBoolean("is.show.tutorial", value).commit();
    }

    public void setTouchType(int value) {
        prefs.edit().putInt("touch.type", value).commit();
    }

    public void setScreenOrientation(int value) {
        prefs.edit().putInt("screen.orientation", value).commit();
    }


    // Getters return the default only when the key is absent. SharedPreferences getters throw
    // ClassCastException when the key holds another type, and only getRemindRead catches it.
    public int getAutoScrollSpeed() {
        return prefs.getInt("auto.scroll.speed", 100);
    }

    public boolean isAllowTouchVertical() {
        return prefs.getBoolean("allow.touch.vertical", false);
    }

    public boolean isKeyAnimationPage() {
        return prefs.getBoolean("key.animation.page", false);
    }

    public boolean isBackTwiceExit() {
        return prefs.getBoolean("back.twice.exit", false);
    }

    public int getBrightness() {
        return prefs.getInt("brightness", 0);
    }


    public boolean isAutoBrightness() {
        // Defaults to true, as do always.on, dark.theme, page.info and volume.control; the other
        // boolean keys default to false.
        return prefs.getBoolean("auto.brightness", true);
    }


    public boolean isAlwaysOn() {
        return prefs.getBoolean("always.on", true);
    }

    public int getCacheSize() {
        return prefs.getInt("cache.size", 1);
    }

    public int getColorFilterValue() {
        return prefs.getInt("color.filter.value", 0);
    }

    public int getColorFilterMode() {
        return prefs.getInt("color.filter.mode", 0);
    }

    public boolean isColorFilter() {
        return prefs.getBoolean("color.filter", false);
    }

    public boolean isDirection() {
        return prefs.getBoolean("direction", false);
    }

    public boolean isDarkTheme() {
        return prefs.getBoolean("dark.theme", true);
    }

    public boolean isDoubleTap() {
        return prefs.getBoolean("double.tap", false);
    }

    // An int under remind.read makes getLong throw, and the catch reads it with getInt instead;
    // the default is 90 either way. importFromJson can produce that int: a value of 90 parsed from
    // JSON text arrives as Integer and is written with putInt.
    public long getRemindRead() {
        try {
            return prefs.getLong("remind.read", 90);
        }catch (Exception e) {
            return prefs.getInt("remind.read", 90);
        }
    }

    public int getScrollType() {
        return prefs.getInt("scroll.type", 0);
    }

    public boolean isKeyRevertToc() {
        return prefs.getBoolean("key.revert.toc", false);
    }

    public boolean isPageInfo() {
        return prefs.getBoolean("page.info", true);
    }

    public boolean isVolumeControl() {
        return prefs.getBoolean("volume.control", true);

    }

    public boolean isVolumeControlReverse() {
        return prefs.getBoolean("volume.control.reverse", false);
    }

    public boolean isShowTutorial() {
        return prefs.getBoolean("is.show.tutorial", false);
    }

    public int getTouchType() {
        return prefs.getInt("touch.type", 1);
    }

    public int getScreenOrientation() {
        return prefs.getInt("screen.orientation", 0);
    }

    // Copies each entry from getAll into a JSONObject under the same key. Any exception ends the
    // loop silently and the object built so far is returned, so later entries are missing from the
    // export.
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        Map all =  prefs.getAll();
        try {
            for (Object entry : all.entrySet()) {
                json.put(((Map.Entry<String, Object>) entry).getKey(), ((Map.Entry<String, Object>) entry).getValue());
            }
        } catch (Exception e) {
        }

        return json;
    }

    // Writes each key with a putter chosen by the runtime type of its value. Doubles are narrowed
    // to float, so precision beyond float is lost. Values of other types, such as nested objects,
    // arrays or JSONObject.NULL, are skipped. Stored keys that are absent from json are left
    // unchanged.
    public void importFromJson(JSONObject json) throws JSONException {
        Iterator<String> iterator = json.keys();
        SharedPreferences.Editor editor = prefs.edit();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = json.get(key);

            // Android's JSON parser yields Integer for whole numbers that fit an int, Long for
            // larger ones and Double for fractions. So a long of 90 read back from text is stored
            // as an int.
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, ((Float) value).floatValue());
            } else if (value instanceof Double) {
                editor.putFloat(key, ((Double) value).floatValue());
            } else if (value instanceof Long) {
                editor.putLong(key, ((Long) value).longValue());
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            }
        }
        // One commit applies all the puts together, and only after the loop. A JSONException from
        // json.get therefore leaves every stored value unchanged.
        editor.commit();
    }
}
