/*
 * Reads a paged list of group members: paging fields from CubeListOutput first, then each Results
 * entry parsed by CubeGroupMember.FromJson into groupMembers.
 */
package com.fenvonia.api.api.model;

import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CubeGroupMemberListOutput extends CubeListOutput implements Serializable {
	public ArrayList<CubeGroupMember> groupMembers = new ArrayList<>();

	public static CubeGroupMemberListOutput FromJson(JSONObject jsonObject) {
		CubeGroupMemberListOutput output = new CubeGroupMemberListOutput();

		try {
			output.totalCount = jsonObject.optInt("TotalCount");
			output.totalPages = jsonObject.optInt("TotalPages");
			output.nextUrl = JsonUtil.getString(jsonObject, "NextPageLink");
			output.prevUrl = JsonUtil.getString(jsonObject, "PrevPageLink");

			if (!jsonObject.isNull("Results")) {
				JSONArray array = jsonObject.getJSONArray("Results");
				final int length = array.length();
				if (length > 0) {
					for (int i = 0; i < length; i++) {
						output.groupMembers.add(
								CubeGroupMember.FromJson(array.getJSONObject(i)));
					}
				}
			}
		} catch (JSONException e) {
			// Unlike the folder and group lists, a JSONException here prints its stack trace. The
			// output is still returned with the paging values and the members parsed before the
			// failure.
			e.printStackTrace();
		}
		return output;
	}
}
