/*
 * POST variant of JsHttp that picks one body: a body set through body(...) wins, otherwise
 * non-empty params are form-encoded, otherwise an empty body with Content-Length 0 is sent.
 */
package com.cyvivia.app.extensions.javascript.core;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class JsPostHttp extends JsHttp {

    public RequestBody body;

    public JsPostHttp(String url) {
        super(url);
    }

    @Override
    public Request.Builder buildRequest(String url, Map<String, String> params) {
        // With an explicit body, params are not sent.
        if (body != null) {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.post(body);
            return builder;
        }

        FormBody.Builder formBuilder = new FormBody.Builder();

        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                formBuilder.add(param.getKey(), param.getValue());
            }

            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.post(formBuilder.build());
            return builder;
        } else {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            // A null media type adds no Content-Type.
            builder.post(RequestBody.create(null, new byte[0]));
            builder.header("Content-Length", "0");
            return builder;
        }
    }

    public JsHttp body(Object data) {
        // The string form of data is sent as JSON text in UTF-8; nothing is serialized here.
        body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), data.toString());
        return this;
    }

    public JsHttp body(Object data, Object type) {
        // MediaType.get throws IllegalArgumentException for a malformed type.
        body = RequestBody.create(MediaType.get(type.toString()), data.toString());
        return this;
    }
}
