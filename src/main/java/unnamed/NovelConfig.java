/*
 * Keeps the reader's display settings in the private SharedPreferences file novel_config, behind
 * one lazily created shared instance. The constructor reads the theme list from the theme.json
 * asset and, if the stored theme index is out of range, stores theme 0 and its colors. Each getter
 * returns the stored value or a fixed default, and each setter writes one key and commits at once.
 * putAll and toJson import and export the whole preference file as JSON.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.cyvivia.app.App;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"CommitPrefEdits"})
public class NovelConfig {
    // Created on the first getInstance call and reused after that.
    public static NovelConfig instance;
    public final SharedPreferences prefs = App.getInstance().getSharedPreferences("novel_config", Context.MODE_PRIVATE);
    // Stays null if theme.json fails to parse before the list is created, and getThemes then
    // returns null.
    public List<ReadTheme> themes;

    public NovelConfig() {
        try {
            JSONArray themeArray = new JSONArray(PathResolver.readAssetString("theme.json"));
            this.themes = new ArrayList<>();
            for (int i = 0; i < themeArray.length(); i++) {
                JSONObject themeJson = themeArray.getJSONObject(i);
                // Each theme's id is its index in the JSON array, so ids run 0, 1, 2 and so on in
                // file order.
                this.themes.add(new ReadTheme(i, themeJson.getString("color"), themeJson.getString("background")));
            }
            // Reset to the first theme when the stored index is out of range
            int theme = getTheme();
            // Accepted values run from -1 to size - 1. The default -2, returned when nothing is
            // stored, is below that range, so the first run stores theme 0. With 3 themes, a
            // stored 3 is reset and a stored -1 is kept.
            if (theme >= this.themes.size() || theme < -1) {
                setTheme(0);
                // Copies theme 0's text color and background into their own keys. The int
                // background color key is not touched.
                setTextColor(this.themes.get(0).getTextColor());
                setBackground(this.themes.get(0).getBackground());
            }
        } catch (JSONException e) {
        }
    }

    // Synchronized, so concurrent first calls still build only one instance.
    public static synchronized NovelConfig getInstance() {
        if (instance == null) {
            instance = new NovelConfig();
        }
        return instance;
    }

    public String getBackground() {
        // While the day-night flag is on, a fixed dark value is returned and the stored one is
        // ignored, though it is kept.
        return isDayNight() ? "#383838" : this.prefs.getString("key.background", "");
    }

    public int getBackgroundColor() {
        return isDayNight() ? Color.parseColor("#383838") : this.prefs.getInt("key.background.color", Color.parseColor("#D3C3A3"));
    }

    public int getBrightness() {
        return this.prefs.getInt("key.brightness", 20);
    }

    public int getCharacterSpace() {
        return this.prefs.getInt("key.character.space", 0);
    }

    public int getIndent() {
        return this.prefs.getInt("key.indent", 6);
    }

    public int getLineHeight() {
        return this.prefs.getInt("key.line.height", 120);
    }

    public int getMarginBottom() {
        return this.prefs.getInt("key.margin.bottom", 0);
    }

    public int getMarginLeft() {
        return this.prefs.getInt("key.margin.left", 15);
    }

    public int getMarginRight() {
        return this.prefs.getInt("key.margin.right", 15);
    }

    public int getMarginTop() {
        return this.prefs.getInt("key.margin.top", 0);
    }

    public int getParagraphSpace() {
        return this.prefs.getInt("key.paragraph.space", 50);
    }

    public int getScroll() {
        return this.prefs.getInt("key.scroll", 1);
    }

    public String getTextColor() {
        return isDayNight() ? "#cccccc" : this.prefs.getString("key.text.color", "#F7F4DC");
    }

    public int getTextSize() {
        return this.prefs.getInt("key.text.size", 125);
    }

    public int getTheme() {
        // -2 means no theme has been stored; the constructor treats it as out of range.
        return this.prefs.getInt("key.theme", -2);
    }

    public List<ReadTheme> getThemes() {
        return this.themes;
    }

    public String getTypeface() {
        return this.prefs.getString("key.typeface", "Literata.otf");
    }

    public boolean isAnimationPage() {
        return this.prefs.getBoolean("key.animation.page", true);
    }

    public boolean isAutoBrightness() {
        return this.prefs.getBoolean("key.auto.brightness", true);
    }

    public boolean isJustify() {
        return this.prefs.getBoolean("key.justify", true);
    }

    public boolean isRevertToc() {
        return this.prefs.getBoolean("key.revert.toc", false);
    }

    // When true, getBackground, getBackgroundColor and getTextColor return fixed values. Turning
    // it off brings back the stored ones, because nothing here overwrites them.
    public boolean isDayNight() {
        return this.prefs.getBoolean("key.day.night", false);
    }

    public boolean isRevertBookmark() {
        return this.prefs.getBoolean("key.revert.bookmark", false);
    }

    public boolean isRevertNote() {
        return this.prefs.getBoolean("key.revert.note", false);
    }

    public void setAnimationPage(boolean animationPage) {
        // Each setter opens its own editor and calls commit, a synchronous write on the calling
        // thread, so the value is saved before the method returns.
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean("key.animation.page", animationPage).commit();
    }

    public void setAutoBrightness(boolean autoBrightness) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean("key.auto.brightness", autoBrightness).commit();
    }

    public void setBackground(String background) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString("key.background", background).commit();
    }

    public void setBackgroundColor(int backgroundColor) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt("key.background.color", backgroundColor).commit();
    }

    public void setBrightness(int brightness) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt("key.brightness", brightness).commit();
    }

    public void setCharacterSpace(int characterSpace) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt("key.character.space", characterSpace).commit();
    }

    public void setIndent(int indent) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt("key.indent", indent).commit();
    }

    public void setJustify(boolean justify) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean("key.justify", justify).commit();
    }

    public void setLineHeight(int lineHeight) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt("key.line.height", lineHeight).commit();
    }

    public void setMarginBottom(int marginBottom) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt("key.margin.bottom", marginBottom).commit();
    }

    public void setMarginLeft(int marginLeft) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt("key.margin.left", marginLeft).commit();
    }

    public void setMarginRight(int marginRight) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt("key.margin.right", marginRight).commit();
    }

    public void setMarginTop(int marginTop) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt("key.margin.top", marginTop).commit();
    }

    public void setDayNight(boolean dayNight) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean("key.day.night", dayNight).commit();
    }

    public void setParagraphSpace(int paragraphSpace) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt("key.paragraph.space", paragraphSpace).commit();
    }

    public void setRevertBookmark(boolean revertBookmark) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean("key.revert.bookmark", revertBookmark).commit();
    }

    public void setRevertNote(boolean revertNote) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean("key.revert.note", revertNote).commit();
    }

    public void setRevertToc(boolean revertToc) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean("key.revert.toc", revertToc).commit();
    }

    public void setScroll(int scroll) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt("key.scroll", scroll).commit();
    }

    public void setTextColor(String textColor) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString("key.text.color", textColor).commit();
    }

    public void setTextSize(int textSize) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt("key.text.size", textSize).commit();
    }

    public void setTheme(int theme) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt("key.theme", theme).commit();
    }

    public void setTypeface(String typeface) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString("key.typeface", typeface).commit();
    }

    // Only Integer, Boolean, Float, Double, Long and String values are written; anything else,
    // such as nested objects or arrays, is skipped. Double is narrowed to a float key, so 0.1 is
    // stored at float precision. Keys absent from json keep their stored values.
    public void putAll(JSONObject json) throws JSONException {
        Iterator<String> keys = json.keys();
        SharedPreferences.Editor edit = this.prefs.edit();
        while (keys.hasNext()) {
            String next = keys.next();
            if (json.get(next) instanceof Integer) {
                edit.putInt(next, ((Integer) json.get(next)).intValue());
            } else if (json.get(next) instanceof Boolean) {
                edit.putBoolean(next, ((Boolean) json.get(next)).booleanValue());
            } else if (json.get(next) instanceof Float) {
                edit.putFloat(next, ((Float) json.get(next)).floatValue());
            } else if (json.get(next) instanceof Double) {
                edit.putFloat(next, ((Double) json.get(next)).floatValue());
            } else if (json.get(next) instanceof Long) {
                edit.putLong(next, ((Long) json.get(next)).longValue());
            } else if (json.get(next) instanceof String) {
                edit.putString(next, (String) json.get(next));
            }
        }
        // All keys are applied in one commit at the end, not one commit per key.
        edit.commit();
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // Copies every stored key with its value, including keys that no getter here reads.
        Map<String, ?> all = this.prefs.getAll();
        try {
            for (Map.Entry<String, ?> entry : all.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception ignored) {
        }
        return json;
    }
}
