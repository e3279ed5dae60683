/*
 * Parses a tutee's id and wanted lesson categories from an org.json object, strictly: both keys
 * must be present.
 */
package com.fenvonia.api.api.model.v2.tutee;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeEnums;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TuteeResult implements Serializable {
    /**
     * getString and getJSONArray throw JSONException when tuteeId or lessonCategories is missing.
     * An unknown category name throws IllegalArgumentException from valueOf. In both cases no
     * partial result is returned, and an empty array gives an empty list.
     */
    public static TuteeResult FromJson(JSONObject jsonObject) throws JSONException {
        TuteeResult tuteeResult = new TuteeResult();
        tuteeResult.tuteeId = jsonObject.getString("tuteeId");

        JSONArray jsonArray = jsonObject.getJSONArray("lessonCategories");
        ArrayList<CubeEnums.FendevoCategory> fendevoCategories = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            fendevoCategories.add(CubeEnums.FendevoCategory.valueOf(jsonArray.getString(i)));
        }
        tuteeResult.wantedCategories = fendevoCategories;

        return tuteeResult;
    }

    public String getTuteeId() {
        return tuteeId;
    }

    private String tuteeId;

    public ArrayList<CubeEnums.FendevoCategory> getWantedCategories() {
        return wantedCategories;
    }

    @SerializedName("lessonCategories")
    private ArrayList<CubeEnums.FendevoCategory> wantedCategories;
}
