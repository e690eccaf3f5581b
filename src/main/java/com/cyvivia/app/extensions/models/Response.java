/*
 * Generic result wrapper holding an int code, a typed data payload and an extra string, data2.
 * Code 0 means success: isSuccess checks for it and the success factories set it. The error
 * factories take any code and leave data null.
 */
package com.cyvivia.app.extensions.models;

public class Response<T> {
    public int code;
    public T data;
    public String data2;

    public Response(int code, T data) {
        this(code, data, null);
    }

    public Response(int code, T data, String data2) {
        this.code = code;
        this.data = data;
        this.data2 = data2;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getData2() {
        return data2;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public static <T> Response<T> success(T data) {
        return success(data, null);
    }

    public static <T> Response<T> success(T data, String data2) {
        return new Response<>(0, data, data2);
    }

    /**
     * error(0) would build a Response that isSuccess reports as successful, so callers must pass a
     * nonzero code.
     */
    public static <T> Response<T> error(int code) {
        return error(code, null);
    }

    public static <T> Response<T> error(int code, String data2) {
        return new Response<>(code, null, data2);
    }
}
