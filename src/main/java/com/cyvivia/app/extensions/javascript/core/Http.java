/*
 * Request factory for scripts: get makes a JsGetHttp, post a JsPostHttp.
 */
package com.cyvivia.app.extensions.javascript.core;

public class Http {

    public JsHttp get(String url) {
        return new JsGetHttp(url);
    }

    public JsHttp post(String url) {
        return new JsPostHttp(url);
    }
}
