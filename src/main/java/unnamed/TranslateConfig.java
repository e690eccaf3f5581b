/*
 * Stores translation settings, mostly dictionary paths and integer modes, in the private
 * translate_config SharedPreferences through one lazily created shared instance. Each getter reads
 * its key with a fixed default. Each matching setter writes the same key literal and commits at
 * once.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.cyvivia.app.App;

@SuppressLint({})
public class TranslateConfig {

    public static TranslateConfig instance;

    public final SharedPreferences prefs;

    public TranslateConfig() {
        prefs = App.getInstance().getSharedPreferences("translate_config", Context.MODE_PRIVATE);
    }

    // Synchronized, so concurrent first calls still create a single instance; later calls return
    // the cached one.
    public synchronized static TranslateConfig getInstance() {
        if (instance == null) {
            instance = new TranslateConfig();
        }
        return instance;
    }

    public String getPhienAmChineseDic() {
        // Path settings read as null until set, so callers must handle a missing dictionary path.
        return prefs.getString("phien.am.chinese.dic", null);
    }

    public String getLookupPage() {
        // Unlike the path keys, an unset lookup page reads as an empty string.
        return prefs.getString("lookup.page", "");
    }

    public String getLuatNhanDic() {
        return prefs.getString("luatnhan.dic", null);
    }

    public int getLuatNhanMode() {
        return prefs.getInt("luat.nhan.mode", 1);
    }

    public int getMaxPhraseSize() {
        // Defaults apply only while a key is absent: 12 here, 1 for getLuatNhanMode, and 0 for the
        // other integer settings.
        return prefs.getInt("max.phrase.size", 12);
    }

    public String getNameDic() {
        return prefs.getString("name.dic", null);
    }

    public int getNameVietPhrasePriority() {
        // The key is spelled name.vietpharse.priority, and setNameVietPhrasePriority writes the
        // same spelling, so both literals must change together.
        return prefs.getInt("name.vietpharse.priority", 0);
    }

    public int getPersonalGeneralPriority() {
        return prefs.getInt("personal.general.priority", 0);
    }

    public int getSplitMode() {
        return prefs.getInt("split.mode", 0);
    }

    public int getTranslateMode() {
        return prefs.getInt("translate.mode", 0);
    }

    public String getVietPhraseDic() {
        return prefs.getString("viet.phrase.dic", null);
    }

    public void setPhienAmChineseDic(String path) {
        // commit writes synchronously on the calling thread before returning, and every setter
        // here does the same.
        prefs.edit().putString("phien.am.chinese.dic", path).commit();
    }

    public void setLookupPage(String page) {
        prefs.edit().putString("lookup.page", page).commit();
    }

    public void setLuatNhanDic(String path) {
        prefs.edit().putString("luatnhan.dic", path).commit();
    }

    public void setLuatNhanMode(int mode) {
        prefs.edit().putInt("luat.nhan.mode", mode).commit();
    }

    public void setMaxPhraseSize(int size) {
        prefs.edit().putInt("max.phrase.size", size).commit();
    }

    public void setNameDic(String path) {
        prefs.edit().putString("name.dic", path).commit();
    }

    public void setNameVietPhrasePriority(int mode) {
        prefs.edit().putInt("name.vietpharse.priority", mode).commit();
    }

    public void setPersonalGeneralPriority(int mode) {
        prefs.edit().putInt("personal.general.priority", mode).commit();
    }

    public void setSplitMode(int mode) {
        prefs.edit().putInt("split.mode", mode).commit();
    }

    public void setTranslateMode(int mode) {
        prefs.edit().putInt("translate.mode", mode).commit();
    }

    public void setVietPhraseDic(String path) {
        prefs.edit().putString("viet.phrase.dic", path).commit();
    }
}
