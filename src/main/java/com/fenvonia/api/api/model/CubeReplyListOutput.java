/*
 * Parses one page of replies from a paged JSON response. The paging counts and links go into the
 * inherited CubeListOutput fields, and each Results entry goes through CubeReply.FromJson.
 */
package com.fenvonia.api.api.model;

import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CubeReplyListOutput extends CubeListOutput implements Serializable {
    public ArrayList<CubeReply> replies = new ArrayList<>();

    /**
     * Never returns null. A JSONException stops parsing and is swallowed, so replies holds the
     * entries parsed before the failing one. A JSON null inside Results makes getJSONObject throw,
     * which ends parsing at that point.
     */
    public static CubeReplyListOutput FromJson(JSONObject obj) {
        CubeReplyListOutput output = new CubeReplyListOutput();

        try {
            output.totalCount = obj.optInt("TotalCount");
            output.totalPages = obj.optInt("TotalPages");
            output.nextUrl = JsonUtil.getString(obj, "NextPageLink");
            output.prevUrl = JsonUtil.getString(obj, "PrevPageLink");

            if (!obj.isNull("Results")) {
                JSONArray arr = obj.getJSONArray("Results");
                int cnt = arr.length();
                if (cnt > 0) {
                    for (int i = 0; i < cnt; ++i) {
                        output.replies.add(CubeReply.FromJson(arr.getJSONObject(i)));
                    }
                }
            }
        } catch (JSONException ex) {
        }

        return output;
    }
}
