/*
 * GET variant of JsHttp that sends params as query parameters, appended after any query the url
 * already has.
 */
package com.cyvivia.app.extensions.javascript.core;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class JsGetHttp extends JsHttp {
    public JsGetHttp(String url) {
        super(url);
    }

    @Override
    public Request.Builder buildRequest(String url, Map<String, String> params) {
        // HttpUrl.get throws IllegalArgumentException for a malformed or non-http url, so the
        // error surfaces from execute.
        HttpUrl httpUrl = HttpUrl.get(url);
        HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();

        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                httpUrlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        Request.Builder builder = new Request.Builder();
        builder.url(httpUrlBuilder.build());
        builder.get();
        return builder;
    }
}
