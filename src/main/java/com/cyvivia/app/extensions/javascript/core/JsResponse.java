/*
 * Result wrapper that scripts return: code 0 for success, 1 for error, plus one or two payload
 * objects.
 */
package com.cyvivia.app.extensions.javascript.core;

public class JsResponse {

    public int code;

    public Object data;

    public Object data2;

    public JsResponse() {
    }

    /**
     * These factories ignore the receiver's fields and return a new object, so any instance can
     * build results.
     */
    public JsResponse error(Object data) {
        return new JsResponse(1, data);
    }

    public JsResponse success(Object data) {
        return new JsResponse(0, data);
    }

    public JsResponse success(Object data, Object data2) {
        return new JsResponse(0, data, data2);
    }

    public JsResponse(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public JsResponse(int code, Object data, Object data2) {
        this.code = code;
        this.data = data;
        this.data2 = data2;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public Object getData2() {
        return data2;
    }
}
