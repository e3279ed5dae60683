/*
 * Parses one page of comments from a JSON object into paging fields inherited from CubeListOutput
 * plus a list of CommentResult entries. hasNextComments reports whether a link to another page was
 * given.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

import net.fendevo.library.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListOutput extends CubeListOutput implements Serializable {
    @SerializedName("Results")
    public final ArrayList<CommentResult> comments = new ArrayList<>();

    public boolean hasComments() {
        return comments != null && !comments.isEmpty();
    }

    public boolean hasNextComments() {
        // True only when NextPageLink was present and non-empty.
        return !StringUtil.isNullorEmpty(nextUrl);
    }

    public ArrayList<CommentResult> getComments() {
        return comments;
    }

    public static CommentListOutput FromJson(JSONObject obj) {
        final CommentListOutput ret = new CommentListOutput();

        try {
            ret.totalCount = obj.optInt("TotalCount");
            ret.totalPages = obj.optInt("TotalPages");
            ret.nextUrl = JsonUtil.getString(obj, "NextPageLink");
            ret.prevUrl = JsonUtil.getString(obj, "PrevPageLink");
            if (!obj.isNull("Results")) {
                final JSONArray jsonArray = obj.getJSONArray("Results");
                final int count = jsonArray.length();
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        final JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ret.comments.add(CommentResult.FromJson(jsonObject));
                    }
                }
            }
        } catch (JSONException e) {
        }

        return ret;
    }
}
