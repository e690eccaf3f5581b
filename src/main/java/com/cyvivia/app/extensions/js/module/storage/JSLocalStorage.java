/*
 * Key-value store kept as one JSON document per id. Every read or write loads the record for id
 * through LocalDataSource and parses its content into a JSONObject. Writes then save the whole
 * serialized object back. Nothing is cached, so each setItem or removeItem is a full
 * read-modify-write of the stored document.
 */
package com.cyvivia.app.extensions.js.module.storage;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LocalDataSource;
import unnamed.StorageRecord;

public class JSLocalStorage {

    private final String id;

    private final LocalDataSource dataSource = LocalDataSource.getInstance();

    public JSLocalStorage(String id) {
        this.id = id;
    }

    /**
     * Only string and number values are returned; a missing key, a boolean, or a nested object or
     * array each give null.
     */
    private Object getData(JSONObject json, String key) {
        try {
            Object value = json.get(key);
            if (value instanceof String || value instanceof Number) {
                return value;
            }
        } catch (JSONException ignored) {}
        return null;
    }

    /**
     * With a null id or no stored record, a new StorageRecord is created for id and an empty
     * object is returned. Content that fails to parse also gives an empty object, so callers never
     * receive null.
     */
    private JSONObject getJSON() {
        StorageRecord record = id != null ? dataSource.get(id)
                : null;
        JSONObject json = null;
        if (record == null) {
            new StorageRecord().create(id);
        } else {
            try {
                json = new JSONObject(record.getContent());
            } catch (JSONException ignored) {}
        }

        return json == null ? new JSONObject() : json;
    }

    /**
     * A key or value that org.json rejects is dropped without notice, and setItem still saves the
     * unchanged object.
     */
    private void putData(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {}
    }

    /**
     * Overwrites the stored content with an empty object, {}, without reading it first.
     */
    public void clear() {
        dataSource.save(id, new JSONObject().toString());
    }

    public Object getItem(String key) {
        return getData(getJSON(), key);
    }

    public void removeItem(String key) {
        JSONObject json = getJSON();
        json.remove(key);
        dataSource.save(id, json.toString());
    }

    public void setItem(String key, Object value) {
        JSONObject json = getJSON();
        putData(json, key, value);
        dataSource.save(id, json.toString());
    }
}
