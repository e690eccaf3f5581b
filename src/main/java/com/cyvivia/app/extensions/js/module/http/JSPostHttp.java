/*
 * Chainable POST request for scripts, shaped like JSGetHttp but around an HttpPostRequest. The
 * setters headers, params, formData, body and timeout each return this for chaining, and url,
 * cookie, string and html read the reply. Whether the body goes out as form fields or raw JSON
 * text depends only on the type of the value passed.
 */
package com.cyvivia.app.extensions.js.module.http;

import com.cyvivia.app.extensions.js.module.html.JSDocument;

import org.mozilla.javascript.NativeObject;

import unnamed.HttpPostRequest;
import unnamed.WebMediaType;
import unnamed.WebRequestBody;

@SuppressWarnings("unused")
public class JSPostHttp {

    /**
     * The one request that all setters configure and all readers read.
     */
    private HttpPostRequest http;

    public JSPostHttp(String url) {
        http = new HttpPostRequest(url);
    }

    public Object headers(Object headers) {
        if (headers instanceof NativeObject) {
            NativeObject nativeHeaders = ((NativeObject) headers);
            for (Object key : nativeHeaders.keySet()) {
                if (key != null && nativeHeaders.get(key) != null) {
                    http.header(key.toString(), nativeHeaders.get(key).toString());
                }
            }
        }
        return this;
    }

    public Object params(Object params) {
        // A script object becomes form params, skipping null keys and values, e.g. params({a:
        // "1"}) adds a=1.
        if (params instanceof NativeObject) {
            NativeObject nativeParams = ((NativeObject) params);
            for (Object key : nativeParams.keySet()) {
                if (key != null && nativeParams.get(key) != null) {
                    http.param(key.toString(), nativeParams.get(key).toString());
                }
            }
        } else if (params != null) {
            http.body(WebRequestBody.createTyped(WebMediaType.parse("application/json; charset=utf-8"), params.toString()));
        }

        return this;
    }

    /**
     * formData and body both defer to params, so body({a: 1}) sends form fields rather than JSON.
     */
    public Object formData(Object formData) {
        return params(formData);
    }

    public Object body(Object body) {
        return params(body);
    }

    public Object timeout(Object seconds) {
        // The value's text is parsed as an int number of seconds, e.g. "10" becomes 10.
        http.timeout(Integer.parseInt(seconds.toString()));
        return this;
    }

    public Object url() {
        return http.url();
    }

    public Object cookie() {
        return http.cookie();
    }

    public Object string() {
        return http.string();
    }

    public Object html() {
        return new JSDocument(http.document());
    }

    public Object string(Object charset) {
        return http.string(charset.toString());
    }

    public Object html(Object charset) {
        return new JSDocument(http.document(charset.toString()));
    }
}
