/*
 * Holds one reply to a question, filled by Gson or by the deprecated FromJson, which passes user,
 * tutor, images and comments to their own parsers. Category and reaction are kept as enum names
 * and converted on read, with None as the fallback. isSolved is derived from the reaction. The
 * setters let the client build or update a reply; the enum and Date setters convert to the stored
 * string form and ignore null.
 */
package com.fenvonia.api.api.model.v2.reply;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums.FendevoCategory;
import com.fenvonia.api.api.model.CubeEnums.Reaction;
import com.fenvonia.api.api.model.v2.PublicUserProfileResult;
import com.fenvonia.api.api.model.v2.image.ImageResult;
import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import net.fendevo.library.model.ModelInterface;
import net.fendevo.library.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyResult implements Serializable, ModelInterface {

    @SerializedName(value = "id")
    private int id;

    @SerializedName(value = "generateTime")
    private String generateTime;

    @SerializedName(value = "text")
    private String text;

    @SerializedName(value = "questionId")
    private int questionId;

    @SerializedName(value = "questionUserId")
    private int questionUserId;

    /**
     * Integer, so it can be null under Gson when the key is absent, while FromJson always stores a
     * number. hasRefQuestionId treats both null and 0 as no reference.
     */
    @SerializedName(value = "refQuestionId")
    private Integer refQuestionId;

    @SerializedName(value = "category")
    private String category;

    /**
     * Holds a Reaction constant name; whether the reply counts as solved depends entirely on this
     * value.
     */
    @SerializedName(value = "reaction")
    private String reaction;

    @SerializedName(value = "user")
    private PublicUserProfileResult user;

    @SerializedName(value = "tutor")
    private PublicTutorProfileResult tutor;

    @SerializedName(value = "replyImages")
    private ArrayList<ImageResult> replyImages;

    @SerializedName(value = "replyComments")
    private ArrayList<ReplyCommentResult> replyComments;

    @SerializedName(value = "refReplyId")
    private Integer refReplyId;

    @SerializedName(value = "refReplyUser")
    private PublicUserProfileResult refReplyUser;

    /**
     * @param json {@link JSONObject}
     * @return {@link ReplyResult}
     * @throws JSONException
     * @deprecated {@link ReplyResult} use Gson instead
     */
    @Deprecated
    public static ReplyResult FromJson(JSONObject json) throws JSONException {
        // Fields not assigned below, such as refReplyId, keep their default null.
        ReplyResult obj = new ReplyResult();

        obj.id = json.optInt("id");
        obj.generateTime = json.isNull("generateTime") ? null : json.getString("generateTime");
        obj.text = json.isNull("text") ? "" : json.getString("text");
        obj.questionId = json.optInt("questionId");
        obj.questionUserId = json.optInt("questionUserId");

        // A missing or null category and reaction both become the "None" name, so getCategory and
        // getReaction return None and isSolved is false.
        obj.category = json.isNull("category") ? FendevoCategory.None.name() : json.getString("category");
        obj.reaction = json.isNull("reaction") ? Reaction.None.name() : json.getString("reaction");

        if (!json.isNull("user")) {
            obj.user = PublicUserProfileResult.FromJson(json.getJSONObject("user"));
        }

        if (!json.isNull("tutor")) {
            obj.tutor = PublicTutorProfileResult.FromJson(json.getJSONObject("tutor"));
        }

        // Lists are created only when present; an absent key leaves the field null, which hasImage
        // and hasComments treat as empty.
        if (!json.isNull("replyImages")) {
            JSONArray arr = json.getJSONArray("replyImages");
            ArrayList<ImageResult> images = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                images.add(ImageResult.FromJson(arr.getJSONObject(i)));
            }
            obj.replyImages = images;
        }

        if (!json.isNull("replyComments")) {
            JSONArray arr = json.getJSONArray("replyComments");
            ArrayList<ReplyCommentResult> comments = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                comments.add(ReplyCommentResult.FromJson(arr.getJSONObject(i)));
            }
            obj.replyComments = comments;
        }

        // optInt returns 0 when the key is missing, which hasRefQuestionId reads as no referenced
        // question.
        obj.refQuestionId = json.optInt("refQuestionId");

        return obj;
    }

    //region >> ModelInterface

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public int getUserId() {
        // Returns 0 instead of throwing when no user was parsed, so the declared throws Exception
        // is not needed here.
        return this.user != null ? this.user.getId() : 0;
    }

    public Date getGenerateTime() {
        try {
            // A missing string or a parse failure yields the current time.
            return StringUtil.isNullorEmpty(this.generateTime) == false ? Text.parseDate(this.generateTime) : new Date();
        } catch (Exception ex) {
            return new Date();
        }
    }

    @Override
    public String getText() {
        return text;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getQuestionUserId() {
        return questionUserId;
    }

    public FendevoCategory getCategory() {
        try {
            // A null, empty or unknown name gives FendevoCategory.None; valueOf's
            // IllegalArgumentException is caught.
            return StringUtil.isNullorEmpty(this.category) == false ? FendevoCategory.valueOf(this.category) : FendevoCategory.None;
        } catch (Exception ex) {
            return FendevoCategory.None;
        }
    }

    public Reaction getReaction() {
        try {
            // Same fallback: an unknown reaction name returns Reaction.None.
            return StringUtil.isNullorEmpty(this.reaction) == false ? Reaction.valueOf(this.reaction) : Reaction.None;
        } catch (Exception ex) {
            return Reaction.None;
        }
    }

    public PublicUserProfileResult getUser() {
        return user;
    }

    public PublicTutorProfileResult getTutor() {
        return tutor;
    }

    public ArrayList<ImageResult> getReplyImages() {
        return replyImages;
    }

    public ArrayList<ReplyCommentResult> getReplyComments() {
        return replyComments;
    }

    //endregion

    public void setReaction(Reaction reaction) {
        // A null argument is ignored, so the reaction cannot be cleared through this setter.
        if (reaction != null) this.reaction = reaction.name();
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setQuestionUserId(int questionUserId) {
        this.questionUserId = questionUserId;
    }

    @Override
    public boolean hasImage() {
        return this.replyImages != null && this.replyImages.isEmpty() == false;
    }

    @Override
    @Nullable
    public String getImage() {
        // Returns the first image's filename, or null when there are no images.
        return hasImage() == true ? this.replyImages.get(0).getFilename() : null;
    }

    @Override
    public boolean hasText() {
        return StringUtil.isNullorEmpty(this.text) == false;
    }

    //region >> utils

    public boolean isSolved() {
        // Any reaction other than None counts as solved; an unrecognised name resolves to None and
        // so counts as unsolved.
        return getReaction() != Reaction.None;
    }

    public boolean hasComments() {
        return this.replyComments != null && this.replyComments.isEmpty() == false;
    }

    public int getCommentCount() {
        // Counts the comments actually held, giving 0 for a null or empty list.
        return hasComments() ? this.replyComments.size() : 0;
    }

    public int getImageCount() {
        // Same pattern for images: 0 for a null or empty list, otherwise the list size.
        return hasImage() ? this.replyImages.size() : 0;
    }

    //endregion

    //region >> refReply

    public int getRefQuestionId() {
        return this.refQuestionId;
    }

    public void setRefQuestionId(int refQuestionId) {
        this.refQuestionId = refQuestionId;
    }

    public boolean hasRefQuestionId() {
        // Null and 0 both mean no reference.
        return this.refQuestionId != null && this.refQuestionId != 0;
    }

    public Integer getRefReplyId() {
        return refReplyId;
    }

    public PublicUserProfileResult getRefReplyUser() {
        return refReplyUser;
    }

    public boolean hasRefReplyUser() {
        // A referenced user whose id is 0 counts as absent, the same as null.
        return this.refReplyUser != null && this.refReplyUser.getId() != 0;
    }

    //endregion

    //region >> setter

    public void setId(int id) {
        this.id = id;
    }

    public void setGenerateTime(Date generateTime) {
        if (generateTime != null) {
            // Converts to ISO 8601 so getGenerateTime can parse it back; a null argument keeps the
            // old value.
            this.generateTime = Text.toISO8601String(generateTime);
        }
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    public void setCategory(FendevoCategory category) {
        // Stores the constant's name; null is ignored rather than clearing the category.
        if (category != null) this.category = category.name();
    }

    public void setUser(PublicUserProfileResult user) {
        this.user = user;
    }

    public void setTutor(PublicTutorProfileResult tutor) {
        this.tutor = tutor;
    }

    public void setReplyImages(ArrayList<ImageResult> replyImages) {
        this.replyImages = replyImages;
    }

    public void setReplyComments(ArrayList<ReplyCommentResult> replyComments) {
        this.replyComments = replyComments;
    }

    //endregion
}
