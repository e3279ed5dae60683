/*
 * Reads a topic's id, title and shared flag from an org.json object into a read-only value.
 */
package com.fenvonia.api.api.model.v2.topic;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicAtomicResult implements Serializable {
    @Deprecated
    public static TopicAtomicResult FromJson(JSONObject jsonObject) throws JSONException {
        TopicAtomicResult result = new TopicAtomicResult();
        result.id = jsonObject.optInt("id");
        result.title = jsonObject.isNull("title") == false ? jsonObject.getString("title") : "";
        result.shared = jsonObject.optBoolean("shared");
        return result;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShared() {
        return shared;
    }

    private int id;
    private String title;
    private boolean shared;
}
