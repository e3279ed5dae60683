/*
 * Builds one page of topic results from a paged JSON response. The paging counts and links go into
 * fields inherited from CubeListOutput, and each element of "Results" becomes a CubeTopic through
 * CubeTopic.FromJson.
 */
package com.fenvonia.api.api.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicListOutput extends CubeListOutput {
    public ArrayList<CubeTopic> topics = new ArrayList<>();

	/**
	 * A JSONException is not passed on to the caller: parsing stops and the partly filled output
	 * is returned, so topics added before the failing element are kept. Null page links stay null
	 * instead of becoming text.
	 */
	public static TopicListOutput FromJson(JSONObject json) {
        TopicListOutput output = new TopicListOutput();
		try {
			output.totalCount = json.optInt("TotalCount");
			output.totalPages = json.optInt("TotalPages");
			output.nextUrl = !json.isNull("NextPageLink") ? json.optString("NextPageLink") : null;
			output.prevUrl = !json.isNull("PrevPageLink") ? json.optString("PrevPageLink") : null;

			if(!json.isNull("Results")) {
				JSONArray topicArray = json.getJSONArray("Results");
				int arrayLen = topicArray.length();
				if(arrayLen > 0) {
					for(int i=0; i < arrayLen; i++) {
						output.topics.add(CubeTopic.FromJson(topicArray.getJSONObject(i)));
					}
				}
			}
		}
		catch(JSONException je) {
			return output;
		}
		return output;
	}
}
