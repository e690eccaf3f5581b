/*
 * Resolves a link against a base: a blank link gives "", links starting with http stay as they
 * are, // links get https:, and others are joined to the base with one slash.
 */
package com.cyvivia.app.extensions.javascript.core;

public class JsUrl {

    public String create(String baseUrl, String url) {
        String urlOut = url.trim();
        if (urlOut.length() == 0) {
            return "";
        }

        String baseUrlOut = baseUrl.trim();
        if (!urlOut.startsWith("http") && !baseUrlOut.isEmpty()) {
            if (urlOut.startsWith("//")) {
                urlOut = "https:" + urlOut;
            } else {
                if (urlOut.startsWith("/")) {
                    urlOut = urlOut.substring(1);
                }
                if (!baseUrlOut.endsWith("/")) {
                    baseUrlOut = baseUrlOut + "/";
                }
                urlOut = baseUrlOut + urlOut;
            }
        }
        return urlOut;
    }

}
