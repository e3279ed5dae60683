/*
 * Holds one page of replies. It extends PageEnvelope, whose paging fields FromJson fills from
 * totalCount, totalPages, prevPageLink and nextPageLink, and adds the reply list, which Gson reads
 * from the "results" key. Each element is parsed by ReplyResult.FromJson and appended to the list
 * the constructor creates.
 */
package com.fenvonia.api.api.model.v2.reply;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.v2.PageEnvelope;
import com.fenvonia.api.api.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyListResult extends PageEnvelope {

    @SerializedName(value = "results")
    protected ArrayList<ReplyResult> replies;

    public ReplyListResult() {
        super();
        // Creating the list here lets FromJson append without a null check and makes a fresh
        // instance's getReplies non-null.
        this.replies = new ArrayList<>();
    }

    /**
     * @param json {@link JSONObject}
     * @return {@link ReplyListResult}
     * @throws JSONException
     * @deprecated {@link ReplyListResult} use Gson instead
     */
    @Deprecated
    public static ReplyListResult FromJson(JSONObject json) throws JSONException {
        ReplyListResult obj = new ReplyListResult();

        obj.totalCount = json.optInt("totalCount");
        obj.totalPages = json.optInt("totalPages");
        // A missing link becomes "", not null, so callers can test the link for emptiness.
        obj.prevUrl = json.isNull("prevPageLink") ? "" : json.getString("prevPageLink");
        obj.nextUrl = JsonUtil.getString(json, "nextPageLink");
        obj.nextUrl = json.isNull("nextPageLink") ? "" : json.getString("nextPageLink");

        // With no "results" key, or a null one, the page keeps the empty list from the
        // constructor.
        if (!json.isNull("results")) {
            JSONArray arr = json.getJSONArray("results");
            int count = arr.length();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    obj.replies.add(ReplyResult.FromJson(arr.getJSONObject(i)));
                }
            }
        }

        return obj;
    }

    public ArrayList<ReplyResult> getReplies() {
        return this.replies;
    }

    /**
     * Checks for null as well, since Gson can overwrite the field.
     */
    public boolean hasReplies() {
        return this.replies != null && !this.replies.isEmpty();
    }
}
