/*
 * Parses one page of a bapuller list: the paging totals, the next and previous links, and one
 * BapullerResult per Results element.
 */
package com.fenvonia.api.api.model;

import com.fenvonia.api.api.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BapullerListOutput extends CubeListOutput {

	/** 밥풀러 목록 */
	public ArrayList<BapullerResult> bapullers = new ArrayList<>();

	/**
	 * Catches JSONException instead of throwing, so a bad element ends parsing and the caller
	 * receives the output filled with the items read before it.
	 */
	public static BapullerListOutput FromJson(final JSONObject json) {
		final BapullerListOutput output = new BapullerListOutput();
		try {
			output.totalCount = json.optInt("TotalCount");
			output.totalPages = json.optInt("TotalPages");
			output.nextUrl = JsonUtil.getString(json, "NextPageLink");
			output.prevUrl = JsonUtil.getString(json, "PrevPageLink");

			if (!json.isNull("Results")) {
				final JSONArray array = json.getJSONArray("Results");
				final int length = array.length();
				if (length > 0) {
					for (int i = 0; i < length; i++) {
						final JSONObject itemJson = array.getJSONObject(i);
						final BapullerResult prof = BapullerResult.FromJson(itemJson);
						output.bapullers.add(prof);
					}
				}
			}
		} catch (final JSONException e) {
		}

		return output;
	}
}
