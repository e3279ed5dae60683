/*
 * Holds one comment on a reply. It is built by Gson, by FromJson, or on the client through its
 * setters. The timestamp is stored as a string: setGenerateTime writes it with
 * Text.toISO8601String and getGenerateTime parses it back with Text.parseDate, falling back to the
 * current time. The flags tempComment and connectionFailed are never set by FromJson and change
 * only through their setters.
 */
package com.fenvonia.api.api.model.v2.reply;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.v2.PublicUserProfileResult;

import java.io.Serializable;
import java.util.Date;

import net.fendevo.library.model.ModelInterface;
import net.fendevo.library.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ModelInterface, but hasImage and getImage are fixed to report no image.
 */
public class ReplyCommentResult implements Serializable, ModelInterface {

    @SerializedName(value = "id")
    private int id;

    @SerializedName(value = "generateTime")
    private String generateTime;

    @SerializedName(value = "text")
    private String text;

    @SerializedName(value = "replyId")
    private int replyId;

    @SerializedName(value = "replyUserId")
    private int replyUserId;

    @SerializedName(value = "user")
    private PublicUserProfileResult user;

    private boolean tempComment;
    private boolean connectionFailed;

    /**
     * @param json {@link JSONObject}
     * @return {@link ReplyCommentResult}
     * @throws JSONException
     */
    public static ReplyCommentResult FromJson(JSONObject json) throws JSONException {
        // Fields not assigned below keep their defaults, so a comment without a user has user
        // null.
        ReplyCommentResult obj = new ReplyCommentResult();

        obj.id = json.optInt("id");
        obj.generateTime = json.isNull("generateTime") ? null : json.getString("generateTime");
        // A missing or null text becomes "", so hasText returns false while getText still returns
        // a non-null string.
        obj.text = json.isNull("text") ? "" : json.getString("text");
        obj.replyId = json.optInt("replyId");
        obj.replyUserId = json.optInt("replyUserId");

        // When "user" is absent or null, user stays null, and getUserId would then throw
        // NullPointerException.
        if (!json.isNull("user")) {
            obj.user = PublicUserProfileResult.FromJson(json.getJSONObject("user"));
        }

        return obj;
    }

    //region >> ModelInterface

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public int getUserId() throws Exception {
        // Reads the id through user.getUserId(), whereas QuestionResult and ReplyResult use
        // getId().
        return this.user.getUserId();
    }

    @Override
    public boolean hasImage() {
        // Comments never carry images in this model, so this is always false and getImage always
        // returns null.
        return false;
    }

    @Override
    @Nullable
    public String getImage() {
        return null;
    }

    @Override
    public boolean hasText() {
        return StringUtil.isNullorEmpty(this.text) == false;
    }

    public Date getGenerateTime() {
        try {
            // Both a missing string and a parse failure return the current time, silently and
            // without a stack trace.
            return StringUtil.isNullorEmpty(this.generateTime) == false ? Text.parseDate(this.generateTime) : new Date();
        } catch (Exception ex) {
            return new Date();
        }
    }

    //endregion

    @Override
    public String getText() {
        return text;
    }

    public PublicUserProfileResult getUser() {
        return user;
    }

    public int getReplyId() {
        return replyId;
    }

    public int getReplyUserId() {
        return replyUserId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGenerateTime(Date generateTime) {
        // A null argument leaves the stored timestamp unchanged instead of clearing it.
        if (generateTime != null) {
            // Stores the ISO 8601 string so that getGenerateTime can parse it back the same way as
            // a server value.
            this.generateTime = Text.toISO8601String(generateTime);
        }
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    public void setUser(PublicUserProfileResult user) {
        this.user = user;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public void setReplyUserId(int replyUserId) {
        this.replyUserId = replyUserId;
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
