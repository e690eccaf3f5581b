package unnamed;

import java.io.IOException;

import okhttp3.Response;

/**
 * Reads an HTTP response's body as text (in the charset it declares, else UTF-8).
 */
public class TextDecoder {

    private final String text;

    private TextDecoder(String text) {
        this.text = text;
    }

    public static TextDecoder decode(Response response) throws IOException {
        try (Response r = response) {
            return new TextDecoder(r.body() == null ? "" : r.body().string());
        }
    }

    public String text() {
        return text;
    }
}
