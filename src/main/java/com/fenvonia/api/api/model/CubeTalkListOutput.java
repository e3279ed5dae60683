/*
 * Parses one page of talk results from a paged JSON response into the inherited paging fields and
 * a list of TalkResult objects. The SerializedName on the list also lets Gson fill it from the
 * same Results key.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CubeTalkListOutput extends CubeListOutput implements Serializable {
    @SerializedName("Results")
    public ArrayList<TalkResult> talkResults = new ArrayList<>();

    /**
     * Never returns null. A JSONException ends parsing and is ignored, so the output keeps the
     * paging fields and any results added before it.
     */
    public static CubeTalkListOutput FromJson(JSONObject obj) {

        CubeTalkListOutput output = new CubeTalkListOutput();

        try {
            output.totalCount = obj.optInt("TotalCount");
            output.totalPages = obj.optInt("TotalPages");
            output.nextUrl =  JsonUtil.getString(obj, "NextPageLink");
            output.prevUrl = JsonUtil.getString(obj, "PrevPageLink");

            if (!obj.isNull("Results")) {
                final JSONArray resultsArr = obj.getJSONArray("Results");
                int length = resultsArr.length();

                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        output.talkResults.add(TalkResult.FromJson(resultsArr.getJSONObject(i)));
                    }
                }
            }

        } catch (JSONException ignored) {}

        return output;
    }
}
