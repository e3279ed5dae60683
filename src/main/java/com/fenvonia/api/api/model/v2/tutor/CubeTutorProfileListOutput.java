/*
 * Turns a page of public tutor profiles into one list object, either from a bare JSON array of
 * profiles or from a page object that also carries counts and next/previous links inherited from
 * CubeListOutputV2. Both paths hand each element to PublicTutorProfileResult.FromJson and append
 * in array order. Both swallow failures, so a caller always gets an object, possibly with fewer
 * profiles than the JSON held.
 */
package com.fenvonia.api.api.model.v2.tutor;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeListOutputV2;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CubeTutorProfileListOutput extends CubeListOutputV2 implements Serializable {
    @SerializedName("results")
    public ArrayList<PublicTutorProfileResult> tutorProfileResults = new ArrayList<>();

    public static CubeTutorProfileListOutput FromJson(JSONArray tutorProfileResultArray) {
        CubeTutorProfileListOutput data = new CubeTutorProfileListOutput();

        // Any exception ends the loop silently, so profiles parsed before the failing element are
        // kept and later ones are dropped; an empty array yields an empty list.
        try {
            int tutorProfileResultLength = tutorProfileResultArray.length();
            if(tutorProfileResultLength > 0) {
                for(int index = 0; index < tutorProfileResultLength; index++) {
                    data.tutorProfileResults.add(PublicTutorProfileResult.FromJson(tutorProfileResultArray.getJSONObject(index)));
                }
            }
        } catch(Exception e) {
        }

        return data;
    }

    public static CubeTutorProfileListOutput FromJson(JSONObject j) {
        CubeTutorProfileListOutput data = new CubeTutorProfileListOutput();

        try {
            // The counts read as 0 when absent, and they are set before the results loop, so they
            // survive a failure inside it.
            data.totalCount = j.optInt("totalCount");
            data.totalPages = j.optInt("totalPages");
            data.nextUrl = JsonUtil.getString(j, "nextPageLink");
            data.prevUrl = JsonUtil.getString(j, "prevPageLink");

            if(!j.isNull("results")) {
                JSONArray tutorProfileResultArray = j.getJSONArray("results");

                int tutorProfileResultLength = tutorProfileResultArray.length();
                if(tutorProfileResultLength > 0) {
                    for(int index = 0; index < tutorProfileResultLength; index++) {
                        data.tutorProfileResults.add(PublicTutorProfileResult.FromJson(tutorProfileResultArray.getJSONObject(index)));
                    }
                }
            }
        } catch (JSONException e) {
        }

        return data;
    }

    public ArrayList<PublicTutorProfileResult> getTutorProfileResults() {
        return tutorProfileResults;
    }

    public boolean hasTutorProfiles() {
        return !(this.tutorProfileResults == null || this.tutorProfileResults.isEmpty());
    }
}
