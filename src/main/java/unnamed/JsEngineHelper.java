/*
 * Runs a script through ScriptRunner and packages the outcome, the captured debug log and any
 * error into a ScriptResult. Before running, injectLoadedScripts replaces load('x.js') statements
 * with the text returned by a caller-supplied ScriptLoader. When the script returns a JsResponse,
 * its data fields are turned into org.json values by the mutually recursive toJsonArray and
 * toJsonObject. Other values pass through unchanged.
 */
package unnamed;

import android.text.TextUtils;

import com.cyvivia.app.extensions.javascript.core.JsDebug;
import com.cyvivia.app.extensions.javascript.core.JsResponse;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;

/**
 * Helpers for JavaScript execution & JSON conversion.
 */
public class JsEngineHelper {

    public interface ScriptLoader {
        String loadScript(String input) throws Exception;
    }

    /**
     * Only Rhino arrays and objects are converted; any other value, including null, is returned as
     * is.
     */
    public static Object toJsonValue(Object object) throws JSONException {
        if (object instanceof NativeArray) {
            return toJsonArray((NativeArray) object);
        } else if (object instanceof NativeObject) {
            return toJsonObject((NativeObject) object);
        }
        return object;
    }

    /**
     * Strips every load('….js') statement and puts the loaded files in front of the rest of the
     * script. Each file is loaded in the order the statements appear and followed by a newline.
     * Example: "load('a.js');\nrun();" becomes the content of a.js, a newline, then "run();". An
     * empty script, or one with no such statement, is returned unchanged.
     */
    public static String injectLoadedScripts(String script, ScriptLoader scriptLoader) throws Exception {
        if (!TextUtils.isEmpty(script)) {
            Pattern pattern = Pattern.compile("load\\(['\"].*?\\.js['\"]\\);?");
            Matcher matcher = pattern.matcher(script);
            StringBuilder sb = new StringBuilder();
            List<String> injects = new ArrayList<>();

            int stopIndex = 0;
            while (matcher.find()) {
                int matchStart = matcher.start();
                // Copies the text between the previous match and this one, so that sb ends up
                // holding the script without the load statements.
                sb.append(script.substring(stopIndex, matchStart));
                stopIndex = matcher.end();

                String scriptPath = script.substring(matchStart, stopIndex);
                injects.add(scriptPath);
            }

            if (injects.isEmpty()) {
                return script;
            } else {
                // Text after the last match is kept; the result is trimmed, so whitespace left
                // where statements were removed at the ends disappears.
                if (stopIndex < script.length()) {
                    sb.append(script.substring(stopIndex, script.length()));
                }
                String scriptWithoutInject = sb.toString().trim();
                sb.setLength(0);
                for (String scriptPath : injects) {
                    String filePath = RegexUtils.extractGroup(scriptPath, "load\\(['\"](.*?\\.js)['\"]\\)");
                    // A loader result that is null or empty adds nothing; a loader exception
                    // propagates to the caller.
                    if (!TextUtils.isEmpty(filePath)) {
                        String loadedFile = scriptLoader.loadScript(filePath);
                        if (!TextUtils.isEmpty(loadedFile)) {
                            sb.append(loadedFile).append("\n");
                        }
                    }
                }
                return sb.append(scriptWithoutInject).toString();
            }
        }
        return script;
    }

    /**
     * Only the "javascript" language is run. For any other language the result holds just an empty
     * log and no status or data.
     */
    public static ScriptResult executeScript(String language, String script, ScriptLoader scriptLoader, Object... args) {
        ScriptResult scriptResult = new ScriptResult();
        StringBuilder logBuilder = new StringBuilder();
        if ("javascript".equals(language)) {
            // The debug listener is set on a shared instance, so log lines from this run go into
            // logBuilder; a null message is logged as "null".
            JsDebug.getInstance().setListener(message -> {
                logBuilder.append(message == null ? "null" : message.toString());
                logBuilder.append("\n");
            });

            try {
                script = injectLoadedScripts(script, scriptLoader);
                // The script is run with entry name "execute" and the given args.
                Object result = ScriptRunner.run(script, "execute", args);
                // Only a JsResponse produces data, as JSON with code and, when present, data and
                // data2; any other return value leaves data unset but still sets status 0.
                if (result instanceof JsResponse) {
                    JsResponse jsResponse = (JsResponse) result;
                    JSONObject response = new JSONObject();
                    response.put("code", jsResponse.getCode());
                    if (jsResponse.getData() != null) {
                        response.put("data", toJsonValue(jsResponse.getData()));
                    }
                    if (jsResponse.getData2() != null) {
                        response.put("data2", toJsonValue(jsResponse.getData2()));
                    }
                    scriptResult.setData(response.toString());
                }
                scriptResult.setStatus(0);
            } catch (Throwable throwable) {
                // Any Throwable, including Errors, is logged and its full stack trace stored as
                // the error; status is not set on this path.
                ErrorLogger.log(throwable);
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                throwable.printStackTrace(printWriter);
                scriptResult.setError(stringWriter.toString());
            }
        }
        // Logs are attached on every path, including after a failure.
        scriptResult.setLogs(logBuilder.toString());
        return scriptResult;
    }

    /**
     * Nested Rhino arrays and objects are converted recursively, and other elements are added as
     * they are. Example: a JS array [1, {b: 2}] becomes a JSONArray holding 1 and a JSONObject
     * with b.
     */
    public static JSONArray toJsonArray(NativeArray nativeArray) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (Object object : nativeArray) {
            if (object instanceof NativeObject) {
                jsonArray.put(toJsonObject((NativeObject) object));
            } else if (object instanceof NativeArray) {
                jsonArray.put(toJsonArray((NativeArray) object));
            } else {
                jsonArray.put(object);
            }
        }
        return jsonArray;
    }

    /**
     * Keys of any type are stringified with toString. Values are converted recursively in the same
     * way as toJsonArray.
     */
    public static JSONObject toJsonObject(NativeObject nativeObject) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<Object, Object> entry : nativeObject.entrySet()) {
            Object object = entry.getValue();
            if (object instanceof NativeObject) {
                jsonObject.put(entry.getKey().toString(), toJsonObject((NativeObject) object));
            } else if (object instanceof NativeArray) {
                jsonObject.put(entry.getKey().toString(), toJsonArray((NativeArray) object));
            } else {
                jsonObject.put(entry.getKey().toString(), object);
            }
        }
        return jsonObject;
    }
}
