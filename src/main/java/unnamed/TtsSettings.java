/*
 * Reads and writes text-to-speech settings in the private SharedPreferences file tts.settings,
 * through a lazily created shared instance. Most keys are prefixed by the selected engine. Pitch,
 * speed, language and voice are also prefixed by that engine's TTS engine, so changing either one
 * changes which stored values the other getters see. Every write commits synchronously.
 * importSettings and exportSettings copy the file to and from a flat JSON object, and the list
 * settings are stored as Gson JSON strings.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TTS settings
 */
@SuppressLint({})
public class TtsSettings {

    public static TtsSettings instance;

    public static TtsSettings getInstance() {
        if (instance == null) {
            instance = new TtsSettings();
        }
        return instance;
    }

    public SharedPreferences prefs;

    public TtsSettings() {
        Context ctx = AppContextHolder.getContext();
        prefs = ctx.getSharedPreferences("tts.settings", Context.MODE_PRIVATE);
    }

    public void importSettings(JSONObject json) throws JSONException {
        Iterator<String> it = json.keys();
        SharedPreferences.Editor editor = prefs.edit();
        while (it.hasNext()) {
            String key = it.next();
            Object o = json.get(key);
            // Only scalar JSON values are stored, and nested objects, arrays and JSON null are
            // skipped. Doubles are narrowed to floats, while whole numbers arrive as Integer or
            // Long, so an imported pitch of 1 is stored as an int.
            if (o instanceof Integer) {
                editor.putInt(key, (Integer) o);
            } else if (o instanceof Boolean) {
                editor.putBoolean(key, (Boolean) o);
            } else if (o instanceof Float) {
                editor.putFloat(key, (Float) o);
            } else if (o instanceof Double) {
                editor.putFloat(key, ((Double) o).floatValue());
            } else if (o instanceof Long) {
                editor.putLong(key, (Long) o);
            } else if (o instanceof String) {
                editor.putString(key, (String) o);
            }
        }
        // All keys are applied in a single commit, and keys that are already in the file but
        // absent from the JSON are kept.
        editor.commit();
    }

    public String getEngine() {
        return prefs.getString("engine", "android");
    }

    public void setEngine(String engine) {
        prefs.edit().putString("engine", engine).commit();
    }

    public String getTtsEngine() {
        // With the engine android and no TTS engine set, this reads android.tts.engine and yields
        // the empty string, which makes later keys such as android..pitch.
        return prefs.getString(getEngine() + ".tts.engine", "");
    }

    public void setTtsEngine(String engine) {
        prefs.edit().putString(getEngine() + ".tts.engine", engine).commit();
    }

    public float getPitch() {
        try {
            return prefs.getFloat(getEngine() + "." + getTtsEngine() + ".pitch", 1.0f);
        } catch (Exception e) {
            // A value stored as an int, as importSettings does for whole numbers, makes getFloat
            // throw, so the catch reads it as an int instead.
            return prefs.getInt(getEngine() + "." + getTtsEngine() + ".pitch", 1);
        }
    }

    public void setPitch(float pitch) {
        prefs.edit().putFloat(getEngine() + "." + getTtsEngine() + ".pitch", pitch).commit();
    }

    public float getSpeed() {
        try {
            return prefs.getFloat(getEngine() + "." + getTtsEngine() + ".speed", 1.0f);
        } catch (Exception e) {
            return prefs.getInt(getEngine() + "." + getTtsEngine() + ".speed", 1);
        }
    }

    public void setSpeed(float speed) {
        prefs.edit().putFloat(getEngine() + "." + getTtsEngine() + ".speed", speed).commit();
    }

    public String getLanguage() {
        return prefs.getString(getEngine() + "." + getTtsEngine() + ".lang", "");
    }

    public void setLanguage(String lang) {
        prefs.edit().putString(getEngine() + "." + getTtsEngine() + ".lang", lang).commit();
    }

    public String getVoice(){
        // The voice key also depends on the current language. For example, engine android, TTS
        // engine x and language en give android.x.voice.en, and the default is null.
        return prefs.getString(getEngine() + "." + getTtsEngine() + String.format(Locale.US, "%s.%s", ".voice", getLanguage()), null);
    }

    public void setVoice(String voice){
        prefs.edit().putString(getEngine() + "." + getTtsEngine() + String.format(Locale.US, "%s.%s", ".voice", getLanguage()), voice).commit();
    }

    public String getApiKey() {
        return prefs.getString(getEngine() + ".api.key", "");
    }

    public void setApiKey(String key) {
        prefs.edit().putString(getEngine() + ".api.key", key).commit();
    }

    public void setBackgroundMusic(List<NamePathPair> music) {
        Gson gson = new Gson();
        prefs.edit().putString("background.music", gson.toJson(music))
                .commit();
    }

    public List<NamePathPair> getBackgroundMusic() {
        Gson gson = new Gson();
        String data = prefs.getString("background.music", "");
        try {
            // A missing key yields the empty string, which Gson parses to null, and malformed JSON
            // also returns null, so callers must check for null.
            return gson.fromJson(data, new TypeToken<List<NamePathPair>>(){}.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public void setBackgroundMusicVolume(float value) {
        prefs.edit().putFloat("background.music.volume", value).commit();
    }

    public float getBackgroundMusicVolume() {
        try {
            return prefs.getFloat("background.music.volume", 0.5f);
        } catch (Exception e) {
            // This line is reached only when the stored value is not a float, as after importing a
            // whole-number volume. A missing key gets 0.5 from the first read.
            return prefs.getInt("background.music.volume", 0);
        }
    }

    public boolean isBackgroundMusicEnabled() {
        return prefs.getBoolean("enable.background.music", false);
    }

    public void setBackgroundMusicEnabled(boolean value) {
        prefs.edit().putBoolean("enable.background.music", value).commit();
    }

    public void setSkipWords(List<SkipWord> list) {
        Gson gson = new Gson();
        prefs.edit().putString("skip.word", gson.toJson(list))
                .commit();
    }

    public List<SkipWord> getSkipWords() {
        Gson gson = new Gson();
        String data = prefs.getString("skip.word", "");
        try {
            return gson.fromJson(data, new TypeToken<List<SkipWord>>(){}.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public JSONObject exportSettings() {
        JSONObject json = new JSONObject();
        Map<String, ?> all = prefs.getAll();
        try {
            // Values are copied as stored, so an int-stored pitch is exported as an integer. Any
            // exception stops the copy, and the partly filled object is returned.
            for (Map.Entry<String, ?> entry : all.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {

        }
        return json;
    }

}
