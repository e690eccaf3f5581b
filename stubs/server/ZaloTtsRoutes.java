package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A plain stand-in for the Zalo AI text-to-speech service that the reader's read-aloud uses when
 * the "zalo" engine is chosen: POST /v1/tts/synthesize (header apikey, form input, speaker_id,
 * speed, encode_type) answers {"error_code":0,"data":{"url":...}} with a link to a short silent WAV
 * whose length follows the text; a request without an API key gets error_code 401. It cannot speak.
 */
final class ZaloTtsRoutes implements StubServer.Routes {
    static final String AUDIO_PATH = "/zalo-tts/audio.wav";

    @Override
    public boolean handle(Exchange ex) throws IOException {
        if (ex.host().startsWith("api.zalo.ai") && ex.path().equals("/v1/tts/synthesize")) {
            String key = ex.header("apikey");
            Map<String, String> form = ex.form();
            String input = form.getOrDefault("input", "");
            if (key == null || key.trim().isEmpty()) {
                ex.json(200, "{\"error_code\":401,\"error_message\":\"invalid api key\"}");
                return true;
            }
            ex.json(200, "{\"error_code\":0,\"error_message\":\"\",\"data\":{\"url\":\""
                    + ex.baseUrl() + AUDIO_PATH + "?chars=" + input.length() + "\"}}");
            return true;
        }
        if (ex.path().equals(AUDIO_PATH)) {
            int chars = 10;
            try {
                chars = Integer.parseInt(ex.query().getOrDefault("chars", "10"));
            } catch (NumberFormatException ignored) {
            }
            ex.respond(200, "audio/wav", silence(Math.min(5000, 60 * Math.max(1, chars))));
            return true;
        }
        return false;
    }

    /** A mono 8 kHz 16-bit PCM WAV of the given length in milliseconds, all silence. */
    static byte[] silence(int millis) {
        int samples = 8000 * millis / 1000;
        int dataSize = samples * 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + dataSize);
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le32(out, 36 + dataSize);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le32(out, 16);
        le16(out, 1);
        le16(out, 1);
        le32(out, 8000);
        le32(out, 16000);
        le16(out, 2);
        le16(out, 16);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le32(out, dataSize);
        out.writeBytes(new byte[dataSize]);
        return out.toByteArray();
    }

    private static void le32(ByteArrayOutputStream out, int v) {
        le16(out, v & 0xffff);
        le16(out, (v >>> 16) & 0xffff);
    }

    private static void le16(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >>> 8) & 0xff);
    }
}
