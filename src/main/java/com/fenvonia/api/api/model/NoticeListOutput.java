/*
 * Reads one page of notices, with paging counts and links, from an org.json object. JSON errors
 * are caught, so an object is always returned, possibly only partly filled.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeListOutput extends CubeListOutput implements Serializable {

    @SerializedName("Results")
    public ArrayList<CubeNotice> notices = new ArrayList<CubeNotice>();

    public static NoticeListOutput FromJson(JSONObject json) {
        NoticeListOutput obj = new NoticeListOutput();

        try {
            obj.totalCount = json.optInt("TotalCount");
            obj.totalPages = json.optInt("TotalPages");
            obj.nextUrl = JsonUtil.getString(json, "NextPageLink");
            obj.prevUrl = JsonUtil.getString(json, "PrevPageLink");

            // An absent or null Results key leaves the list empty without error.
            if(!json.isNull("Results")) {
                JSONArray resultArray = json.getJSONArray("Results");
                int resultArrayLength = resultArray.length();
                if (resultArrayLength > 0) {
                    for (int i = 0; i < resultArrayLength; i++) {
                        // A JSONException from any element stops the loop and keeps the notices
                        // added before it; unlike InboxListOutput, there is no per-element catch.
                        obj.notices.add(CubeNotice.FromJson(resultArray.getJSONObject(i)));
                    }
                }
            }

        } catch (JSONException e) {
        }

        return obj;
    }

    public ArrayList<CubeNotice> getNotices() {
        return notices;
    }

    /**
     * Also checks for null, because the public list can be replaced.
     */
    public boolean hasNotices() {
        return notices != null && !notices.isEmpty();
    }

}
