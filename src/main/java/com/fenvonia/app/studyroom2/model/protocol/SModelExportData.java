/*
 * Pairs a string key with a JSON object in an immutable two-field holder.
 */
package com.fenvonia.app.studyroom2.model.protocol;

import org.json.JSONObject;

public class SModelExportData {
    public final String key;
    public final JSONObject json;

    public SModelExportData(String _key, JSONObject _json) {
        key = _key;
        json = _json;
    }
}
