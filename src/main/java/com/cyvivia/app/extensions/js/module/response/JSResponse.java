/*
 * Builds org.json results from Rhino script values. success and error wrap a payload in a
 * JSONObject with an integer code, 0 for success and 1 for error, and store the converted payload
 * under data, data2 or both. convertToJson chooses a converter by runtime type. The three private
 * converters call each other recursively, so nested NativeObject, NativeArray and JSList values at
 * any depth become JSONObject and JSONArray trees. Any exception while building makes the public
 * method return null rather than a partial object.
 */
package com.cyvivia.app.extensions.js.module.response;

import com.cyvivia.app.extensions.js.module.core.JSList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;

public class JSResponse {
    /**
     * Copies the elements in index order and converts nested script objects and lists first; for
     * example [ {a: 1}, [2] ] becomes [{"a":1},[2]], and other values are stored as they are.
     */
    private static JSONArray convertJsonArray(NativeArray nativeArray) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < nativeArray.size(); i++) {
            Object item = nativeArray.get(i);
            if (item instanceof NativeObject)
                jsonArray.put(convertJsonObject((NativeObject) item));
            else if (item instanceof NativeArray) {
                jsonArray.put(convertJsonArray((NativeArray) item));
            } else if (item instanceof JSList) {
                jsonArray.put(convertJsonArray((JSList) item));
            } else
                jsonArray.put(item);
        }
        return jsonArray;
    }

    /**
     * Copies every key, turning each one into a string with toString, so a numeric key 0 becomes
     * "0"; nested values are converted before they are stored.
     */
    private static JSONObject convertJsonObject(NativeObject nativeObject) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        for (Object key : nativeObject.keySet()) {
            Object value = nativeObject.get(key);
            if (value instanceof NativeObject)
                jsonObject.put(key.toString(), convertJsonObject((NativeObject) value));
            else if (value instanceof NativeArray)
                jsonObject.put(key.toString(), convertJsonArray((NativeArray) value));
            else if (value instanceof JSList)
                jsonObject.put(key.toString(), convertJsonArray((JSList) value));
            else
                jsonObject.put(key.toString(), value);
        }
        return jsonObject;
    }

    /**
     * Dispatches on runtime type; a value of any other type, including null, is returned
     * unchanged.
     */
    private static Object convertToJson(Object data) throws JSONException {
        if (data instanceof NativeObject)
            return convertJsonObject((NativeObject) data);
        if (data instanceof NativeArray)
            return convertJsonArray((NativeArray) data);
        if (data instanceof JSList)
            return convertJsonArray((JSList) data);
        return data;
    }

    /**
     * The error result carries code 1 and puts the converted value under data2 only, with no data
     * entry.
     */
    public JSONObject error(Object data2) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", 1);
            jsonObject.put("data2", convertToJson(data2));
            return jsonObject;
        } catch (Exception e) {
            return null;
        }
    }

    public JSONObject success(Object data) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", 0);
            jsonObject.put("data", convertToJson(data));
            return jsonObject;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same as the one-argument success, with a second converted payload under data2.
     */
    public JSONObject success(Object data, Object data2) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", 0);
            jsonObject.put("data", convertToJson(data));
            jsonObject.put("data2", convertToJson(data2));
            return jsonObject;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same walk as the NativeArray overload, but bounded by the JSList length field and read
     * through get(i).
     */
    private static JSONArray convertJsonArray(JSList listArray) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < listArray.length; i++) {
            Object item = listArray.get(i);
            if (item instanceof NativeObject)
                jsonArray.put(convertJsonObject((NativeObject) item));
            else if (item instanceof NativeArray) {
                jsonArray.put(convertJsonArray((NativeArray) item));
            } else if (item instanceof JSList) {
                jsonArray.put(convertJsonArray((JSList) item));
            } else
                jsonArray.put(item);
        }
        return jsonArray;
    }
}
