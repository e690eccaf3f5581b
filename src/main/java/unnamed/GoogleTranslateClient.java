/*
 * Translates text by posting a form-encoded batch request to the translation web service and then
 * cutting the translated string out of the raw reply with two regex passes. The payload is a JSON
 * array carried as a string inside another JSON array.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class GoogleTranslateClient {
    public static String translate(String text, String from, String to) throws UnsupportedEncodingException {
        String innerQuery = String.format(
                "[[\\\"%s\\\",\\\"%s\\\",\\\"%s\\\",true],[null]]",
                escapeJson(escapeJson(text)), from, to
        );
        String innerQuery2 = String.format("[[[\"MkEWBc\",\"%s\",null,\"generic\"]]]", innerQuery);
        // The only step that can raise the declared exception is this UTF-8 encoding of the form
        // value.
        String query = String.format("f.req=%s", URLEncoder.encode(innerQuery2, "UTF-8"));

        HttpRequest request = HttpClient.request("https://translate.google.com/_/TranslateWebserverUi/data/batchexecute?rpcids=MkEWBc&f.sid=SESSION_ID&bl=boq_translate-webserver_20210407.13_p0&hl=vi&soc-app=1&soc-platform=1&soc-device=1&_reqid=38176&rt=c");
        request.setHeader("content-type", "application/x-www-form-urlencoded");
        request.setBody(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), query));
        String html = request.body();

        // The first pass keeps the part between the request id and "generic"; the second takes the
        // first escaped, quoted string after "[[".
        html = RegexUtils.extract(html, "\"MkEWBc\".*?\\[\\[.*?(.*?)\"generic\"");
        html = RegexUtils.extract(html, "\\[\\[\\\\\"(.*?)\\\\\"");
        return html;
    }

    private static String escapeJson(String s) {
        String quoted = JSONObject.quote(s);
        // JSONObject.quote adds surrounding quotes, which are removed because the format templates
        // provide their own.
        return quoted.substring(1, quoted.length() - 1);
    }
}
