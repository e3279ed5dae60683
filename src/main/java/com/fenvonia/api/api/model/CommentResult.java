/*
 * Represents one comment read from the server and adapts it to ModelInterface for display code.
 * FromJson fills the server fields with a default for each field, and toConvert copies a comment
 * into the ReplyCommentResult model. The remaining members are accessors plus local flags marking
 * a temporary or failed comment, which FromJson never sets.
 */
package com.fenvonia.api.api.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums.FendevoLocale;
import com.fenvonia.api.api.model.CubeEnums.DocType;
import com.fenvonia.api.api.model.CubeEnums.Stuff;
import com.fenvonia.api.api.model.v2.PublicUserProfileResult;
import com.fenvonia.api.api.model.v2.reply.ReplyCommentResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import net.fendevo.library.model.ModelInterface;
import net.fendevo.library.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentResult implements Serializable, ModelInterface {

    /**
     * Local path of an image; FromJson does not set it, and only the setter does.
     */
    private String imageFilePath;

    @SerializedName("DocType")
    public DocType docType = DocType.None;
    @SerializedName("GenerateTime")
    public Date generateTime;
    @SerializedName("Id")
    public long id;
    @SerializedName("Locale")
    public FendevoLocale locale = FendevoLocale.None;
    @SerializedName("ParentId")
    public long parentId;
    @SerializedName("ReplyId")
    public int replyId;
    @SerializedName("ParentType")
    public Stuff parentType;
    @SerializedName("Text")
    public String text;
    @SerializedName("User")
    public PublicUserSimpleResult user;
    @SerializedName("UserId")
    public int userId;
    @SerializedName("Images")
    private ArrayList<ImageResult> images = new ArrayList<>();

    private boolean tempComment;

    private boolean connectionFailed;

    public static CommentResult FromJson(JSONObject obj) {
        final CommentResult ret = new CommentResult();

        try {
            // Unlike Locale and ParentType below, an unknown DocType name is not caught here, so
            // its IllegalArgumentException propagates out of FromJson; a JSONException instead
            // stops parsing and returns the partly filled object.
            ret.docType = !obj.isNull("DocType") ? DocType.valueOf(obj.getString("DocType")) : DocType.None;
            // A missing GenerateTime becomes the current time rather than null.
            ret.generateTime = !obj.isNull("GenerateTime") ? Text.parseDate(obj.getString("GenerateTime")) : new Date();
            ret.id = obj.optLong("Id");
            ret.parentId = obj.optLong("ParentId");
            ret.replyId = obj.optInt("ReplyId");
            try {
                // Both a missing key and an unknown name give enUS, not the field's None default.
                ret.locale = !obj.isNull("Locale") ? FendevoLocale.valueOf(obj.getString("Locale")) : FendevoLocale.enUS;
            } catch (IllegalArgumentException e) {
                ret.locale = FendevoLocale.enUS;
            }
            try {
                ret.parentType = !obj.isNull("ParentType") ? Stuff.valueOf(obj.getString("ParentType")) : Stuff.None;
            } catch (IllegalArgumentException e) {
                ret.parentType = Stuff.None;
            }
            // A missing or null Text becomes an empty string.
            ret.text = !obj.isNull("Text") ? obj.optString("Text") : "";
            if (!obj.isNull("User")) {
                ret.user = PublicUserSimpleResult.FromJson(obj.optJSONObject("User"));
            }
            ret.userId = obj.optInt("UserId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Builds a ReplyCommentResult from a comment; a null argument yields an empty one rather than
     * null.
     */
    public static ReplyCommentResult toConvert(CommentResult replyComment) {

        ReplyCommentResult replyReplyComment;

        if (replyComment == null) {
            replyReplyComment = new ReplyCommentResult();
        } else {
            replyReplyComment = new ReplyCommentResult();
            // The long id is narrowed to int, so ids above Integer.MAX_VALUE wrap: 2147483648
            // becomes -2147483648.
            replyReplyComment.setId((int) replyComment.id);
            replyReplyComment.setReplyId(replyComment.replyId);
            replyReplyComment.setText(replyComment.text);
            replyReplyComment.setGenerateTime(replyComment.generateTime);
            if (replyComment.user != null) {

                PublicUserProfileResult user = new PublicUserProfileResult();
                // The user id comes from this comment's userId field, not from the nested user
                // object, while the face images and names come from the nested object.
                user.setId(replyComment.userId);
                user.setFaceImage(replyComment.user.faceImage);
                user.setFaceImageSmall(replyComment.user.faceImageSmall);
                user.setDisplayName(replyComment.user.displayName);
                user.setNickname(replyComment.user.nickname);

                replyReplyComment.setUser(user);
            }
        }

        return replyReplyComment;
    }

    public long getCommentId() {
        return id;
    }

    public int getReplyId() {
        return replyId;
    }

    public DocType getDocType() {
        return docType;
    }

    public Date getGenerateTime() {
        return generateTime;
    }

    public FendevoLocale getLocale() {
        return locale;
    }

    @Override
    public String getText() {
        return text;
    }

    public ArrayList<ImageResult> getImageResults() {
        return images;
    }

    @Override
    public void setText(String str) {
        this.text = str;
    }

    public PublicUserSimpleResult getUser() {
        return user;
    }

    public void setUser(PublicUserSimpleResult user) {
        this.user = user;
    }

    @Override
    public int getId() {
        // Same narrowing as in toConvert: only the low 32 bits of id are returned.
        return (int) id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int getUserId() {
        // The nested user's id wins over the userId field whenever a user object was parsed.
        if (user != null) {
            return user.getId();
        }
        return userId;
    }

    @Override
    public boolean hasImage() {
        return images != null && !images.isEmpty();
    }

    @Nullable
    @Override
    public String getImage() {
        // Only the first image's file name is returned, and null when there are none.
        return hasImage() ? images.get(0).getFileName() : null;
    }

    public String getImageFilePath() {
        return imageFilePath;
    }

    public void setImageFilePath(String path) {
        this.imageFilePath = path;
    }

    @Override
    public boolean hasText() {
        return !StringUtil.isNullorEmpty(text);
    }

    public long getParentId() {
        return parentId;
    }

    public Stuff getParentType() {
        return parentType;
    }

    public void setTime(long time) {

        // time is in milliseconds since the epoch, as the Date constructor expects.
        generateTime = new Date(time);
    }

    public boolean isTempComment() {
        return tempComment;
    }

    public void setTempComment(boolean tempcomment) {
        this.tempComment = tempcomment;
    }

    public boolean isConnectionFailed() {
        return connectionFailed;
    }

    public void setConnectionFailed(boolean connectionFailed) {
        this.connectionFailed = connectionFailed;
    }
}
