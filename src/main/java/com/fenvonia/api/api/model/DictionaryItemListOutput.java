/*
 * Builds one page of encyclopedia entries from a paged JSON answer, reading the same paging fields
 * as the other list outputs and converting each Results element in order. Unlike the folder list,
 * an element whose converter returns null is dropped, so items.size() can be smaller than the
 * array and than totalCount.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of a topic's encyclopedia entries.
 */
public class DictionaryItemListOutput extends CubeListOutput {

    @SerializedName("Results")
    public ArrayList<NaverEncyclopediaItemResult> items = new ArrayList<>();

    /**
     * Reads one page of entries; on a JSON error the entries read so far are kept.
     */
    public static DictionaryItemListOutput FromJson(JSONObject jsonObject) {
        DictionaryItemListOutput output = new DictionaryItemListOutput();
        try {
            output.totalCount = jsonObject.optInt("TotalCount");
            output.totalPages = jsonObject.optInt("TotalPages");
            output.nextUrl = JsonUtil.getString(jsonObject, "NextPageLink");
            output.prevUrl = JsonUtil.getString(jsonObject, "PrevPageLink");
            // A missing or JSON-null Results leaves items empty. If an element is not an object,
            // getJSONObject throws, which ends the loop with the earlier entries kept.
            if (!jsonObject.isNull("Results")) {
                JSONArray array = jsonObject.getJSONArray("Results");
                for (int i = 0; i < array.length(); i++) {
                    NaverEncyclopediaItemResult item = NaverEncyclopediaItemResult.FromJson(array.getJSONObject(i));
                    if (item != null) output.items.add(item);
                }
            }
        } catch (JSONException ignored) {
        }
        return output;
    }
}
