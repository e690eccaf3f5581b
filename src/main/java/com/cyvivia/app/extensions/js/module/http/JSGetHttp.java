/*
 * Chainable GET request for scripts: headers, params, queries and timeout configure one
 * HttpGetRequest and return this, then url, cookie, string and html read from it. Any non-object
 * argument to headers or params is ignored.
 */
package com.cyvivia.app.extensions.js.module.http;

import com.cyvivia.app.extensions.js.module.html.JSDocument;

import org.mozilla.javascript.NativeObject;

import unnamed.HttpGetRequest;

@SuppressWarnings("unused")
public class JSGetHttp {

    /**
     * The single request that every setter configures and every reader reads.
     */
    private final HttpGetRequest http;

    public JSGetHttp(String url) {
        http = new HttpGetRequest(url);
    }

    public Object headers(Object headers) {
        if (headers instanceof NativeObject) {
            NativeObject nativeHeaders = ((NativeObject) headers);
            for (Object key : nativeHeaders.keySet()) {
                // Keys or values that are null are skipped, and the rest are stringified.
                if (key != null && nativeHeaders.get(key) != null) {
                    http.header(key.toString(), nativeHeaders.get(key).toString());
                }
            }
        }
        return this;
    }

    public Object params(Object params) {
        if (params instanceof NativeObject) {
            NativeObject nativeParams = ((NativeObject) params);
            for (Object key : nativeParams.keySet()) {
                if (key != null && nativeParams.get(key) != null) {
                    http.param(key.toString(), nativeParams.get(key).toString());
                }
            }
        }
        return this;
    }

    /**
     * Same as params, giving scripts a second name for query parameters.
     */
    public Object queries(Object queries) {
        return params(queries);
    }

    public Object timeout(Object seconds) {
        // The value's text is parsed as an int number of seconds, e.g. "30" becomes 30.
        this.http.timeout(Integer.parseInt(seconds.toString()));
        return this;
    }

    public Object url() {
        return this.http.url();
    }

    public Object cookie() {
        return this.http.cookie();
    }

    public Object string() {
        return this.http.string();
    }

    public Object html() {
        // The fetched page is wrapped in JSDocument so scripts can query it as HTML.
        return new JSDocument(this.http.document());
    }

    /**
     * Decodes the reply with the named charset instead of the request's default.
     */
    public Object string(Object charset) {
        return this.http.string(charset.toString());
    }

    public Object html(Object charset) {
        return new JSDocument(this.http.document(charset.toString()));
    }

}
