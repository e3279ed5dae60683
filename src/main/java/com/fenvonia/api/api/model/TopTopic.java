/*
 * Holds one topic entry, either filled by Gson through the SerializedName keys or built by
 * FromJson, which reads those same keys.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TopTopic implements Serializable {
	@SerializedName("Id")
	public int id;
	
	@SerializedName("Title")
	public String title;
	
	@SerializedName("Shared")
	public boolean isShared;

	/**
	 * A missing or null "Shared" gives false, and a null "Title" gives an empty string, so title
	 * is never null after this call. A missing "Id" gives 0 through optInt.
	 */
	public static TopTopic FromJson(JSONObject json) throws JSONException {
		TopTopic topic = new TopTopic();
		topic.id = json.optInt("Id");
		topic.isShared = !json.isNull("Shared") && json.getBoolean("Shared");
		topic.title = !json.isNull("Title") ? json.optString("Title", "") : "";
		return topic;
	}
}
