/*
 * Builds one page of folder items from a paged JSON answer. FromJson fills the paging fields
 * inherited from CubeListOutput, which are the two counts and the next and previous links, and
 * then converts each Results element with CubeFolderItem.FromJson in array order. The Gson
 * annotation maps the same Results key straight onto folderItems.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of a folder's items.
 */
public class CubeFolderItemListOutput extends CubeListOutput {

    /**
     * Starts empty rather than null, so a page without Results, or one cut short by a JSON error,
     * still gives a list to iterate.
     */
    @SerializedName("Results")
    public ArrayList<CubeFolderItem> folderItems = new ArrayList<>();

    /**
     * Reads one page of items; on a JSON error the items read so far are kept.
     */
    public static CubeFolderItemListOutput FromJson(JSONObject jsonObject) {
        CubeFolderItemListOutput output = new CubeFolderItemListOutput();
        try {
            // optInt gives 0 for a missing or non-numeric count, so these reads never throw.
            output.totalCount = jsonObject.optInt("TotalCount");
            output.totalPages = jsonObject.optInt("TotalPages");
            output.nextUrl = JsonUtil.getString(jsonObject, "NextPageLink");
            output.prevUrl = JsonUtil.getString(jsonObject, "PrevPageLink");
            // isNull is true both for a missing key and for JSON null, so either one leaves the
            // list empty. A Results value that is not an array makes getJSONArray throw, and the
            // page then keeps only its paging fields.
            if (!jsonObject.isNull("Results")) {
                JSONArray array = jsonObject.getJSONArray("Results");
                for (int i = 0; i < array.length(); i++) {
                    output.folderItems.add(CubeFolderItem.FromJson(array.getJSONObject(i)));
                }
            }
        } catch (JSONException ignored) {
        }
        return output;
    }
}
