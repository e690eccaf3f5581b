/*
 * Keeps app settings that arrive as one JSON object in a preference store named remote_config, and
 * exposes them through typed getters with fallback values. fetchConfig returns a Completable that,
 * on each subscription, downloads the JSON on the subscribing thread, writes every supported value
 * through applyConfig, then completes or errors. The getters read whatever was last stored, so
 * they return their defaults until a fetch has written the key. getInstance lazily creates one
 * shared instance.
 */
package unnamed;

import com.cyvivia.app.App;

import java.util.Iterator;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {
    public static RemoteConfig instance;
    public final PreferenceStore prefs;

    public RemoteConfig() {
        PreferenceStore.Builder builder = new PreferenceStore.Builder(App.getInstance());
        builder.setPackageName("com.cyvivia.app");
        builder.setName("remote_config");
        prefs = builder.build();
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance and one
     * preference store.
     */
    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    private void fetchRemoteConfig(CompletableEmitter callback) {
        try {
            // A network failure or a body that is not a JSON object throws, and the catch below
            // reports it as onError instead of completing.
            applyConfig(new JSONObject(HttpClient.get("https://config.example/settings/main/config.json").body()));
            // The isDisposed checks keep a subscriber that has already disposed from receiving a
            // terminal signal.
            if (!callback.isDisposed()) {
                callback.onComplete();
            }
        } catch (Exception e) {
            if (!callback.isDisposed()) {
                callback.onError(e);
            }
        }
    }

    public Completable fetchConfig() {
        return Completable.create(callback -> fetchRemoteConfig(callback));
    }

    /**
     * All keys go into one editor and are written together by apply; stored keys that are absent
     * from this JSON keep their old values.
     */
    public void applyConfig(JSONObject jsonObject) throws JSONException {
        Iterator<String> iterator = jsonObject.keys();

        PreferenceStore.Editor editor = prefs.edit();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = jsonObject.get(key);
            // Values are matched by runtime type. Nulls, nested objects and arrays fit no branch
            // and are skipped.
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Double) {
                // Doubles are narrowed to float, so digits beyond float precision are lost; a
                // later getFloat reads them back as floats.
                editor.putFloat(key, ((Double) value).floatValue());
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            }
        }
        editor.apply();
    }

    public String getAdblockUrl() {
        return prefs.getString("app_adblock_url", "");
    }

    public String getAdblockVersion() {
        return prefs.getString("app_adblock_version", "");
    }

    public String getChangelog() {
        return prefs.getString("app_changelog", "");
    }

    public String getDiscordUrl() {
        return prefs.getString("app_discord_url", "");
    }

    public String getEmoLastUpdate() {
        return prefs.getString("app_emo_last_update", "");
    }

    public String getEmoticonUrl() {
        return prefs.getString("app_emoticon_url", "");
    }

    public String getFacebookUrl() {
        return prefs.getString("app_facebook_url", "");
    }

    public String getFontUrl() {
        return prefs.getString("app_font_url", "");
    }

    /**
     * Falls back to 3 when the key has never been stored.
     */
    public long getFreeDownload() {
        return prefs.getLong("app_free_download", 3L);
    }

    public String getExtensionUrl() {
        return prefs.getString("app_extension_url", "");
    }

    public String getRepositoryUrl() {
        return prefs.getString("app_repository_url", "");
    }

    public String getShareUrl() {
        return prefs.getString("app_share_url", "");
    }

    public String getUpdateApk() {
        return prefs.getString("app_update_apk", "");
    }

    public String getVersion() {
        return prefs.getString("app_version", "");
    }

    /**
     * The three update getters below are aliases over the version, changelog and APK keys.
     */
    public String getUpdateVersion() {
        return getVersion();
    }

    public String getUpdateMessage() {
        return getChangelog();
    }

    public String getUpdateUrl() {
        return getUpdateApk();
    }
}
