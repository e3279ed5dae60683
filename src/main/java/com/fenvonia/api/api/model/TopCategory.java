/*
 * Describes a top category with its category enum, id and title. FromJson reads it from JSON and
 * toJson writes it back under the same keys.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TopCategory implements Serializable {
    @SerializedName("Category")
    public CubeEnums.FendevoCategory category;
    @SerializedName("Id")
    public int id;
    @SerializedName("Title")
    public String title;

    public static TopCategory FromJson(JSONObject jObject) throws JSONException {
        TopCategory category = new TopCategory();
        try {
            // An unknown or missing category name becomes None instead of failing the parse; other
            // JSON errors still propagate.
            category.category = !jObject.isNull("Category") ? CubeEnums.FendevoCategory.valueOf(jObject.getString("Category")) : CubeEnums.FendevoCategory.None;
        } catch (IllegalArgumentException e) {
            category.category = CubeEnums.FendevoCategory.None;
        }
        category.id = jObject.optInt("Id");
        category.title = (!jObject.isNull("Title") ? jObject.optString("Title", "") : "");
        return category;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jObject = new JSONObject();
        // The enum constant itself is stored as the value, not its name string.
        jObject.put("Category", category);
        jObject.put("Id", id);
        jObject.put("Title", title);
        return jObject;
    }
}
