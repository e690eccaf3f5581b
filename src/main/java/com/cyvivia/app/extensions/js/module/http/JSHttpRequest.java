/*
 * Exposes a WebRequest to scripts, with url as a string, headers as a native script object, and
 * header(key) for single lookups. The headers object is built by copying the first value of each
 * header into a JSONObject, then parsing its JSON text with NativeJSON in the given scope.
 */
package com.cyvivia.app.extensions.js.module.http;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Scriptable;

import unnamed.WebRequest;

public class JSHttpRequest {
    private WebRequest request;
    public Object url;
    public Object headers;

    public JSHttpRequest(Context context, Scriptable scope, WebRequest request) {
        this.request = request;
        this.url = request.url().toString();


        JSONObject headersObject = new JSONObject();
        // A header with several values keeps only its first value in the script object.
        Map<String, List<String>> requestHeaders = request.headers().toMultimap();
        // A failing put is swallowed, leaving the headers copied up to that point.
        try {
            for (Map.Entry<String, List<String>> header : requestHeaders.entrySet()) {
                List<String> values = header.getValue();
                if (values != null && !values.isEmpty()) {
                    headersObject.put(header.getKey(), values.get(0));
                }
            }
        } catch (Exception ignored) {

        }

        // The JSON text round trip turns the Java map into a plain script object bound to this
        // scope.
        this.headers = NativeJSON.parse(context, scope, headersObject.toString(), nullCallable());
    }

    // Reviver that keeps every parsed value as it is.
    private Callable nullCallable() {
        return (context, scope, thisObj, args) -> args[1];
    }

    /**
     * Reads straight from the wrapped request rather than from the copied headers object.
     */
    public Object header(Object key) {
        return request.header(key.toString());
    }
}
