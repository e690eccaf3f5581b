/*
 * Lazily created singleton that keeps browser settings in the private browser_config
 * SharedPreferences file, opened with the App instance as its context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvivia.app.App;

public class BrowserConfig {

    public static BrowserConfig instance;

    public final SharedPreferences preferences;

    public BrowserConfig() {
        Context context = App.getInstance();
        preferences = context.getSharedPreferences("browser_config", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that threads racing on the first call still build only one instance.
     */
    public static synchronized BrowserConfig getInstance() {
        if (instance == null) {
            instance = new BrowserConfig();
        }
        return instance;
    }

    public String getSearchEngine() {
        // Returns null until an engine has been saved.
        return preferences.getString("search.engine", null);
    }

    public boolean isMobileUserAgent() {
        // Defaults to true until a value is stored.
        return preferences.getBoolean("mobile.user.agent", true);
    }

    public void setMobileUserAgent(boolean value) {
        // commit writes synchronously on the calling thread, unlike the apply call in
        // setSearchEngine, which writes in the background.
        preferences.edit().putBoolean("mobile.user.agent", value).commit();
    }

    public void setSearchEngine(String value) {
        preferences.edit().putString("search.engine", value).apply();
    }
}
