package com.cyvivia.app.extensions.javascript.core;

import java.util.Map;

import unnamed.o16;
import unnamed.t16;
import unnamed.y16;
import unnamed.z16;

public class JsPostHttp extends JsHttp {

    public z16 body;

    public JsPostHttp(String url) {
        super(url);
    }

    /**
     * An explicit body wins and params are ignored. Otherwise non-empty params become a form, and
     * no params sends an empty body with Content-Length 0.
     */
    @Override
    public y16.a buildRequest(String url, Map<String, String> params) {
        if (body != null) {
            y16.a builder = new y16.a();
            builder.j(url);
            builder.g(body);
            return builder;
        }

        o16.a formBuilder = new o16.a();

        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                formBuilder.a(param.getKey(), param.getValue());
            }

            y16.a builder = new y16.a();
            builder.j(url);
            builder.g(formBuilder.c());
            return builder;
        } else {
            y16.a builder = new y16.a();
            builder.j(url);
            builder.g(z16.e(null, new byte[0]));
            builder.d("Content-Length", "0");
            return builder;
        }
    }

    public JsHttp body(Object data) {
        // Without a type, the string form of data is sent as UTF-8 JSON.
        body = z16.c(t16.d("application/json; charset=utf-8"), data.toString());
        return this;
    }

    public JsHttp body(Object data, Object type) {
        body = z16.c(t16.d(type.toString()), data.toString());
        return this;
    }
}
