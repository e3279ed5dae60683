/*
 * Parses a comment on a reply from server JSON into the fields inherited from CommentResult, plus
 * the nested reply and its id. Enum fields fall back to fixed defaults when they are missing or
 * unrecognised. FromJson never throws a JSONException: it prints the exception and returns the
 * partly filled object.
 */
package com.fenvonia.api.api.model;

import com.fenvonia.api.api.Text;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyComment extends CommentResult {
    public CubeReply reply;
    public long replyId;

    public static ReplyComment FromJson(JSONObject jObject) {
        ReplyComment rs = new ReplyComment();
        try {
            try {
                // Unknown DocType names fall back to None instead of failing.
                rs.docType = !jObject.isNull("DocType") ? CubeEnums.DocType.valueOf(jObject.getString("DocType")) : CubeEnums.DocType.None;
            } catch (IllegalArgumentException e) {
                rs.docType = CubeEnums.DocType.None;
            }
            // A missing time is replaced by the moment of parsing.
            rs.generateTime = !jObject.isNull("GenerateTime") ? Text.parseDate(jObject.getString("GenerateTime")) : new Date();
            rs.id = jObject.optLong("Id");
            try {
                // Missing or unknown locale names become enUS.
                rs.locale = !jObject.isNull("Locale") ? CubeEnums.FendevoLocale.valueOf(jObject.getString("Locale")) : CubeEnums.FendevoLocale.enUS;
            } catch (IllegalArgumentException e) {
                rs.locale = CubeEnums.FendevoLocale.enUS;
            }

            if (!jObject.isNull("Reply")) {
                rs.reply = CubeReply.FromJson(jObject.getJSONObject("Reply"));
            }
            rs.replyId = jObject.optLong("ReplyId");
            rs.text = (!jObject.isNull("Text") ? jObject.optString("Text") : "");

            if (!jObject.isNull("User")) {
                rs.user = PublicUserSimpleResult.FromJson(jObject.getJSONObject("User"));
            }
            rs.userId = jObject.optInt("UserId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rs;
    }
}
