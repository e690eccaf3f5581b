package com.cyvivia.app.extensions.javascript.core;

import java.util.Map;

import unnamed.r16;
import unnamed.y16;

public class JsGetHttp extends JsHttp {
    public JsGetHttp(String url) {
        super(url);
    }

    @Override
    public y16.a buildRequest(String url, Map<String, String> params) {
        // Each param goes to the url builder in map insertion order. A null map adds nothing.
        r16 httpUrl = r16.r(url);
        r16.a httpUrlBuilder = httpUrl.p();

        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                httpUrlBuilder.b(param.getKey(), param.getValue());
            }
        }
        y16.a builder = new y16.a();
        builder.k(httpUrlBuilder.c());
        builder.c();
        return builder;
    }
}
