/*
 * Adds grade, gender, region, reliability and statistics to the user base class, keeping grade and
 * gender as enum names in strings. The getters turn those strings back into enum values, with None
 * or Unspecified as the fallback, and the setters store an enum's name. Instances come from Gson,
 * from the no-argument constructor, from a copy of a PrivateUserProfileResult, or from FromJson,
 * which reads an org.json object.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.util.JsonUtil;

import net.fendevo.library.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicUserSimpleResult extends UserAtomicResult {

    public boolean _isChecked;

    @SerializedName("UserStat")
    protected UserStat userStat;

    /**
     * Held as the GradeFlag name, or as any raw text the parsers copied; getGradeFlag is the
     * checked way to read it.
     */
    @SerializedName("Grade")
    public String gradeFlag;
    @SerializedName("Gender")
    protected String gender;
    @SerializedName("RegionId")
    protected int regionId;
    @SerializedName("IsGradeReliable")
    protected boolean isGradeReliable;

    /**
     * Returns the constant named by gender, or Unspecified when the text is empty or not a
     * constant name, printing the stack trace in the latter case.
     */
    public CubeEnums.Gender getGender() {
        try {
            if (!StringUtil.isNullorEmpty(gender)) {
                return CubeEnums.Gender.valueOf(gender);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return CubeEnums.Gender.Unspecified;
    }

    /**
     * Same pattern for grade: empty text, or a name that valueOf rejects such as a numeric string,
     * gives None.
     */
    public CubeEnums.GradeFlag getGradeFlag() {
        try {
            if (!StringUtil.isNullorEmpty(gradeFlag)) {
                return CubeEnums.GradeFlag.valueOf(gradeFlag);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return CubeEnums.GradeFlag.None;
    }

    public int getRegionId() {
        return regionId;
    }

    public boolean isGradeReliable() {
        return isGradeReliable;
    }

    public UserStat getUserStat() {
        return userStat;
    }

    /**
     * A null argument is ignored and the previous grade kept; setGender follows the same rule.
     */
    public void setGradeFlag(CubeEnums.GradeFlag gradeFlag) {
        if (gradeFlag != null) {
            this.gradeFlag = gradeFlag.name();
        }
    }

    public void setGender(CubeEnums.Gender gender) {
        if (gender != null) {
            this.gender = gender.name();
        }
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public PublicUserSimpleResult() {

    }

    /**
     * Copies identity, display, grade, gender, region and reliability fields from a logged-in
     * profile; userStat is not copied and stays null.
     */
    public PublicUserSimpleResult(PrivateUserProfileResult loginUser) {
        this.id = loginUser.id;
        this.locale = loginUser.locale;
        this.username = loginUser.username;
        this.displayName = loginUser.displayName;
        this.nickname = loginUser.nickname;
        this.userState = loginUser.userState;
        this.faceImage = loginUser.faceImage;
        this.faceImageSmall = loginUser.faceImageSmall;
        this.faceImage = loginUser.faceImage;
        this.gradeFlag = loginUser.gradeFlag;
        this.gender = loginUser.gender;
        this.regionId = loginUser.regionId;
        this.isGradeReliable = loginUser.isGradeReliable;
    }

    /**
     * Both GradeEnum and Grade are validated with valueOf here, so unknown text becomes None
     * instead of being stored raw, as the profile parsers do for Grade.
     */
    @Deprecated
    public static PublicUserSimpleResult FromJson(JSONObject obj) throws JSONException {
        PublicUserSimpleResult result = new PublicUserSimpleResult();

        result.id = obj.optInt("Id");
        result.regionId = obj.optInt("RegionId");

        result.isGradeReliable = obj.optBoolean("IsGradeReliable");
        result.username = JsonUtil.getString(obj, "UserName", "");
        // Nickname falls back to the user name before its first '@', as in the profile parser.
        result.nickname = !obj.isNull("Nickname") ?
                obj.getString("Nickname").trim() : (result.username.contains("@") ?
                result.username.split("@")[0] :
                result.username);

        result.displayName = JsonUtil.getString(obj, "DisplayName");
        result.faceImage = JsonUtil.getString(obj, "FaceImage", "");
        result.faceImageSmall = JsonUtil.getString(obj, "FaceImageSmall", "");

        if (!obj.isNull("GradeEnum")) {
            String grade = obj.optString("GradeEnum");
            if (Text.isNotEmpty(grade)) {
                try {
                    result.gradeFlag = CubeEnums.GradeFlag.valueOf(grade).name();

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
                    result.gradeFlag = CubeEnums.GradeFlag.valueOf(grade).name();

                } catch (Exception e) {
                    result.gradeFlag = CubeEnums.GradeFlag.None.name();
                }
            } else {
                result.gradeFlag = CubeEnums.GradeFlag.None.name();
            }
        }

        // Locale, State and Gender each take a fixed default when absent or null; the catches
        // cover exceptions thrown while reading them.
        try {
            result.locale = !obj.isNull("Locale") ? obj.getString("Locale") : CubeEnums.FendevoLocale.None.name();
        } catch (IllegalArgumentException e) {
            result.locale = CubeEnums.FendevoLocale.None.name();
        }
        try {
            result.userState = !obj.isNull("State") ? obj.getString("State") : CubeEnums.UserState.Normal.name();
        } catch (Exception e) {
            result.userState = CubeEnums.UserState.Normal.name();
        }

        try {
            result.gender = !obj.isNull("Gender") ? obj.getString("Gender") : CubeEnums.Gender.Unspecified.name();
        } catch (IllegalArgumentException e) {
            result.gender = CubeEnums.Gender.Unspecified.name();
        }

        // UserStat is parsed only when present; a non-object value makes getJSONObject throw
        // JSONException to the caller.
        if (!obj.isNull("UserStat")) {
            result.userStat = UserStat.FromJson(obj.getJSONObject("UserStat"));
        }

        // Relative image paths are prefixed with the storage base URL; values already starting
        // with http: or https: stay as they are.
        if (Text.isNotEmpty(result.faceImage) && !result.faceImage.startsWith("http:") && !result.faceImage.startsWith("https:")) {
            result.faceImage = "https://storage.example/images/" + result.faceImage;
        }
        if (Text.isNotEmpty(result.faceImageSmall) && !result.faceImageSmall.startsWith("http:") && !result.faceImageSmall.startsWith("https:")) {
            result.faceImageSmall = "https://storage.example/images/" + result.faceImageSmall;
        }
        // Missing counts read as 0 through optInt.
        result.questionCount = obj.optInt("QuestionCount");
        result.replyCount = obj.optInt("ReplyCount");
        return result;
    }

    public void setGradeReliable(boolean gradeReliable) {
        isGradeReliable = gradeReliable;
    }

    public void setUserStat(UserStat userStat) {
        this.userStat = userStat;
    }
}
