/*
 * HTML helpers for scripts: parse builds a jsoup Document, and clear keeps only the tag names
 * listed in a script array.
 */
package com.cyvivia.app.extensions.javascript.core;

import org.jsoup.nodes.Document;
import org.mozilla.javascript.NativeArray;

import org.jsoup.Jsoup;
import org.jsoup.safety.Safelist;

public class JsHtml {

    public Document parse(String html) {
        return Jsoup.parse(html);
    }

    public String clear(String html, NativeArray tags) {
        // No attributes are allowed, so jsoup strips all of them, even on kept tags.
        Safelist whitelist = new Safelist();
        for (int i = 0; i < tags.size(); i++) {
            whitelist.addTags(tags.get(i).toString());
        }
        return Jsoup.clean(html, whitelist);
    }

}
