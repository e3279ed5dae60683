/*
 * Holds one reply to a question, built from a JSON object, and turns it into the v2 ReplyResult
 * model. FromJson reads each key with a fallback, so an absent or unrecognised value usually gives
 * a default instead of an error; a present key holding the wrong JSON type still throws
 * JSONException. Nested questions, images, comments and the author are parsed by their own
 * FromJson methods. The ModelInterface methods give callers the id, author, first image and text.
 * convertTo copies the parsed fields, author profile, images and comments into new v2 objects.
 */
package com.fenvonia.api.api.model;

import android.support.annotation.Nullable;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.v2.image.ImageResult;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.api.api.model.v2.reply.ReplyCommentResult;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import net.fendevo.library.model.ModelInterface;
import net.fendevo.library.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CubeReply implements Serializable, ModelInterface {
    public int commentCount;
    /**
     * FromJson reassigns category, locale, reaction and text, so these initial values only hold
     * for replies built without it.
     */
    public CubeEnums.FendevoCategory category = CubeEnums.FendevoCategory.None;
    public CubeEnums.DocType docType = CubeEnums.DocType.None;
    public Date generateTime;
    public int id;
    public boolean isSolved;
    public CubeEnums.FendevoLocale locale = CubeEnums.FendevoLocale.None;
    public CubeEnums.DataStatus status;
    public CubeEnums.Reaction reaction = CubeEnums.Reaction.None;
    public Long oldId;
    public int questionId;
    public int questionUserId;
    public int refQuestionId;
    public QuestionResult question;
    public ArrayList<CubeImageObject> images;
    public ArrayList<ReplyComment> replyComments;
    public String text = "";
    public PublicUserProfileResult user;
    public int userId;
    public boolean visible;

    public boolean _hasGroup;

    /**
     * Returns null only when obj is null; otherwise every field is assigned. A present key of the
     * wrong JSON type throws JSONException, for example a ReplyImages entry that is not an object.
     */
    public static CubeReply FromJson(JSONObject obj) throws JSONException {
        CubeReply reply = null;
        if (obj != null) {
            reply = new CubeReply();

            reply.commentCount = obj.optInt("CommentCount");

            try {
                // An absent or JSON null key gives None. A name that matches no constant makes
                // valueOf throw, and the catch also gives None.
                reply.category = !obj.isNull("Category") ? CubeEnums.FendevoCategory.valueOf(obj.getString("Category")) : CubeEnums.FendevoCategory.None;
            } catch (IllegalArgumentException e) {
                reply.category = CubeEnums.FendevoCategory.None;
            }

            try {
                reply.docType = !obj.isNull("DocType") ? CubeEnums.DocType.valueOf(obj.getString("DocType")) : null;
            } catch (IllegalArgumentException e) {
                reply.docType = CubeEnums.DocType.None;
            }

            // When GenerateTime is missing, the time of parsing is used instead.
            reply.generateTime = !obj.isNull("GenerateTime") ? Text.parseDate(obj.getString("GenerateTime")) : new Date();

            reply.id = obj.optInt("Id");

            reply.isSolved = obj.optBoolean("IsSolved");

            try {
                // Locale falls back to enUS rather than None, both when it is absent and when it
                // is unrecognised; the unrecognised case also prints its stack trace.
                reply.locale = !obj.isNull("Locale") ? CubeEnums.FendevoLocale.valueOf(obj.getString("Locale")) : CubeEnums.FendevoLocale.enUS;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                reply.locale = CubeEnums.FendevoLocale.enUS;
            }

            try {
                // Status defaults to Preemptive when the value is absent or unknown.
                reply.status = !obj.isNull("Status") ? CubeEnums.DataStatus.valueOf(obj.getString("Status")) : CubeEnums.DataStatus.Preemptive;
            } catch (IllegalArgumentException e) {
                reply.status = CubeEnums.DataStatus.Preemptive;
            }

            try {
                // optString returns an empty string for an absent key, and valueOf("") throws, so
                // a missing Reaction ends up as None through the catch.
                reply.reaction = CubeEnums.Reaction.valueOf(obj.optString("Reaction"));
            } catch (IllegalArgumentException e) {
                reply.reaction = CubeEnums.Reaction.None;
            }

            // OldId is read as a string and parsed; an absent value stores 0. A non-numeric string
            // makes parseLong throw NumberFormatException, which this method does not catch.
            reply.oldId = !obj.isNull("OldId") ? Long.parseLong(obj.getString("OldId")) : 0;

            reply.questionId = obj.optInt("QuestionId");
            reply.questionUserId = obj.optInt("QuestionUserId");

            reply.question = !obj.isNull("Question") ? QuestionResult.FromJson(obj.getJSONObject("Question")) : null;

            // The image list stays null when the key is absent, JSON null or an empty array;
            // hasImage and getImage check for null.
            if (!obj.isNull("ReplyImages")) {
                JSONArray arr = obj.getJSONArray("ReplyImages");
                if (arr.length() > 0) {
                    reply.images = new ArrayList<>();
                    for (int i = 0; i < arr.length(); ++i) {
                        reply.images.add(CubeImageObject.FromJson(arr.getJSONObject(i)));
                    }
                }
            }

            // Comments follow the same rule: the list is null unless there is at least one entry,
            // which hasComments relies on.
            if (!obj.isNull("ReplyComments")) {
                JSONArray arr = obj.getJSONArray("ReplyComments");
                if (arr.length() > 0) {
                    reply.replyComments = new ArrayList<>();
                    for (int i = 0; i < arr.length(); ++i) {
                        reply.replyComments.add(ReplyComment.FromJson(arr.getJSONObject(i)));
                    }
                }
            }

            // Checking isNull first keeps optString from turning a JSON null into text; in that
            // case the field holds an empty string.
            reply.text = !obj.isNull("Text") ? obj.optString("Text") : "";

            // user stays null when User is absent, and getUserId then returns 0.
            if (!obj.isNull("User")) {
                reply.user = PublicUserProfileResult.FromJson(obj.getJSONObject("User"));
            }
            reply.userId = obj.optInt("UserId");

            reply.visible = obj.optBoolean("Visible");

            reply.refQuestionId = obj.optInt("RefQuestionId");
        }

        return reply;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public int getUserId() {
        // Reads the id from the nested user profile, not from the userId field. So it returns 0
        // when no User object was parsed, even if UserId had a value.
        return user != null ? user.getId() : 0;
    }

    @Override
    public boolean hasImage() {
        return images != null && !images.isEmpty();
    }

    @Override
    @Nullable
    public String getImage() {
        // Only the first image's filename is returned; null when there are no images.
        return hasImage() ? images.get(0).getFilename() : null;
    }

    @Override
    public boolean hasText() {
        return !StringUtil.isNullorEmpty(text);
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    /**
     * True only when there is at least one comment. An empty list assigned by a caller also counts
     * as none.
     */
    public boolean hasComments() {
        return replyComments != null && !replyComments.isEmpty();
    }

    /**
     * Same as the two-argument form with no tutor profile, so no tutor flag or tutor data is set.
     */
    public static ReplyResult convertTo(CubeReply cubeReply) {
        return convertTo(cubeReply, null);
    }

    /**
     * A null reply gives an empty ReplyResult, never null. Otherwise scalar fields are copied and
     * the author and each comment author are rebuilt as v2 profiles. The image and comment setters
     * are called only when those lists hold entries.
     */
    public static ReplyResult convertTo(CubeReply cubeReply, PublicTutorProfileResult tutorProfileResult) {
        ReplyResult replyResult;

        if (cubeReply == null) {
            replyResult = new ReplyResult();
        } else {

            replyResult = new ReplyResult();
            replyResult.setReaction(cubeReply.reaction);
            replyResult.setQuestionId(cubeReply.questionId);
            replyResult.setQuestionUserId(cubeReply.questionUserId);
            replyResult.setId(cubeReply.id);
            replyResult.setGenerateTime(cubeReply.generateTime);
            replyResult.setText(cubeReply.text);
            replyResult.setCategory(cubeReply.category);
            replyResult.setRefQuestionId(cubeReply.refQuestionId);

            // There should be a user associated with a reply
            com.fenvonia.api.api.model.v2.PublicUserProfileResult userProfileResult = new com.fenvonia.api.api.model.v2.PublicUserProfileResult();
            // The author's fields are read directly, so this branch requires cubeReply.user to be
            // non-null.
            userProfileResult.setSlogan(cubeReply.user.slogan);
            userProfileResult.setBannerImage(cubeReply.user.bannerImage);
            userProfileResult.setFavoriteGrades(cubeReply.user.getFavoriteGrades());

            // Any non-null tutor profile marks the reply author as a tutor. The profile itself is
            // attached to the result only at the end.
            if (tutorProfileResult != null) {
                userProfileResult.setTutor(true);
            }

            userProfileResult.setGrade(cubeReply.user.getGradeFlag());
            userProfileResult.setGender(cubeReply.user.getGender());
            userProfileResult.setRegionId(cubeReply.user.regionId);
            userProfileResult.setGradeReliable(cubeReply.user.isGradeReliable);
            userProfileResult.setUserStat(cubeReply.user.userStat);
            userProfileResult.setId(cubeReply.user.id);
            userProfileResult.setUsername(cubeReply.user.username);
            userProfileResult.setDisplayName(cubeReply.user.displayName);
            userProfileResult.setFaceImage(cubeReply.user.faceImage);
            userProfileResult.setFaceImageSmall(cubeReply.user.faceImageSmall);
            userProfileResult.setLocale(cubeReply.user.getLocale());
            userProfileResult.setNickname(cubeReply.user.nickname);
            userProfileResult.setState(cubeReply.user.getUserState());
            userProfileResult.setQuestionCount(cubeReply.user.questionCount);
            userProfileResult.setReplyCount(cubeReply.user.replyCount);

            replyResult.setUser(userProfileResult);

            // Each image is copied field by field into a new ImageResult, keeping list order.
            if (cubeReply.hasImage()) {
                ArrayList<ImageResult> replyImages = new ArrayList<>();
                for (CubeImageObject image : cubeReply.images) {
                    ImageResult otherImage = new ImageResult();
                    otherImage.setId(image.id);
                    otherImage.setUserId(image.userId);
                    otherImage.setParentId(image.parentId);
                    otherImage.setGenerateTime(image.generateTime);
                    otherImage.setOriginalFilename(image.originalFileName);
                    otherImage.setOriginalWidth(image.originalWidth);
                    otherImage.setOriginalHeight(image.originalHeight);
                    otherImage.setFilename(image.fileName);
                    otherImage.setWidth(image.width);
                    otherImage.setHeight(image.height);
                    replyImages.add(otherImage);
                }
                replyResult.setReplyImages(replyImages);
            }

            if (cubeReply.hasComments()) {
                ArrayList<ReplyCommentResult> replyComments = new ArrayList<>();
                for (ReplyComment cubeComment : cubeReply.replyComments) {
                    ReplyCommentResult replyComment = new ReplyCommentResult();
                    replyComment.setId((int) cubeComment.id);
                    replyComment.setGenerateTime(cubeComment.generateTime);
                    replyComment.setText(cubeComment.text);

                    // A comment author's profile copies fewer fields than the reply author's:
                    // slogan, banner image and favourite grades are left out. cubeComment.user
                    // must be non-null here.
                    com.fenvonia.api.api.model.v2.PublicUserProfileResult commentUserProfile = new com.fenvonia.api.api.model.v2.PublicUserProfileResult();

                    // A comment author is flagged as a tutor when a tutor profile is given and
                    // the comment was written by the reply author.
                    if (tutorProfileResult != null && cubeReply.getUserId() == cubeComment.user.id) {
                        commentUserProfile.setTutor(true);
                    }

                    commentUserProfile.setGrade(cubeComment.user.getGradeFlag());
                    commentUserProfile.setGender(cubeComment.user.getGender());
                    commentUserProfile.setRegionId(cubeComment.user.regionId);
                    commentUserProfile.setGradeReliable(cubeComment.user.isGradeReliable);
                    commentUserProfile.setUserStat(cubeComment.user.userStat);
                    commentUserProfile.setId(cubeComment.user.id);
                    commentUserProfile.setUsername(cubeComment.user.username);
                    commentUserProfile.setDisplayName(cubeComment.user.displayName);
                    commentUserProfile.setFaceImage(cubeComment.user.faceImage);
                    commentUserProfile.setFaceImageSmall(cubeComment.user.faceImageSmall);
                    commentUserProfile.setLocale(cubeComment.user.getLocale());
                    commentUserProfile.setNickname(cubeComment.user.nickname);
                    commentUserProfile.setState(cubeComment.user.getUserState());
                    commentUserProfile.setQuestionCount(cubeComment.user.questionCount);
                    commentUserProfile.setReplyCount(cubeComment.user.replyCount);
                    replyComment.setUser(commentUserProfile);

                    replyComments.add(replyComment);
                }

                replyResult.setReplyComments(replyComments);
            }

            // Attaches the tutor profile; when none is given, setTutor is never called on the
            // result.
            if (tutorProfileResult != null) {
                replyResult.setTutor(tutorProfileResult);
            }
        }

        return replyResult;
    }
}
