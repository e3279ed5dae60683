/*
 * Holds a two-level region with an id. FromJson reads it from JSON and toJson writes it back under
 * the same "Id", "Level1" and "Level2" keys, so a parsed region can be sent again in the same
 * shape.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Region implements Serializable {
    @SerializedName("Id")
    public int id;
    @SerializedName("Level1")
    public String level1;
    @SerializedName("Level2")
    public String level2;

    public static Region FromJson(JSONObject jObject) throws JSONException {
        Region location = new Region();
        // Missing or null keys give 0 and empty strings rather than nulls.
        location.id = (!jObject.isNull("Id")) ? jObject.getInt("Id") : 0;
        location.level1 = (!jObject.isNull("Level1")) ? jObject.optString("Level1") : "";
        location.level2 = (!jObject.isNull("Level2")) ? jObject.optString("Level2") : "";
        return location;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jObject = new JSONObject();
        jObject.put("Id", id);
        jObject.put("Level1", level1);
        jObject.put("Level2", level2);
        return jObject;
    }

}
