/*
 * Base request that scripts fill in and run. headers and params collect entries from script
 * objects. A subclass turns url and params into an OkHttp builder, and execute adds the headers,
 * sends the call, and stores and returns the response. Cookie headers go into the shared WebView
 * CookieManager for url rather than into the request. Each html and string helper calls execute
 * afresh, so every call is a new request.
 */
package com.cyvivia.app.extensions.javascript.core;

import android.webkit.CookieManager;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.jsoup.nodes.Document;
import org.mozilla.javascript.NativeObject;

import unnamed.HttpClient;
import unnamed.AppLogger;
import unnamed.UserAgents;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.jsoup.Jsoup;

public abstract class JsHttp {

    /**
     * Stays null where CookieManager.getInstance throws; the cookie methods then skip the store.
     */
    public static CookieManager cookieManager;

    static {
        try {
            cookieManager = CookieManager.getInstance();
        } catch (Throwable e) {
            // empty
        }
    }

    public final String url;

    /**
     * Insertion-ordered, so entries are applied in the order they were set; a repeated key keeps
     * its first place but takes the last value.
     */
    public final Map<String, String> headers;

    public final Map<String, String> params;

    public Response response;

    public JsHttp(String url) {
        this.url = url;
        headers = new LinkedHashMap<>();
        params = new LinkedHashMap<>();
    }

    public final Response execute() throws IOException {
        OkHttpClient httpClient = HttpClient.getClient();
        Request.Builder builder = buildRequest(url, params);
        boolean isUAPro = false;

        for (Map.Entry<String, String> it : headers.entrySet()) {
            if (it.getKey().equalsIgnoreCase("Cookie")) {
                setCookies(it.getValue());
                continue;
            }

            // A user-agent header in any letter case suppresses the default Chrome agent added
            // below.
            if (!isUAPro && it.getKey().equalsIgnoreCase("user-agent")) {
                isUAPro = true;
            }
            // header() replaces any same-named header that buildRequest already set, such as the
            // empty POST's Content-Length.
            builder.header(it.getKey(), it.getValue());
        }
        if (!isUAPro) {
            builder.header("User-Agent", UserAgents.chrome());
        }
        this.response = httpClient.newCall(builder.build()).execute();
        return response;
    }

    public final void setCookies(String string) {
        // Pieces keep their spaces: "a=1; b=2" stores "a=1" and " b=2" for url.
        for (String cookie : string.split(";")) {
            if (cookieManager != null) {
                cookieManager.setCookie(url, cookie);
            }
        }
    }

    public String cookie() {
        if (cookieManager != null) {
            return cookieManager.getCookie(url);
        }
        return "";
    }

    public JsHttp headers(NativeObject jsonObject) {
        Set<Map.Entry<Object, Object>> entrySet = jsonObject.entrySet();
        for (Map.Entry<Object, Object> entry : entrySet) {
            // Null keys or values are skipped; the rest are stored as strings, overwriting earlier
            // values for the same key.
            if (entry.getKey() != null && entry.getValue() != null) {
                headers.put(entry.getKey().toString(), entry.getValue().toString());
            }
        }
        return this;
    }

    public JsHttp params(NativeObject jsonObject) {
        Set<Map.Entry<Object, Object>> entrySet = jsonObject.entrySet();
        for (Map.Entry<Object, Object> entry : entrySet) {
            if (entry.getKey() != null && entry.getValue() != null) {
                params.put(entry.getKey().toString(), entry.getValue().toString());
            }
        }
        return this;
    }

    public JsHttp timeout(int timeout) {
        return this;
    }

    /**
     * Any failure, a network error or a null body alike, is logged and returned as null.
     */
    public Document html() {
        try {
            Response response = execute();
            return Jsoup.parse(response.body().string());
        } catch (Exception e) {
            AppLogger.error(e);
            return null;
        }
    }

    /**
     * Decodes the raw bytes with the named charset instead of one taken from the response; an
     * unknown name is caught and gives null.
     */
    public Document html(String charset) {
        try {
            Response response = execute();
            return Jsoup.parse(new String(response.body().bytes(), charset));
        } catch (Exception e) {
            AppLogger.error(e);
            return null;
        }
    }

    public String string() {
        try {
            Response response = execute();
            return response.body().string();
        } catch (Exception e) {
            AppLogger.error(e);
            return null;
        }
    }

    /**
     * Address of the request that produced the last response, so after redirects it is the final
     * URL; null before any execute.
     */
    public String url() {
        if (response != null) {
            return response.request().url().toString();
        }
        return null;
    }

    public String string(String charset) {
        try {
            Response response = execute();
            return new String(response.body().bytes(), charset);
        } catch (Exception e) {
            AppLogger.error(e);
            return null;
        }
    }

    /**
     * Returns a builder with url, method and body set; execute then layers the headers on it.
     */
    public abstract Request.Builder buildRequest(String url, Map<String, String> params);
}
