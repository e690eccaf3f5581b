/*
 * Downloads synthesized speech for the inherited text. requestAudioUrl posts the text with a
 * rotating API key until the service answers with error code 0 and an audio URL, then run fetches
 * that URL and passes the bytes to onResult. Any failure on the way, including a missing URL, goes
 * to onError.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ZaloTtsDownloader extends AsyncTextTask {
    /**
     * Static, so the rotation position is shared by all instances and guarded by the class lock in
     * nextApiKey.
     */
    public static int keyIndex;

    public final List<String> apiKeys = new ArrayList<>();
    public final String speakerId;
    public final String encodeType;
    public final String speed;

    public ZaloTtsDownloader(String text, String[] apiKeys, String speakerId, String speed, String encodeType) {
        super(text);
        this.apiKeys.addAll(Arrays.asList(apiKeys));
        this.speakerId = speakerId;
        this.encodeType = encodeType;
        this.speed = speed;
    }

    @Override
    public void run() {
        try {
            String url = requestAudioUrl(speakerId, speed, encodeType);
            if (TextUtils.isEmpty(url)) {
                throw new NullPointerException();
            }

            Thread.sleep(100);

            HttpRequest request = HttpClient.get(url);
            byte[] audio = request.bytes();
            int count = 1;
            // retry while the audio file is not found yet
            while (request.code() == 404 && count < 4) {
                Thread.sleep(1000);
                request = HttpClient.get(url);
                audio = request.bytes();
                count++;
            }
            onResult(audio);
        } catch (Exception e) {
            onError(e);
        }
    }

    public final String nextApiKey() {
        synchronized (ZaloTtsDownloader.class) {
            // Round robin: with three keys and keyIndex 2 the next key is index 0. An empty list
            // makes the modulo throw, which requestAudioUrl turns into null.
            keyIndex = (keyIndex + 1) % apiKeys.size();
            return apiKeys.get(keyIndex % apiKeys.size());
        }
    }

    public final String requestAudioUrl(String speakerId, String speed, String encodeType) {
        try {
            while (true) {
                String apiKey = nextApiKey();
                HttpRequest request = HttpClient.post("https://api.zalo.ai/v1/tts/synthesize");
                request.header("apikey", apiKey);
                request.form("input", text);
                request.form("encode_type", encodeType);
                request.form("speed", speed);
                request.form("speaker_id", speakerId);
                String response = request.body();
                JSONObject jsonObject = new JSONObject(response);
                int errorCode = jsonObject.optInt("error_code", -1);
                if (errorCode == 0) {
                    return jsonObject.getJSONObject("data")
                            .getString("url");
                }
                // A key that gets a non-zero or missing error code (read as -1) is dropped from
                // this instance's list only, and the next key is tried.
                apiKeys.remove(apiKey);
                if (apiKeys.size() == 0) {
                    return null;
                }
            }
        } catch (Exception e) {
            return null;
        }
    }
}
