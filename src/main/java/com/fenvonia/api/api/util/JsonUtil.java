/*
 * Wraps org.json string reads so that a missing key and JSON null turn into null or a caller's
 * default, rather than an exception or the text "null".
 */
package com.fenvonia.api.api.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads strings from the API's JSON answers, where a missing key and a JSON null both mean "no value".
 */
public class JsonUtil {

    /** The string under the key, or null when the key is missing or JSON null. */
    public static String getString(JSONObject json, String key) {
        // The isNull check comes first so JSON null never reaches optString, which would otherwise
        // return it as text.
        if (json == null || key == null || json.isNull(key)) return null;
        return json.optString(key, null);
    }

    /** The string under the key, or the default when the key is missing or JSON null. */
    public static String getString(JSONObject json, String key, String defaultValue) throws JSONException {
        // Unlike the two-argument form, this one declares JSONException, so callers must handle it
        // even though the null, missing-key and null-json cases only return the default.
        if (json == null || key == null || json.isNull(key)) return defaultValue;
        return json.getString(key);
    }
}
