/*
 * Extends the public profile with account data: sign-in provider, lockout state, e-mail and phone
 * with their confirmation flags, failed access count and profile reliability. Dates are kept as
 * strings; the getters turn them into Date objects, and the Date setters write them back through
 * Text.toISO8601String. FromJson fills the inherited and own fields from an org.json object,
 * normalising grade, gender, locale, state and image paths. Any JSONException not caught inside it
 * yields an empty result instead of a partial one.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.util.JsonUtil;
import com.fenvonia.api.api.util.LocaleUtil;

import java.util.Date;

import net.fendevo.library.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateUserProfileResult extends PublicUserProfileResult {

    @SerializedName("LoginProvider")
    private String loginProvider;

    @SerializedName("IsLockout")
    private boolean lockout;

    @SerializedName("Email")
    private String email;

    @SerializedName("EmailConfirmed")
    private boolean emailConfirmed;

    @SerializedName("PhoneNumber")
    private String phoneNumber;

    @SerializedName("PhoneNumberConfirmed")
    private boolean phoneNumberConfirmed;

    /**
     * Kept as text so Gson can map it directly; getLockoutEndDateUtc and setLockoutEndDateUtc
     * convert to and from Date.
     */
    @SerializedName("LockoutEndDateUtc")
    private String lockoutEndDateUtc;

    @SerializedName("AccessFailedCount")
    private int accessFailedCount;
    @SerializedName("GenerateTime")
    private String generateTime;
    @SerializedName("IsProfileReliable")
    private boolean profileReliable;

    /**
     * Returns the current time, not null, when the stored text is empty or Text.parseDate throws,
     * so an unset value reads as the moment of the call.
     */
    public Date getLockoutEndDateUtc() {

        try {
            if (!StringUtil.isNullorEmpty(lockoutEndDateUtc)) {
                return Text.parseDate(lockoutEndDateUtc);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new Date();
    }

    /**
     * Same fallback as getLockoutEndDateUtc: an empty or unparsable value yields the current time.
     */
    public Date getGenerateTime() {
        try {
            if (!StringUtil.isNullorEmpty(generateTime)) {
                return Text.parseDate(generateTime);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new Date();
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setProfileReliable(boolean profileReliable) {
        this.profileReliable = profileReliable;
    }

    @Deprecated
    public static PrivateUserProfileResult FromJson(JSONObject obj) {
        PrivateUserProfileResult result = new PrivateUserProfileResult();
        try {

            result.id = obj.optInt("Id");
            // Absent or JSON-null names become an empty string; present ones are trimmed.
            result.username = !obj.isNull("UserName") ? obj.optString("UserName", "").trim() : "";
            result.nickname = !obj.isNull("Nickname") ? obj.optString("Nickname", "").trim() : "";
            // If Locale is absent or null, the default from LocaleUtil for enUS is used; the same
            // default is set if an IllegalArgumentException is thrown.
            try {
                result.locale = !obj.isNull("Locale") ? obj.getString("Locale") : LocaleUtil.getDefaultLocale(CubeEnums.FendevoLocale.enUS).name();
            } catch (IllegalArgumentException ignored) {
                result.locale = LocaleUtil.getDefaultLocale(CubeEnums.FendevoLocale.enUS).name();
            }
            result.isGradeReliable = obj.optBoolean("IsGradeReliable", false);

            result.displayName = JsonUtil.getString(obj, "DisplayName");
            result.email = JsonUtil.getString(obj, "Email", "");
            result.emailConfirmed = obj.optBoolean("EmailConfirmed");
            result.phoneNumberConfirmed = obj.optBoolean("PhoneNumberConfirmed");
            result.slogan = JsonUtil.getString(obj, "Slogan", "");
            result.accessFailedCount = obj.optInt("AccessFailedCount");
            result.lockout = obj.optBoolean("IsLockout");
            // A failure reading the lockout end leaves the field null, which the getter later
            // reports as the current time.
            try {
                result.lockoutEndDateUtc = !obj.isNull("LockoutEndDateUtc") ? obj.getString("LockoutEndDateUtc") : null;
            } catch (Exception ignored) {

            }
            result.profileReliable = obj.optBoolean("IsProfileReliable");


            // Grade text is taken from the first present key of GradeEnum, GradeFlag and Grade and
            // stored as given, without checking it against the enum; an empty value becomes None.
            if (!obj.isNull("GradeEnum")) {
                String grade = obj.optString("GradeEnum");
                if (Text.isNotEmpty(grade)) {
                    try {
                        result.gradeFlag = grade;

                    } catch (Exception e) {
                        result.gradeFlag = CubeEnums.GradeFlag.None.name();
                    }
                } else {
                    result.gradeFlag = CubeEnums.GradeFlag.None.name();
                }
            } else if (!obj.isNull("GradeFlag")) {
                String grade = obj.optString("GradeFlag");
                if (Text.isNotEmpty(grade)) {
                    try {
                        result.gradeFlag = grade;
                    } catch (Exception e) {
                        result.gradeFlag = CubeEnums.GradeFlag.None.name();
                    }
                } else {
                    result.gradeFlag = CubeEnums.GradeFlag.None.name();
                }
            } else if (!obj.isNull("Grade")) {
                String grade = obj.optString("Grade");
                if (Text.isNotEmpty(grade)) {
                    try {
                        result.gradeFlag = grade;
                    } catch (Exception e) {
                        result.gradeFlag = CubeEnums.GradeFlag.None.name();
                    }
                } else {
                    result.gradeFlag = CubeEnums.GradeFlag.None.name();
                }
            }

            // When the text pass ended at None, Grade is tried again as a number used as an index
            // into the GradeFlag values: with GradeEnum empty and Grade 2, gradeFlag becomes the
            // name of values()[2]. An index at or past the enum length keeps None. A -1 (the
            // optInt fallback) reads Grade as a string. Any exception, such as a missing key or a
            // negative index, resets the value to None.
            if (CubeEnums.GradeFlag.None.name().equals(result.gradeFlag)) {
                try {
                    int gradeIndex = obj.optInt("Grade", -1);
                    if (gradeIndex == -1) {
                        result.gradeFlag = obj.getString("Grade");
                    } else if (CubeEnums.GradeFlag.values().length > gradeIndex) {
                        result.gradeFlag = CubeEnums.GradeFlag.values()[gradeIndex].name();
                    }
                } catch (Exception e) {
                    result.gradeFlag = CubeEnums.GradeFlag.None.name();
                }
            }
            // No grade key at all leaves gradeFlag null, so it is set to None here.
            if (result.gradeFlag == null) {
                result.gradeFlag = CubeEnums.GradeFlag.None.name();
            }


            result.faceImage = !obj.isNull("FaceImage") ? obj.optString("FaceImage", "") : "";
            result.faceImageSmall = !obj.isNull("FaceImageSmall") ? obj.optString("FaceImageSmall", "") : "";
            try {
                result.gender = !obj.isNull("Gender") ? obj.getString("Gender") : CubeEnums.Gender.Unspecified.name();
            } catch (IllegalArgumentException e) {
                result.gender = CubeEnums.Gender.Unspecified.name();
            }
            result.regionId = !obj.isNull("RegionId") ? obj.optInt("RegionId") : 0;
            result.generateTime = !obj.isNull("GenerateTime") ? obj.getString("GenerateTime") : null;

            // Image values that don't already start with http: or https: are treated as relative
            // paths and prefixed with the image storage base URL; empty values stay empty.
            if (Text.isNotEmpty(result.faceImage) && !result.faceImage.startsWith("http:") && !result.faceImage.startsWith("https:")) {
                result.faceImage = "https://storage.example/images/" + result.faceImage;
            }
            if (Text.isNotEmpty(result.faceImageSmall) && !result.faceImageSmall.startsWith("http:") && !result.faceImageSmall.startsWith("https:")) {
                result.faceImageSmall = "https://storage.example/images/" + result.faceImageSmall;
            }

            // Absent or null State defaults to the Normal user state, as does any exception while
            // reading it.
            try {
                result.userState = !obj.isNull("State") ? obj.getString("State") : CubeEnums.UserState.Normal.name();
            } catch (Exception e) {
                result.userState = CubeEnums.UserState.Normal.name();
            }
            result.questionCount = obj.optInt("QuestionCount");
            result.replyCount = obj.optInt("ReplyCount");


        } catch (JSONException e) {
            // Any JSONException thrown in the outer block discards every field already read and
            // returns a fresh empty object.
            result = new PrivateUserProfileResult();
        }
        return result;
    }


    /**
     * True when either the e-mail or the phone number is confirmed.
     */
    public boolean isAuthorized() {
        return emailConfirmed || phoneNumberConfirmed;
    }


    public String getLoginProvider() {
        return loginProvider;
    }

    public boolean isLockout() {
        return lockout;
    }

    public String getEmail() {
        return email;
    }

    public boolean isEmailConfirmed() {
        return emailConfirmed;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isPhoneNumberConfirmed() {
        return phoneNumberConfirmed;
    }


    public int getAccessFailedCount() {
        return accessFailedCount;
    }

    public boolean isProfileReliable() {
        return profileReliable;
    }

    public void setLoginProvider(String loginProvider) {
        this.loginProvider = loginProvider;
    }

    public void setLockout(boolean lockout) {
        this.lockout = lockout;
    }


    public void setEmailConfirmed(boolean emailConfirmed) {
        this.emailConfirmed = emailConfirmed;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPhoneNumberConfirmed(boolean phoneNumberConfirmed) {
        this.phoneNumberConfirmed = phoneNumberConfirmed;
    }

    /**
     * A null argument leaves the stored text unchanged; otherwise the date is stored as the text
     * from Text.toISO8601String, which the getter passes to Text.parseDate.
     */
    public void setLockoutEndDateUtc(Date lockoutEndDateUtc) {

        if (lockoutEndDateUtc != null) {
            this.lockoutEndDateUtc = Text.toISO8601String(lockoutEndDateUtc);
        }
    }

    public void setAccessFailedCount(int accessFailedCount) {
        this.accessFailedCount = accessFailedCount;
    }


    /**
     * Null is ignored and the previous value kept, as in setLockoutEndDateUtc.
     */
    public void setGenerateTime(Date generateTime) {
        if (generateTime != null) {
            this.generateTime = Text.toISO8601String(generateTime);
        }
    }
}
