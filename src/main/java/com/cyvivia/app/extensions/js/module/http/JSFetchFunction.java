/*
 * Implements a script-callable fetch(url, options) that turns an options object into one blocking
 * HTTP request and wraps the outcome for the script. It reads method, headers, queries and body
 * from the options, adds the queries to the URL and the headers to the request, and picks a body
 * for methods that carry one. A successful reply becomes a JSHttpResponse, and a reply with a
 * non-success status becomes a JSHttpErrorResponse holding that status. An exception is logged and
 * also becomes a JSHttpErrorResponse, so the script gets a result object rather than a thrown
 * error.
 */
package com.cyvivia.app.extensions.js.module.http;

import java.util.LinkedHashMap;
import java.util.Map;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;

import unnamed.ExceptionLogger;
import unnamed.HttpClientProvider;
import unnamed.HttpUtil;
import unnamed.UserAgents;
import unnamed.WebFormBody;
import unnamed.WebMediaType;
import unnamed.WebRequest;
import unnamed.WebRequestBody;
import unnamed.WebResponse;
import unnamed.WebUrl;

public class JSFetchFunction extends BaseFunction {

    @Override
    public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // With a single argument the options are null and the defaults apply; arguments after the
        // second are ignored.
        if (args.length == 1) {
            return fetch(cx, scope, args[0], null);
        } else {
            return fetch(cx, scope, args[0], args[1]);
        }
    }

    public Object fetch(Context cx, Scriptable scope, Object url, Object opts) {
        try {
            // GET is used when there are no options or no method key; upper-casing lets "post"
            // match the "POST" case below.
            String method = "GET";
            Object headers = null;
            Object queries = null;
            Object body = null;
            // Options are only read from a plain script object, and any other value leaves every
            // default in place.
            if (opts instanceof NativeObject) {
                NativeObject options = (NativeObject) opts;
                if (options.containsKey("method")) {
                    method = options.get("method").toString().toUpperCase();
                }
                if (options.containsKey("headers")) {
                    headers = options.get("headers");
                }
                if (options.containsKey("queries")) {
                    queries = options.get("queries");
                }
                if (options.containsKey("body")) {
                    body = options.get("body");
                }
            }

            WebUrl.Builder urlBuilder = WebUrl.parse(url.toString()).newBuilder();
            // Each query entry with a non-null value is stringified and appended, e.g. {q: "x"}
            // adds q=x after any query already in the URL.
            if (queries instanceof NativeObject) {
                NativeObject nativeQueries = ((NativeObject) queries);
                for (Object key : nativeQueries.keySet()) {
                    if (key != null && nativeQueries.get(key) != null) {
                        urlBuilder.addQueryParameter(key.toString(), nativeQueries.get(key).toString());
                    }
                }
            }

            WebRequest.Builder builder = new WebRequest.Builder().url(urlBuilder.build());

            // Header names are also stored lower-cased so the later user-agent and content-type
            // checks ignore case, while the request keeps the caller's own spelling.
            Map<String, String> lowerHeaders = new LinkedHashMap<>();
            if (headers instanceof NativeObject) {
                NativeObject nativeHeaders = ((NativeObject) headers);
                for (Object key : nativeHeaders.keySet()) {
                    if (key != null && nativeHeaders.get(key) != null) {
                        builder.header(key.toString(), nativeHeaders.get(key).toString());
                        lowerHeaders.put(key.toString().toLowerCase(), nativeHeaders.get(key).toString());
                    }
                }
            }

            // The default User-Agent is added only when the caller set none under any spelling.
            if (!lowerHeaders.containsKey("user-agent")) {
                builder.header("User-Agent", UserAgents.defaultUserAgent());
            }

            switch (method) {
                case "GET":
                    builder = builder.get();
                    break;
                case "HEAD":
                    builder = builder.head();
                    break;
                case "POST":
                case "PUT":
                case "DELETE":
                case "PATCH":
                case "OPTIONS":
                    // Starts from HttpUtil.EMPTY_BODY, so a DELETE or POST with no body option
                    // still gets a body object.
                    WebRequestBody requestBody = HttpUtil.EMPTY_BODY;

                    // An object body is sent as form fields, skipping null values, and any
                    // Content-Type header is not used to build it.
                    if (body instanceof NativeObject) {
                        NativeObject nativeBody = ((NativeObject) body);
                        WebFormBody.Builder fromBodyBuilder = new WebFormBody.Builder();
                        for (Object key : nativeBody.keySet()) {
                            if (key != null && nativeBody.get(key) != null) {
                                fromBodyBuilder.add(key.toString(), nativeBody.get(key).toString());
                            }
                        }
                        requestBody = fromBodyBuilder.build();
                    } else if (body != null) {
                        String contentType = lowerHeaders.get("content-type");
                        if (contentType == null) {
                            contentType = "application/json";
                        }
                        requestBody = WebRequestBody.create(body.toString(), WebMediaType.parse(contentType));
                    }
                    builder = builder.method(method, requestBody);
                    break;
            }

            // execute() blocks the calling script thread until the reply arrives.
            WebResponse response = HttpClientProvider.getClient().newCall(builder.build()).execute();
            // The open response is passed on unclosed so JSHttpResponse can still read its body.
            if (response.isSuccessful()) {
                return new JSHttpResponse(cx, scope, response);
            }
            // Only the status code is kept from a failed reply; the new NullPointerException gives
            // statusText a null message.
            response.close();
            return new JSHttpErrorResponse(response.code(), new NullPointerException());
        } catch (Exception e) {
            // URL parsing, media-type parsing and network errors all arrive here and are reported
            // to the script as status 404.
            ExceptionLogger.log(e);
            return new JSHttpErrorResponse(404, e);
        }
    }
}
