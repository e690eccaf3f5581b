package unnamed;

import com.google.gson.Gson;

/**
 * Reads JSON text into a class, with Gson.
 */
public class JsonConverter {

    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
