/*
 * Builds a question label from a server JSON object, keeping the label type, the user who owns it
 * as a nested user result, and that user's id.
 */
package com.fenvonia.api.api.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionLabel implements Serializable {
    public int id;
    public CubeEnums.QuestionLabelName name;
    public UserAtomicResult user;
    public int userId;

    public static QuestionLabel FromJson(JSONObject jObject) throws JSONException {
        QuestionLabel rs = new QuestionLabel();
        rs.id = jObject.optInt("Id");
        // Stays null when "Type" is absent or names no QuestionLabelName constant, because the
        // catch below swallows the valueOf failure.
        rs.name = null;
        try {
            if (!jObject.isNull("Type")) {
                rs.name = CubeEnums.QuestionLabelName.valueOf(jObject.getString("Type"));
            }
        } catch (Exception e) {

        }

        if (!jObject.isNull("User")) {
            rs.user = UserAtomicResult.FromJson(jObject.getJSONObject("User"));
        }
        rs.userId = jObject.optInt("UserId");
        return rs;
    }

}
