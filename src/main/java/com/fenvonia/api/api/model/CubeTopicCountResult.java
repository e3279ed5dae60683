/*
 * Adds a count to the basic topic fields and builds the result from JSON by hand in FromJson.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class CubeTopicCountResult extends CubeTopicAtomicResult {
    @SerializedName("Count")
    public int count;

    public int getCount() {
        return count;
    }

    /**
     * Missing ints and booleans fall back to 0 and false, and an absent or JSON null title becomes
     * an empty string. Unlike CubeTopic, a negative count is kept as it is.
     */
    public static CubeTopicCountResult FromJson(JSONObject obj) {

        CubeTopicCountResult result = new CubeTopicCountResult();

        result.id = obj.optInt("Id");
        result.title = !obj.isNull("Title") ? obj.optString("Title") : "";
        result.count = obj.optInt("Count");
        result.shared = obj.optBoolean("Shared");

        return result;
    }
}
