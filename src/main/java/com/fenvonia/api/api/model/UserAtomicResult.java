/*
 * Holds a user's basic public fields, filled either by Gson through the SerializedName keys or by
 * the deprecated FromJson. Locale and state are stored as enum-name strings and are parsed back
 * into CubeEnums values when read, falling back to enUS and Normal. The face image and display
 * name getters check that parsed state first, so a user in any state other than Normal shows no
 * image and no name. getDisplayNameCarelessUserState gives the name without that check.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;

import net.fendevo.library.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 기본 사용자 정보
 */
public class UserAtomicResult implements Serializable {
    @SerializedName("Id")
    protected int id;

    @SerializedName("QuestionCount")
    protected int questionCount;

    @SerializedName("ReplyCount")
    protected int replyCount;

    /** 닉네임 */
    @SerializedName("Nickname")
    protected String nickname;

    /** 유저명 */
    @SerializedName("UserName")
    protected String username;

    /**
     * 프로필 사진 URL
     */
    @SerializedName("FaceImage")
    protected String faceImage;

    /**
     * 프로필 사진(작은) URL
     */
    @SerializedName("FaceImageSmall")
    protected String faceImageSmall;

    /**
     * 화면에 표시되는 사용자 닉네임
     * <br/>닉네임 > 이름
     */
    @SerializedName("DisplayName")
    protected String displayName;

    /**
     * Kept as a FendevoLocale constant name, which setLocale writes and getLocale parses.
     */
    @SerializedName("Locale")
    protected String locale;

    /* 회원 상태 */
    @SerializedName("State")
    protected String userState;

    public UserAtomicResult() {
        super();
    }

    /**
     * Returns null for null input instead of throwing. Counts and id fall back to 0 through
     * optInt.
     */
    @Deprecated
    public static UserAtomicResult FromJson(JSONObject json) throws JSONException {
        if(json == null) {
            return null;
        }

        final UserAtomicResult result = new UserAtomicResult();
        // Read with no default, unlike the neighbouring string fields.
        result.displayName = JsonUtil.getString(json, "DisplayName");
        result.faceImage = JsonUtil.getString(json, "FaceImage", "");
        result.faceImageSmall = JsonUtil.getString(json, "FaceImageSmall", "");
        result.id = json.optInt("Id");
        try {
            // A null or missing "Locale", or any exception while reading it, stores enUS's name,
            // so locale is never null after FromJson. A string that is not a valid constant name
            // is still stored here and is only rejected later by getLocale.
            result.locale = (!json.isNull("Locale") ? json.getString("Locale") : CubeEnums.FendevoLocale.enUS.name());
        } catch (Exception e) {
            result.locale = CubeEnums.FendevoLocale.enUS.name();
        }

        result.nickname = JsonUtil.getString(json, "Nickname", "");
        result.username = JsonUtil.getString(json, "Username", "");

        try {
            // Same fallback as the locale, with Normal: userState is never null after FromJson,
            // but an unknown name is kept until getUserState reads it.
            result.userState = (!json.isNull("State") ? json.getString("State") : CubeEnums.UserState.Normal.name());
        } catch (Exception e) {
            result.userState = CubeEnums.UserState.Normal.name();
        }

        result.questionCount = json.optInt("QuestionCount");
        result.replyCount = json.optInt("ReplyCount");

        return result;
    }

    /**
     * valueOf matches the exact constant name and throws for anything else. The catch prints the
     * error and falls through to enUS, as a null or empty string does. For example, a stored "EN"
     * reports enUS.
     */
    public CubeEnums.FendevoLocale getLocale() {
        try {
            if (!StringUtil.isNullorEmpty(locale)) {
                return CubeEnums.FendevoLocale.valueOf(locale);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CubeEnums.FendevoLocale.enUS;
    }

    /**
     * An unknown or empty state reports Normal, so such a user still shows a face image and a
     * display name.
     */
    public CubeEnums.UserState getUserState() {
        try {
            if (!StringUtil.isNullorEmpty(userState)) {
                return CubeEnums.UserState.valueOf(userState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CubeEnums.UserState.Normal;
    }

    /**
     * False for any user whose state is not Normal, even when faceImage is set, because it goes
     * through getFaceImage.
     */
    public boolean hasFaceImage() {
        return !StringUtil.isNullorEmpty(getFaceImage());
    }

    /**
     * Prefers the small image. With faceImageSmall "" and faceImage "a.png" it returns "a.png";
     * with both set it returns faceImageSmall.
     */
    public String getFaceImage() {
        if (getUserState() != CubeEnums.UserState.Normal) {
            return null;
        }
        return Text.isNotEmpty(faceImageSmall) ? faceImageSmall : faceImage;
    }

    /**
     * Falls from displayName to nickname to username, taking each only when Text.isNotEmpty
     * accepts it. username is returned as the last choice without any check, so it may be empty or
     * null.
     */
    public String getDisplayName() {
        if (getUserState() != CubeEnums.UserState.Normal) {
            return null;
        }
        return Text.isNotEmpty(displayName) ? displayName : (Text.isNotEmpty(nickname)) ? nickname : username;
    }

    /**
     * Same fallback chain without the state check, so it yields a name even where getDisplayName
     * returns null.
     */
    public String getDisplayNameCarelessUserState() {
        return Text.isNotEmpty(displayName) ? displayName : (Text.isNotEmpty(nickname)) ? nickname : username;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getId() {
        return id;
    }

    /**
     * A null argument is ignored and the previous locale is kept.
     */
    public void setLocale(CubeEnums.FendevoLocale locale) {
        if (locale != null) {
            this.locale = locale.name();
        }
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setFaceImage(String faceImage) {
        this.faceImage = faceImage;
    }

    public void setFaceImageSmall(String faceImageSmall) {
        this.faceImageSmall = faceImageSmall;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * A null argument is ignored, so the state cannot be cleared through this setter.
     */
    public void setUserState(CubeEnums.UserState userState) {
        if (userState != null) {
            this.userState = userState.name();
        }
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getFaceImageSmall() {
        return this.faceImageSmall;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }
}
