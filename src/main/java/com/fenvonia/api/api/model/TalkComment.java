/*
 * Parses a comment under a talk from server JSON into the CommentResult fields, including its
 * parent id and the kind of its parent. Missing or unrecognised enum names fall back to None or
 * enUS. A JSONException is printed rather than thrown, and the partly filled object is returned.
 * FromJson does not read talkId or talkParentId; callers set them afterwards through the setters.
 */
package com.fenvonia.api.api.model;

import com.fenvonia.api.api.Text;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TalkComment extends CommentResult {

    public long talkId;
    public long talkParentId;

    public static TalkComment FromJson(JSONObject jObject) {
        TalkComment rs = new TalkComment();
        try {
            // An unknown DocType falls back to None.
            try {
                rs.docType = !jObject.isNull("DocType") ? CubeEnums.DocType.valueOf(jObject.getString("DocType")) : CubeEnums.DocType.None;
            } catch (IllegalArgumentException e) {
                rs.docType = CubeEnums.DocType.None;
            }
            // A missing time becomes the moment of parsing.
            rs.generateTime = !jObject.isNull("GenerateTime") ? Text.parseDate(jObject.getString("GenerateTime")) : new Date();
            rs.id = jObject.optLong("Id");
            rs.parentId = jObject.optLong("ParentId");

            try {
                rs.locale = !jObject.isNull("Locale") ? CubeEnums.FendevoLocale.valueOf(jObject.getString("Locale")) : CubeEnums.FendevoLocale.enUS;
            } catch (IllegalArgumentException e) {
                rs.locale = CubeEnums.FendevoLocale.enUS;
            }

            try {
                // Unknown or missing parent kinds become Stuff.None.
                rs.parentType = !jObject.isNull("ParentType") ? CubeEnums.Stuff.valueOf(jObject.getString("ParentType")) : CubeEnums.Stuff.None;
            } catch (IllegalArgumentException e) {
                rs.parentType = CubeEnums.Stuff.None;
            }
            rs.text= (!jObject.isNull("Text") ? jObject.optString("Text") : "");

            if (!jObject.isNull("User")) {
                // optJSONObject returns null when "User" is present but not an object, and that
                // null is passed on.
                rs.user = PublicUserSimpleResult.FromJson(jObject.optJSONObject("User"));
            }

            rs.userId = jObject.optInt("UserId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rs;
    }

    public void setTalkId(long talkId) {
        this.talkId = talkId;
    }

    public void setTalkParentId(long talkParentId) {
        this.talkParentId = talkParentId;
    }
}
