/*
 * Extends GroupAtomicResult with a study group's description, images, activity counts and the
 * current user's membership, and exposes them through ModelInterface. FromJson fills every field
 * from server JSON, using empty strings or zeros as defaults. Scope, category and membership are
 * kept as raw strings, with the None constant's name as the default, and membership becomes a
 * GroupMembership only when it is read. When no icon is given, the banner serves as the icon.
 */
package com.fenvonia.api.api.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;

import net.fendevo.library.model.ModelInterface;
import net.fendevo.library.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyGroupResult extends GroupAtomicResult implements ModelInterface {
    @SerializedName("Description")
    public String description;
    @SerializedName("IconImage")
    public String iconImage;
    @SerializedName("BannerImage")
    public String bannerImage;
    /**
     * Read with optDouble, so a missing or non-numeric value gives 0.
     */
    @SerializedName("ReplyRate")
    public double replyRate;
    @SerializedName("UserId")
    public int userId;
    @SerializedName("MemberCount")
    public int memberCount;
    @SerializedName("QuestionCount")
    public int questionCount;
    @SerializedName("ReplyCount")
    public int replyCount;
    @SerializedName("UnansweredCount")
    public int unansweredCount;

    /**
     * Holds a constant's name, such as "Manager"; getMembership and setMembership convert between
     * the name and the enum.
     */
    @SerializedName("Membership")
    public String membership;

    /**
     * FromJson does not set this flag; callers set it through the public field and read it with
     * is_isCheck.
     */
    public boolean _isCheck;

    public static StudyGroupResult FromJson(JSONObject jObject) {
        StudyGroupResult rs = new StudyGroupResult();
        rs.id = jObject.optInt("Id");
        rs.title = !jObject.isNull("Title") ? jObject.optString("Title") : "";

        try {
            // The string is taken as given, with no check against the Scope constants; only a
            // missing or null key is replaced by None's name.
            rs.scope =  !jObject.isNull("Scope") ? jObject.getString("Scope") : CubeEnums.Scope.None.name();
        } catch (IllegalArgumentException | JSONException e) {
            rs.scope = CubeEnums.Scope.None.name();
        }

        try {
            rs.category = !jObject.isNull("Category") ? jObject.getString("Category") : CubeEnums.FendevoCategory.None.name();
        } catch (IllegalArgumentException | JSONException e) {
            rs.category = CubeEnums.FendevoCategory.None.name();
        }

        rs.userId = jObject.optInt("UserId");
        rs.description = (!jObject.isNull("Description") ? jObject.optString("Description") : "");
        rs.iconImage = (!jObject.isNull("IconImage") ? jObject.optString("IconImage") : "");
        rs.bannerImage = (!jObject.isNull("BannerImage") ? jObject.optString("BannerImage") : "");
        rs.replyRate = jObject.optDouble("ReplyRate" , 0);
        rs.memberCount = jObject.optInt("MemberCount");
        rs.questionCount = jObject.optInt("QuestionCount");
        rs.replyCount = jObject.optInt("ReplyCount");
        rs.unansweredCount = jObject.optInt("UnansweredCount");

        try {
            rs.membership =  !jObject.isNull("Membership") ? jObject.getString("Membership") : CubeEnums.GroupMembership.None.name();
        } catch (IllegalArgumentException | JSONException e) {
            rs.membership = CubeEnums.GroupMembership.None.name();
        }

        // Fall back to the banner when no icon is given
        if(Text.isEmpty(rs.iconImage) && Text.isNotEmpty(rs.bannerImage)) {
            rs.iconImage = rs.bannerImage;
        }

        return rs;
    }

    /**
     * True only for Manager or Member. A null field, an unknown name or any other membership gives
     * false, because getMembership maps unknown names to None.
     */
    public boolean isManagerOrMember( ){
        return (membership != null && (getMembership() == CubeEnums.GroupMembership.Manager
                || getMembership() == CubeEnums.GroupMembership.Member));
    }


    /**
     * Returns the title, which FromJson sets to an empty string when it is missing.
     */
    @Override
    public String toString() {
        return title;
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
     * Checks the banner, not the icon, which matches getImage, since that also returns the banner.
     */
    @Override
    public boolean hasImage() {
        return !StringUtil.isNullorEmpty(bannerImage);
    }

    @Override
    @Nullable
    public String getImage() {
        return bannerImage;
    }

    /**
     * The description serves as the ModelInterface text.
     */
    @Override
    public boolean hasText() {
        return !StringUtil.isNullorEmpty(description);
    }

    @Override
    public String getText() {
        return description;
    }

    @Override
    public void setText(String s) {
    }

    public String getDescription() {
        return description;
    }

    public String getIconImage() {
        return iconImage;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public double getReplyRate() {
        return replyRate;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getUnansweredCount() {
        return unansweredCount;
    }

    /**
     * Returns None for a null, empty or unrecognised name.
     */
    public CubeEnums.GroupMembership getMembership( ) {
        try {
            if (!StringUtil.isNullorEmpty(this.membership)) {
                return CubeEnums.GroupMembership.valueOf(this.membership);
            }
        } catch (Exception e) {
        }
        return CubeEnums.GroupMembership.None;
    }

    /**
     * Null is ignored, which keeps the current membership.
     */
    public void setMembership(CubeEnums.GroupMembership membership) {
        if (membership != null) {
            this.membership = membership.name();
        }
    }

    public boolean is_isCheck() {
        return _isCheck;
    }
}
