/*
 * Parses one page of reply comments from a paged JSON response into the inherited CubeListOutput
 * paging fields and a list of ReplyComment objects.
 */
package com.fenvonia.api.api.model;

import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CubeReplyCommentListOutput extends CubeListOutput implements Serializable {
    public ArrayList<ReplyComment> comments = new ArrayList<>();

    /**
     * Never returns null. A JSONException, for example from a Results entry that is not an object,
     * is swallowed. The output then keeps its paging fields and the comments added before the
     * failure.
     */
    public static CubeReplyCommentListOutput FromJson(JSONObject obj) {
        CubeReplyCommentListOutput output = new CubeReplyCommentListOutput();

        try {
            // optInt gives 0 when a count is absent or not a number.
            output.totalCount = obj.optInt("TotalCount");
            output.totalPages = obj.optInt("TotalPages");
            output.nextUrl = JsonUtil.getString(obj, "NextPageLink");
            output.prevUrl = JsonUtil.getString(obj, "PrevPageLink");

            if (!obj.isNull("Results")) {
                JSONArray arr = obj.getJSONArray("Results");
                int cnt = arr.length();
                if (cnt > 0) {
                    for (int i = 0; i < cnt; ++i) {
                        output.comments.add(ReplyComment.FromJson(arr.getJSONObject(i)));
                    }
                }
            }
        } catch (JSONException ex) {
        }

        return output;
    }
}
