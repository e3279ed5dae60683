/*
 * Holds a share record parsed from JSON: a code, count, time, what was shared and where, text and
 * the sharing user. In FromJson, enums take defaults when absent or unknown, numbers default to 0,
 * and the nested user is parsed only when present.
 */
package com.fenvonia.api.api.model;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CubeShare implements Serializable {
    public String code;
    public int count;
    public Date generateTime;
    public int id;
    public CubeEnums.Stuff source;
    public int sourceId;
    public CubeEnums.ShareTarget target;
    public String text;
    public PublicUserProfileResult user;
    public int userId;

    public static CubeShare FromJson(JSONObject obj) throws JSONException {
        CubeShare share = new CubeShare();

        share.code = JsonUtil.getString(obj, "Code");
        share.count = obj.optInt("Count");
        // Unlike the reply and topic parsers, a missing GenerateTime leaves null here instead of
        // the current time.
        share.generateTime = !obj.isNull("GenerateTime") ? Text.parseDate(obj.getString("GenerateTime")) : null;
        share.id = obj.optInt("Id");

        try {
            // Source falls back to None; an unknown name also prints its stack trace.
            share.source = !obj.isNull("Source") ? CubeEnums.Stuff.valueOf(obj.getString("Source")) : CubeEnums.Stuff.None;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            share.source = CubeEnums.Stuff.None;
        }

        share.sourceId = obj.optInt("SourceId");

        try {
            // Target falls back to Peer, both for absent and for unknown names.
            share.target = !obj.isNull("Target") ? CubeEnums.ShareTarget.valueOf(obj.getString("Target")) : CubeEnums.ShareTarget.Peer;
        } catch (IllegalArgumentException e) {
            share.target = CubeEnums.ShareTarget.Peer;
        }

        share.text = JsonUtil.getString(obj, "Text");

        if (!obj.isNull("User")) {
            // userId is read from UserId on its own, whether or not the nested user was present.
            share.user = PublicUserProfileResult.FromJson(obj.getJSONObject("User"));
        }
        share.userId = obj.optInt("UserId");

        return share;
    }
}
