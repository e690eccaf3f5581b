package com.cyvivia.app.extensions.javascript.core;

import org.jsoup.nodes.Document;
import org.mozilla.javascript.NativeArray;

import unnamed.s76;
import unnamed.u66;

public class JsHtml {

    public Document parse(String html) {
        return u66.d(html);
    }

    /**
     * Each tag is added by its string form. An empty array adds no tags to the whitelist.
     */
    public String clear(String html, NativeArray tags) {
        s76 whitelist = new s76();
        for (int i = 0; i < tags.size(); i++) {
            whitelist.a(tags.get(i).toString());
        }
        return u66.b(html, whitelist);
    }

}
