/*
 * Represents a talk with its author, text, title and comments. FromJson parses it from server
 * JSON, and it is exposed through ModelInterface. TalkComment.FromJson parses each entry in
 * "Comments". The locale is kept as a raw string and mapped to a FendevoLocale constant on read,
 * defaulting to koKR. FromJson does not set the two client-side flags, tempComment and
 * connectionFailed; only their setters change them.
 */
package com.fenvonia.api.api.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import net.fendevo.library.model.ModelInterface;
import net.fendevo.library.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkResult implements Serializable, ModelInterface {
    @SerializedName("GenerateTime")
    public Date generateTime;
    @SerializedName("Id")
    public int id;
    @SerializedName("UserId")
    public int userId;
    @SerializedName("ParentId")
    public int parentId;
    @SerializedName("Locale")
    public String locale;
    @SerializedName("Text")
    public String text;
    /**
     * Read on its own from "CommentCount" and not derived from the size of comments.
     */
    @SerializedName("CommentCount")
    public int commentCount;
    @SerializedName("Title")
    public String title;
    @SerializedName("User")
    public PublicUserSimpleResult user;
    @SerializedName("Comments")
    public ArrayList<TalkComment> comments = new ArrayList<>();

    private boolean tempComment;
    private boolean connectionFailed;
    
    public static TalkResult FromJson(JSONObject jObject) throws JSONException {
        TalkResult rs = new TalkResult();
        rs.generateTime = !jObject.isNull("GenerateTime") ? Text.parseDate(jObject.getString("GenerateTime")) : new Date();
        rs.id = jObject.optInt("Id");
        rs.userId= jObject.optInt("UserId");
        rs.parentId = jObject.optInt("ParentId");

        try {
            // A null or missing locale defaults to koKR's name, unlike the enUS default used by
            // TalkComment.
            rs.locale = !jObject.isNull("Locale") ? jObject.getString("Locale") : CubeEnums.FendevoLocale.koKR.name();
        } catch (Exception e) {
            rs.locale = CubeEnums.FendevoLocale.koKR.name();
        }

        rs.text = JsonUtil.getString(jObject , "Text");
        rs.commentCount = jObject.optInt("CommentCount");
        rs.title =  JsonUtil.getString(jObject , "Title");
        // Unlike the comment parsers, this calls PublicUserSimpleResult.FromJson without an isNull
        // check, passing null when "User" is missing or not an object.
        rs.user = PublicUserSimpleResult.FromJson(jObject.optJSONObject("User"));

        if (!jObject.isNull("Comments")) {
            // A "Comments" element that is not an object throws a JSONException out of FromJson,
            // because TalkComment.FromJson only catches errors raised inside one comment.
            JSONArray jArray = jObject.getJSONArray("Comments");

            int arrayLength = jArray.length();
            for (int i = 0; i < arrayLength; i++) {
                rs.comments.add(TalkComment.FromJson(jArray.getJSONObject(i)));
            }
        }
        return rs;
    }

    public Date getGenerateTime() {
        return generateTime;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getUserId() {
        return userId;
    }

    /**
     * A talk carries no image, so hasImage always returns false and getImage returns null.
     */
    @Override
    public boolean hasImage() {
        return false;
    }

    @Override
    @Nullable
    public String getImage() {
        return null;
    }

    @Override
    public boolean hasText() {
        return !StringUtil.isNullorEmpty(text);
    }

    public int getParentId() {
        return parentId;
    }

    /**
     * Empty, null or unrecognised names give koKR.
     */
    public CubeEnums.FendevoLocale getLocale( ) {
        try {
            if (!StringUtil.isNullorEmpty(this.locale)) {
                return CubeEnums.FendevoLocale.valueOf(this.locale);
            }
        } catch (Exception e) {
        }
        return CubeEnums.FendevoLocale.koKR;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public PublicUserSimpleResult getUser() {
        return user;
    }

    /**
     * Returns the field itself, so comments added to the list show up in this talk.
     */
    public ArrayList<TalkComment> getComments() {
        return comments;
    }

    public String getTitle() {
        return title;
    }

    public void setTime(long time){generateTime = new Date(time);}

    public void setId(int id) {
        this.id = id;
    }

    public boolean isTempComment() {
        return tempComment;
    }

    public void setTempComment(boolean tempComment) {
        this.tempComment = tempComment;
    }

    public boolean isConnectionFailed() {
        return connectionFailed;
    }

    public void setConnectionFailed(boolean connectionFailed) {
        this.connectionFailed = connectionFailed;
    }
}
