/*
 * Holds one search item's link, thumbnail, title and description, read from an org.json object.
 */
package com.fenvonia.api.api.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NaverEncyclopediaItemResult implements Serializable {

    public String link;
    public String thumbnail;
    public String title;
    public String description;

    public static NaverEncyclopediaItemResult FromJson(JSONObject json) throws JSONException {
        // Returns null for a null input, or if reading any field throws, because obj is set only
        // after all four fields are read.
        NaverEncyclopediaItemResult obj = null;

        if (json != null) {
            NaverEncyclopediaItemResult item = new NaverEncyclopediaItemResult();
            try {
                // A missing or JSON-null key leaves the field null rather than an empty string.
                item.link = json.isNull("link") ? null : json.optString("link");
                item.thumbnail = json.isNull("thumbnail") ? null : json.optString("thumbnail");
                item.title = json.isNull("title") ? null : json.optString("title");
                item.description = json.isNull("description") ? null : json.optString("description");
                obj = item;
            } catch (Exception e) {
            }
        }

        return obj;
    }

}
