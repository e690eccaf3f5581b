/*
 * Reads settings_version from the JSON and hands the whole object, along with the cache
 * controller, to the transform picked for that version.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsJsonParser {

    public final CacheController cacheController;

    public SettingsJsonParser(CacheController cacheController) {
        this.cacheController = cacheController;
    }

    // 这里我们根据版本号创建对应对象
    public static SettingsJsonTransform parserForVersion(int version) {
        // Only version 3 has its own transform; every other number, unknown ones included, gets
        // the default.
        switch (version) {
            case 3:
                return new SettingsV3JsonTransform();
            default:
                return new DefaultSettingsJsonTransform();
        }
    }

    public SettingsData parse(JSONObject json) throws JSONException {
        // getInt throws JSONException when the key is missing or not numeric.
        int settingsVersion = json.getInt("settings_version");
        return parserForVersion(settingsVersion)
                .buildFromJson(cacheController, json);
    }
}
