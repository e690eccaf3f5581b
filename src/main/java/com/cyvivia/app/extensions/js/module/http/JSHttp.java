/*
 * Script entry point: get and post each start a new chainable request for the given URL.
 */
package com.cyvivia.app.extensions.js.module.http;

@SuppressWarnings("unused")
public class JSHttp {

    public Object get(Object url) {
        return new JSGetHttp(url.toString());
    }

    public Object post(Object url) {
        return new JSPostHttp(url.toString());
    }

}
