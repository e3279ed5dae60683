/*
 * Reads a paged group list in the same way as the folder list: paging fields from CubeListOutput
 * first, then each Results entry turned into a GroupResult in groups.
 */
package com.fenvonia.api.api.model;

import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CubeGroupListOutput extends CubeListOutput implements Serializable {
  public ArrayList<GroupResult> groups = new ArrayList<>();

  public static CubeGroupListOutput FromJson(JSONObject jsonObject) {
    CubeGroupListOutput output = new CubeGroupListOutput();

    // A JSONException stops parsing without any trace, returning the paging values and the groups
    // read before the bad entry; a missing or null Results leaves groups empty.
    try {
      output.totalCount = jsonObject.optInt("TotalCount");
      output.totalPages = jsonObject.optInt("TotalPages");
      output.nextUrl = JsonUtil.getString(jsonObject, "NextPageLink");
      output.prevUrl = JsonUtil.getString(jsonObject, "PrevPageLink");

      if (!jsonObject.isNull("Results")) {
        JSONArray array = jsonObject.getJSONArray("Results");
        final int length = array.length();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                output.groups.add(
                        GroupResult.FromJson(array.getJSONObject(i)));
            }
        }
      }
    } catch (JSONException ignored) {}
    return output;
  }

}
