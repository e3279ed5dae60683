/*
 * Carries a split-test assignment made of the test id and the variant name.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SplitTestingResult implements Serializable {
    @SerializedName("Id")
    public int id;
    @SerializedName("Variant")
    public String variant = "";

    public static SplitTestingResult FromJson(JSONObject response) throws JSONException {
        // A null response gives id 0 and an empty variant instead of failing; a null or missing
        // "Variant" also gives an empty string.
        if (response == null) {
            return new SplitTestingResult();
        } else {
            SplitTestingResult rs = new SplitTestingResult();
            rs.id = response.optInt("Id");
            rs.variant = !response.isNull("Variant") ? response.optString("Variant", "") : "";
            return rs;
        }
    }
}
