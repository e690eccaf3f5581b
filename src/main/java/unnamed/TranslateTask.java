/*
 * Translates text through the Google Translate web RPC endpoint. run collapses whitespace and
 * builds a double-encoded request with buildRequestBody. It posts the request as a form field,
 * unwraps the nested JSON reply and passes the decoded text to setResult. Any exception along the
 * way goes to fail instead.
 */
package unnamed;

import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONArray;

public class TranslateTask extends BaseTranslateTask {

    public final String source;

    public TranslateTask(String originalText, String source) {
        super(originalText);
        this.source = source;
    }

    @Override
    public void run() {
        try {
            // Only the language part of the parsed Locale is sent; any country part is dropped.
            Locale locale = LocaleUtils.parseLocale(source);
            // Each run of whitespace, newlines included, becomes one space.
            String originalStr = text.replaceAll("\\s+", " ");
            String start = locale.getLanguage();
            String content = buildRequestBody(originalStr, start);
            // The JSON body is URL-encoded as UTF-8 and sent as the f.req form field.
            content = String.format("f.req=%s", URLEncoder.encode(content, "UTF-8"));

            HttpRequest httpRequest = HttpClient.newRequest("https://translate.google.com/_/TranslateWebserverUi/data/batchexecute");
            httpRequest.setHeader("content-type", "application/x-www-form-urlencoded");
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), content);
            httpRequest.setBody(requestBody);


            String result = httpRequest.execute();
            // The reply starts with a )]}' prefix that is removed so JSONArray can parse the rest.
            result = result.replaceFirst("\\)\\]\\}'", "").trim();

            JSONArray response = new JSONArray(result);
            // Element [0][2] of the reply is itself a JSON string, so it is parsed a second time,
            // and its first element goes to TextDecoder.
            response = new JSONArray(response.getJSONArray(0).getString(2));

            result = response.getString(0);

            TranslateResult textResult = TextDecoder.decode(result);
            String i = textResult.getText();
            setResult(i);
        } catch (Exception e) {
           // Network, encoding and JSON errors all end here, so a failure is reported through fail
           // rather than setResult.
           fail(e);
        }
    }

    /**
     * Returns [[[rpcid, inner, null, "generic"]]], where inner is serialized to a string first;
     * for example, s "hi" and start "en" give inner ["hi","en",null,"null"], with a JSON null
     * third and the string "null" fourth.
     */
    public final String buildRequestBody(String s, String start) {
        String end = "generic";
        String rpcid = "jQ1olc";

        JSONArray j = new JSONArray();

        JSONArray f = new JSONArray();

        f.put(s);
        f.put(start);

        f.put(null);
        f.put("null");

        j.put(rpcid);
        j.put(f.toString());
        j.put(null);
        j.put(end);
        return "[[" + j.toString() + "]]";

    }
}
