/*
 * Builds one page of user results from a paged JSON response. The paging counts and links go into
 * fields inherited from CubeListOutput, and each element of "Results" becomes a
 * PublicUserProfileResult in users.
 */
package com.fenvonia.api.api.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListOutput extends CubeListOutput implements Serializable {
	public ArrayList<PublicUserProfileResult> users = new ArrayList<>();
	
	/**
	 * Never passes a JSONException on: any such exception ends parsing and returns what has been
	 * filled so far. A null "Results" leaves users empty, and null page links stay null.
	 */
	public static UserListOutput FromJson(JSONObject json) {
		UserListOutput output = new UserListOutput();
		try {
			output.totalCount = json.optInt("TotalCount");
			output.totalPages = json.optInt("TotalPages");
			output.nextUrl = !json.isNull("NextPageLink") ? json.optString("NextPageLink") : null;
			output.prevUrl = !json.isNull("PrevPageLink") ? json.optString("PrevPageLink") : null;

			if(!json.isNull("Results")) {
				JSONArray resultArray = json.getJSONArray("Results");
				int arrayLen = resultArray.length();
				if(arrayLen > 0) {
					for(int i=0; i < arrayLen; i++) {
						// A JSONException from getJSONObject or from
						// PublicUserProfileResult.FromJson stops the loop. Users already added
						// stay in the list.
						PublicUserProfileResult result = PublicUserProfileResult.FromJson(resultArray.getJSONObject(i));
						output.users.add(result);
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
