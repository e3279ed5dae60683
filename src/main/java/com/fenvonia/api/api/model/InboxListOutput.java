/*
 * Reads one page of inbox entries, with paging counts and links, from an org.json object. It never
 * throws and returns whatever was read before an error.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InboxListOutput extends CubeListOutput implements Serializable {

    @SerializedName("Results")
    public ArrayList<CubeInbox> inboxes = new ArrayList<CubeInbox>();

    public static InboxListOutput FromJson(JSONObject json) {
        InboxListOutput obj = new InboxListOutput();

        try {
            obj.totalCount = json.optInt("TotalCount");
            obj.totalPages = json.optInt("TotalPages");
            // A missing or JSON-null link stays null rather than becoming an empty string.
            obj.nextUrl = json.isNull("NextPageLink") ? null : json.optString("NextPageLink");
            obj.prevUrl = json.isNull("PrevPageLink") ? null : json.optString("PrevPageLink");

            // A missing Results key throws here; the outer catch then returns the counts and links
            // already read, with an empty inbox list.
            JSONArray resultArray = json.getJSONArray("Results");
            int resultArrayLength = resultArray.length();
            if (resultArrayLength > 0) {
                for (int i = 0; i < resultArrayLength; i++) {
                    // Each entry is parsed in its own try, so one bad entry is logged and skipped
                    // while the rest are kept.
                    try {
                        obj.inboxes.add(CubeInbox.FromJson(resultArray.getJSONObject(i)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    public ArrayList<CubeInbox> getInboxes() {
        return inboxes;
    }

}
