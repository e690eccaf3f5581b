/*
 * Fetches JSON from remote URLs over HttpClient. One method parses the body at the URL supplied by
 * RemoteConfig as a JSON array; the other asks the Imgur album-images endpoint for an album and
 * collects each image's link.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageUrlFetcher {
    public static JSONArray fetchJsonArray() throws JSONException {
        // Throws JSONException when the body is not a JSON array.
        return new JSONArray(HttpClient.get(RemoteConfig.getInstance().getEmoticonUrl()).getBody());
    }

    public static List<String> fetchImgurAlbumLinks(String url) {
        // The album id is everything after "/a/" up to the end of the URL; for example, a URL
        // ending in /a/abc123 yields abc123.
        String albumId = RegexUtils.extractGroup(url, "/a/(.*?)$");
        HttpRequest request = HttpClient.get("https://api.imgur.com/3/album/" + albumId + "/images");
        request.header("Authorization", "Client-ID YOUR_IMGUR_CLIENT_ID");
        String content = request.getBody();
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            List<String> links = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i += 1) {
                // Each element of the response's data array must have a link string, or the whole
                // parse fails.
                links.add(jsonArray.getJSONObject(i).getString("link"));
            }
            return links;
        } catch (Exception e) {
            // On any parse failure, the raw body and stack trace are printed and an empty list is
            // returned, so callers see an empty album instead of an exception.
            System.out.println(content);
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
