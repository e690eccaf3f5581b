/*
 * Stores app settings in the private "app_config" SharedPreferences file behind a lazily created,
 * process-wide singleton. Typed getters and setters each read or write one key with a fixed
 * default. Most setters write with commit, and a few use apply. The portrait and landscape column
 * keys take the current shelf type as a suffix, so the shelf type must be set before those values
 * are read or written. The whole store can be exported to a JSONObject or merged in from one, and
 * two lists are kept as Gson JSON strings.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.cyvivia.app.App;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("CommitPrefEdits")
public class AppConfig {
    /**
     * Holds the one shared instance once getInstance has created it.
     */
    public static AppConfig instance;

    public final SharedPreferences prefs;

    /**
     * Reads the preferences through App.getInstance(), so the application object must exist before
     * the first getInstance call.
     */
    public AppConfig() {
        prefs = App.getInstance().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads making the first call at the same moment still create only
     * one instance.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public boolean isShelfGroup() {
        return prefs.getBoolean("shelf.group", true);
    }

    public boolean isDeveloperMode() {
        return prefs.getBoolean("developer.mode", false);
    }

    public boolean isShelfHeader() {
        return prefs.getBoolean("shelf.header", true);
    }

    public String getFont() {
        // This file name is returned until setFont stores another value.
        return prefs.getString("font", "Nunito-Regular.ttf");
    }

    public void setFont(String font) {
        // commit writes to disk before it returns, so a setter called on the main thread waits for
        // the write.
        prefs.edit().putString("font", font).commit();
    }

    public String getLastVersion() {
        // The empty default lets callers tell a version that was never saved from a stored one.
        return prefs.getString("last.version", "");
    }

    public void setLastVersion(String version) {
        prefs.edit().putString("last.version", version).commit();
    }

    public String getDarkModeTimeEnd() {
        // The start and end times are kept as "HH:mm" strings, with defaults of 19:00 and 06:00.
        // Nothing in this class parses or checks them.
        return prefs.getString("dark.mode.time.end", "06:00");
    }

    public void setDarkMode(int value) {
        prefs.edit().putInt("dark.mode", value).commit();
    }

    public int getDarkMode() {
        return prefs.getInt("dark.mode", 0);
    }

    public void setDarkModeTimeEnd(String value) {
        prefs.edit().putString("dark.mode.time.end", value).commit();
    }

    public String getDarkModeTimeStart() {
        return prefs.getString("dark.mode.time.start", "19:00");
    }

    public void setDarkModeTimeStart(String value) {
        prefs.edit().putString("dark.mode.time.start", value).commit();
    }

    public int getListViewType() {
        return prefs.getInt("list.view.type", 0);
    }

    public void setListViewType(int value) {
        prefs.edit().putInt("list.view.type", value).commit();
    }

    public int getTheme() {
        return prefs.getInt("theme", 0);
    }

    public void setTheme(int value) {
        prefs.edit().putInt("theme", value).commit();
    }

    public String getCurrentDiscoveryPlugin() {
        return prefs.getString("current.discovery.plugin", "");
    }

    public void setCurrentDiscoveryPlugin(String value) {
        prefs.edit().putString("current.discovery.plugin", value).commit();
    }

    public int getDelayConnect() {
        return prefs.getInt("delay.connect", 1);
    }

    public void setDelayConnect(int value) {
        // apply updates the in-memory value at once and writes to disk in the background, unlike
        // the commit-based setters.
        prefs.edit().putInt("delay.connect", value).apply();
    }

    /**
     * Copies every stored key into the JSON, including the type-suffixed column keys and keys that
     * only importSettings wrote. The try wraps the whole loop, so if one put throws, the loop
     * stops and the object comes back with only the entries added so far.
     */
    public JSONObject toJson() {
        Map<String, ?> settings = prefs.getAll();
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, ?> entry : settings.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception ignored) {
        }
        return jsonObject;
    }

    public int getNumConnect() {
        return prefs.getInt("num.connect", 1);
    }

    public void setNumConnect(int value) {
        prefs.edit().putInt("num.connect", value).apply();
    }

    /**
     * Merges rather than replaces: keys missing from the JSON keep their current values. Each
     * value is written with the putter that matches its runtime type, so 3 becomes an int and 3.5
     * a float. Values of any other type, such as nested objects, arrays or JSONObject.NULL, are
     * skipped.
     */
    public void importSettings(JSONObject setting) throws JSONException {
        Iterator<String> keys = setting.keys();
        SharedPreferences.Editor editor = prefs.edit();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = setting.get(key);
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Double) {
                // Preferences have no double type, so doubles are stored as floats
                editor.putFloat(key, ((Double) value).floatValue());
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            }
        }
        // Every imported key is written in this one commit, so nothing is saved if an earlier step
        // throws.
        editor.commit();
    }

    public void setShelfHeader(boolean value) {
        prefs.edit().putBoolean("shelf.header", value).commit();
    }

    public void setShelfGroup(boolean value) {
        prefs.edit().putBoolean("shelf.group", value).commit();
    }

    public int getShelfType() {
        // The default of 1 also picks which column keys are used until a shelf type is saved.
        return prefs.getInt("shelf.type", 1);
    }

    // Column counts are stored per shelf type
    public void setShelfColumnPortrait(int value) {
        // With shelf type 1 the key is "shelf.column.portrait1". After setShelfType(2), the getter
        // reads "shelf.column.portrait2" instead and returns 0 until that key has been set.
        prefs.edit().putInt("shelf.column.portrait" + getShelfType(), value).commit();
    }

    public void setShelfType(int value) {
        prefs.edit().putInt("shelf.type", value).commit();
    }

    public int getShelfColumnPortrait() {
        return prefs.getInt("shelf.column.portrait" + getShelfType(), 0);
    }

    public void setShelfColumnLandscape(int value) {
        // Follows the same per-type key scheme as the portrait count, with a
        // "shelf.column.landscape" prefix.
        prefs.edit().putInt("shelf.column.landscape" + getShelfType(), value).commit();
    }

    public int getShelfColumnLandscape() {
        return prefs.getInt("shelf.column.landscape" + getShelfType(), 0);
    }


    /**
     * Exposes the raw preferences, so callers can reach keys directly and skip the typed defaults
     * above.
     */
    public SharedPreferences getPreferences() {
        return prefs;
    }

    public int getShelfSort() {
        return prefs.getInt("shelf.sort", 0);
    }

    public void setShelfSort(int value) {
        prefs.edit().putInt("shelf.sort", value).commit();
    }

    public void setShelfGroupList(Map<Long, String> value) {
        // Gson writes the Long keys as JSON property names, and getShelfGroupList turns them back
        // into Long.
        prefs.edit().putString("shelf.group.list", new Gson().toJson(value)).commit();
    }

    /**
     * Parses the stored JSON into a HashMap and removes entries whose value is null. Any exception
     * while parsing or walking the map, including a null result from Gson, returns a new empty
     * map, so this method never returns null.
     */
    public Map<Long, String> getShelfGroupList() {
        try {
            Map<Long, String> map = new Gson().fromJson(prefs.getString("shelf.group.list", ""), new TypeToken<HashMap<Long, String>>() {
            }.getType());
            for (Iterator<Map.Entry<Long, String>> iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<Long, String> entry = iterator.next();
                if (entry.getValue() == null) {
                    iterator.remove();
                }
            }
            return map;
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    public String getTagId() {
        return prefs.getString("tag.id", "");
    }

    public void setTagId(String value) {
        prefs.edit().putString("tag.id", value).commit();
    }

    public void setTagList(List<ShelfItem> value) {
        prefs.edit().putString("tag.list", new Gson().toJson(value)).commit();
    }

    /**
     * Callers must handle null. It is returned on any parse exception and can also come straight
     * from Gson when nothing usable is stored.
     */
    public List<ShelfItem> getTagList() {
        try {
            return new Gson().fromJson(prefs.getString("tag.list", ""), new TypeToken<List<ShelfItem>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public String getLanguage() {
        return prefs.getString("language", "");
    }

    public void setLanguage(String value) {
        prefs.edit().putString("language", value).commit();
    }

    public void setAutoTranslate(boolean value) {
        prefs.edit().putBoolean("auto.translate", value).commit();
    }

    public boolean isAutoTranslate() {
        return prefs.getBoolean("auto.translate", false);
    }

    public void setCheckUpdateBookTime(int value) {
        prefs.edit().putInt("check.update.book.time", value).commit();
    }

    public int getCheckUpdateBookTime() {
        return prefs.getInt("check.update.book.time", 0);
    }

    public void setCheckUpdateBookMode(int value) {
        prefs.edit().putInt("check.update.book.mode", value).commit();
    }


    public void setAutoBackupBook(int value) {
        prefs.edit().putInt("auto.backup.book", value).commit();
    }

    public int getAutoBackupBook() {
        return prefs.getInt("auto.backup.book", 0);
    }

    public int getCheckUpdateBookMode() {
        // The default mode is 2, while the matching check time defaults to 0.
        return prefs.getInt("check.update.book.mode", 2);
    }


    public int getReconnect() {
        return prefs.getInt("reconnect", 0);
    }

    public void setReconnect(int value) {
        // Uses apply, like the two connect setters, so the disk write happens in the background.
        prefs.edit().putInt("reconnect", value).apply();
    }


    public int getLockAppAfter() {
        return prefs.getInt("lock.app.after", 0);
    }

    public void setLockAppAfter(int value) {
        prefs.edit().putInt("lock.app.after", value).commit();
    }


    public boolean isAutoUpdateExtension() {
        return prefs.getBoolean("auto.update.extension", true);
    }

    public void setAutoUpdateExtension(boolean value) {
        prefs.edit().putBoolean("auto.update.extension", value).commit();
    }

    public boolean isUseBiometricLock() {
        return prefs.getBoolean("use.biometric.lock", false);
    }

    public boolean isChatNotification() {
        return prefs.getBoolean("chat.notification", false);
    }

    public void setChatNotification(boolean value) {
        prefs.edit().putBoolean("chat.notification", value).commit();
    }

    public void setAutoOpenLastBook(boolean value) {
        prefs.edit().putBoolean("auto.open.last.book", value).commit();
    }

    public boolean isAutoOpenLastBook() {
        return prefs.getBoolean("auto.open.last.book", true);
    }

    public boolean isBlurNsfw() {
        return prefs.getBoolean("blur.nsfw", true);
    }

    public void setBlurNsfw(boolean value) {
        prefs.edit().putBoolean("blur.nsfw", value).commit();
    }

    public void setDeveloperMode(boolean value) {
        prefs.edit().putBoolean("developer.mode", value).commit();
    }

    public boolean isAutoUpdatePlugin() {
        // Reads the same key as isAutoUpdateExtension, so both methods always return the same
        // value.
        return isAutoUpdateExtension();
    }

    public List<ShelfItem> getTags() {
        // Returns the same list as getTagList and can also be null.
        return getTagList();
    }

    public boolean isAutoNameEnabled() {
        return prefs.getBoolean("auto.name", false);
    }

    /**
     * 0 turns following books (new-chapter checks) off.
     */
    public int getFollowMode() {
        return prefs.getInt("follow.mode", 1);
    }

    public boolean isChineseReaderEnabled() {
        return prefs.getBoolean("chinese.reader", true);
    }

    public boolean isChineseConversionEnabled() {
        return prefs.getBoolean("chinese.conversion", true);
    }
}
