/*
 * Parses one page of study groups. The paging counts and links go into the inherited
 * CubeListOutput fields, and StudyGroupResult.FromJson parses each element of "Results" into
 * groups.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyGroupListOutput extends CubeListOutput implements Serializable {
    @SerializedName("Results")
    public ArrayList<StudyGroupResult> groups = new ArrayList<>();

    public static StudyGroupListOutput FromJson(JSONObject jObject) {
        StudyGroupListOutput rs = new StudyGroupListOutput();
        // A JSONException, such as a "Results" element that is not an object, ends parsing; the
        // groups added before it are kept and the partial page is returned.
        try {
            rs.totalCount = jObject.optInt("TotalCount");
            rs.totalPages = jObject.optInt("TotalPages");
            rs.nextUrl = JsonUtil.getString(jObject, "NextPageLink");
            rs.prevUrl = JsonUtil.getString(jObject, "PrevPageLink");
            if (!jObject.isNull("Results")) {
                JSONArray jArray = jObject.getJSONArray("Results");

                int arrayLength = jArray.length();
                if (arrayLength > 0) {
                    for (int i = 0; i < arrayLength; i++) {
                        rs.groups.add(StudyGroupResult.FromJson(jArray.getJSONObject(i)));
                    }
                }
            }
        } catch (JSONException ignore) {
        }
        return rs;
    }


    /**
     * Returns the field itself, so changes to the list show up in this output.
     */
    public ArrayList<StudyGroupResult> getGroups() {
        return groups;
    }
}
