/*
 * Adds an item count to a category result and fills both from a JSON object in FromJson.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeEnums.FendevoCategory;
import com.fenvonia.api.api.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CubeCategoryCountResult extends CubeCategoryAtomicResult {

    @SerializedName("Count")
    protected int count;

    public static CubeCategoryCountResult FromJson(JSONObject obj) throws JSONException {
        final CubeCategoryCountResult ret = new CubeCategoryCountResult();

        ret.id = obj.optInt("Id");
        ret.title = JsonUtil.getString(obj, "Title", "");
        try {
            // The raw Category string is stored without checking it; an unknown name only turns
            // into None later, in getFendevoCategory.
            ret.fendevoCategory = !obj.isNull("Category") ? obj.getString("Category"): FendevoCategory.None.name();
        } catch (IllegalArgumentException | JSONException e) {
            ret.fendevoCategory = FendevoCategory.None.name();
        }
        // optInt gives 0 when Count is missing.
        ret.count = obj.optInt("Count");

        return ret;
    }

    public int getCount() {
        return count;
    }

}
