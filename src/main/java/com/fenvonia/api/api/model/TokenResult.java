/*
 * Holds a token string read from the lowercase "token" key of a JSON response.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenResult implements Serializable {
    @SerializedName("token")
    private String token;

    public static TokenResult FromJson(JSONObject jObject) throws JSONException {
        TokenResult rs = new TokenResult();
        // getString throws a JSONException when "token" is missing or null, so FromJson fails
        // instead of returning an empty result.
        rs.token = jObject.getString("token");
        return rs;
    }

    public String getToken() {
        return token;
    }

}
