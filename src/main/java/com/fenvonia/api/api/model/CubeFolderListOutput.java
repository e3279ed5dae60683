/*
 * Reads a paged folder list. The paging fields inherited from CubeListOutput are filled first,
 * then each entry of Results goes through FolderResult.FromJson into folders.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CubeFolderListOutput extends CubeListOutput {

  @SerializedName("Results")
  protected ArrayList<FolderResult> folders = new ArrayList<>();

  public static CubeFolderListOutput FromJson(JSONObject jsonObject) {
    CubeFolderListOutput output = new CubeFolderListOutput();

    // Any JSONException ends parsing silently. The caller still gets an output holding the paging
    // values and whatever folders were added before the failing entry.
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
                output.folders.add(
                        FolderResult.FromJson(array.getJSONObject(i)));
            }
        }
      }
    } catch (JSONException ignored) {}
    return output;
  }

  /**
   * Returns the live list, so changes a caller makes to it show in this output.
   */
  public ArrayList<FolderResult> getFolders() { return folders; }
}
