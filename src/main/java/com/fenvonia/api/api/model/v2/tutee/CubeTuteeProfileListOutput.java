/*
 * Builds a list of public tutee profiles from either a bare JSON array or a paged JSON object,
 * passing each element to PublicTuteeProfileResult.FromJson. The object form also fills the paging
 * fields inherited from CubeListOutputV2 from totalCount, totalPages, nextPageLink and
 * prevPageLink. The constructor creates the empty list that both parsers append to, and Gson fills
 * that same field from results.
 */
package com.fenvonia.api.api.model.v2.tutee;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeListOutputV2;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CubeTuteeProfileListOutput extends CubeListOutputV2 implements Serializable {
    /**
     * Any exception stops the loop silently, including one from an unknown lesson category.
     * Profiles parsed before the failing element stay in the list, so a three-element array that
     * fails at index 1 returns one profile.
     */
    public static CubeTuteeProfileListOutput FromJson(JSONArray jsonArray) {
        CubeTuteeProfileListOutput listOutput = new CubeTuteeProfileListOutput();
        try {
            int count = jsonArray.length();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    listOutput.tuteeProfileResults.add(PublicTuteeProfileResult.FromJson(jsonArray.getJSONObject(i)));
                }
            }
        }
        catch (Exception e) {
        }
        return listOutput;
    }

    /**
     * Only JSONException is caught here, so an IllegalArgumentException from an unknown category
     * name in an element reaches the caller. A missing or null results key leaves the list empty,
     * while the paging fields are still set.
     */
    public static CubeTuteeProfileListOutput FromJson(JSONObject jsonObject) {
        CubeTuteeProfileListOutput listOutput = new CubeTuteeProfileListOutput();
        try {
            listOutput.totalCount = jsonObject.optInt("totalCount");
            listOutput.totalPages = jsonObject.optInt("totalPages");
            listOutput.nextUrl = JsonUtil.getString(jsonObject, "nextPageLink");
            listOutput.prevUrl = JsonUtil.getString(jsonObject, "prevPageLink");
            if (!jsonObject.isNull("results")) {
                JSONArray jsonArray = jsonObject.getJSONArray("results");
                int count = jsonArray.length();
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        listOutput.tuteeProfileResults.add(PublicTuteeProfileResult.FromJson(jsonArray.getJSONObject(i)));
                    }
                }
            }
        }
        catch (JSONException e) {
        }
        return listOutput;
    }

    public ArrayList<PublicTuteeProfileResult> getTuteeProfileResults() {
        return tuteeProfileResults;
    }

    @SerializedName("results")
    public ArrayList<PublicTuteeProfileResult> tuteeProfileResults;

    /**
     * Creating the list here keeps it non-null for both FromJson methods and for a Gson response
     * without results.
     */
    public CubeTuteeProfileListOutput() {
        tuteeProfileResults = new ArrayList<>();
    }
}
