/*
 * Holds the public user fields shared by profile results (gender, grade, region, stats, grade
 * reliability) on top of UserAtomicResult2, plus a _isChecked flag without a SerializedName key.
 * Objects come from Gson, from FromJson, or from copying a PrivateUserProfileResult in the second
 * constructor. Gender and grade are stored as enum name strings: setters write names and skip
 * null, while getters convert back and fall back to Unspecified or None on missing or unknown
 * text.
 */
package com.fenvonia.api.api.model.v2;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.UserStat;
import com.fenvonia.api.api.util.JsonUtil;

import net.fendevo.library.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicUserSimpleResult2 extends UserAtomicResult2 {
    @SerializedName("gender")
    protected String gender;

    @SerializedName("grade")
    protected String grade;

    @SerializedName("regionId")
    protected int regionId;

    @SerializedName("userStat")
    protected UserStat userStat;

    @SerializedName("isGradeReliable")
    protected boolean isGradeReliable;

    /**
     * Neither FromJson nor the copy constructor sets this flag, so it starts false until the
     * setter or a direct write changes it.
     */
    public boolean _isChecked;

    public PublicUserSimpleResult2() {
    }

    /**
     * Copies identity, state, locale and image fields from the private profile; grade and gender
     * go through setters that store the enum name and skip null.
     */
    public PublicUserSimpleResult2(PrivateUserProfileResult pu) {
        this.id = pu.getId();
        this.setLocale(pu.getLocale());
        this.username = pu.getUsername();
        this.displayName = pu.getDisplayName();
        this.nickname = pu.getNickname();
        this.setState(pu.getUserState());
        this.faceImage = pu.getFaceImage();
        this.faceImageSmall = pu.getFaceImageSmall();
        this.faceImage = pu.getFaceImage();
        this.setGrade(pu.getGradeFlag());
        this.setGender(pu.getGender());
        this.regionId = pu.getRegionId();
        this.isGradeReliable = pu.isGradeReliable();
    }

    /**
     * Null, empty or unknown grade text yields None instead of an exception.
     */
    public CubeEnums.GradeFlag getGrade() {
        try {
            if (!StringUtil.isNullorEmpty(grade)) {
                return CubeEnums.GradeFlag.valueOf(grade);
            }
        } catch (Exception e) {
        }
        return CubeEnums.GradeFlag.None;
    }

    public CubeEnums.Gender getGender() {
        try{
            if(!StringUtil.isNullorEmpty(gender)){
                return CubeEnums.Gender.valueOf(gender);
            }
        }catch (Exception e){}
        return CubeEnums.Gender.Unspecified;
    }

    public int getRegionId() {
        return regionId;
    }

    public Boolean getGradeReliable() {
        return isGradeReliable;
    }

    public UserStat getUserStat() {
        return userStat;
    }

    public boolean is_isChecked() {
        return _isChecked;
    }

    public void setGrade(CubeEnums.GradeFlag grade) {
        if (grade != null) {
            this.grade = grade.name();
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

    /**
     * The argument must be non-null, since assigning it to the primitive field unboxes it.
     */
    public void setGradeReliable(Boolean gradeReliable) {
        isGradeReliable = gradeReliable;
    }

    public void setUserStat(UserStat userStat) {
        this.userStat = userStat;
    }

    public void set_isChecked(boolean _isChecked) {
        this._isChecked = _isChecked;
    }

    /**
     * Builds the object from an org.json object, reading the username from the key username;
     * absent or null keys fall back to 0 for numbers, false for the reliability flag, Normal
     * state, Unspecified gender and None locale.
     */
    public static PublicUserSimpleResult2 FromJson(JSONObject jo) throws JSONException {
        PublicUserSimpleResult2 result = new PublicUserSimpleResult2();
        result.id = jo.optInt("id");
        result.regionId = jo.optInt("regionId");
        result.isGradeReliable = jo.optBoolean("isGradeReliable");
        result.username = JsonUtil.getString(jo, "username", "");
        // With no nickname, the username's part before the first @ is used, or the whole username
        // when it has no @; e.g. "abc@host" gives "abc".
        result.nickname = jo.isNull("nickname") ? (result.username.contains("@") ? result.username.split("@")[0] : result.username) : jo.getString("nickname").trim();
        result.displayName = JsonUtil.getString(jo, "displayName");
        result.faceImage = JsonUtil.getString(jo, "faceImage", "");
        result.faceImageSmall = JsonUtil.getString(jo, "faceImageSmall", "");

        // gradeEnum takes precedence over grade; an empty value stores None, and with neither key
        // the grade stays null, which getGrade also reads as None.
        if (!jo.isNull("gradeEnum")) {
            String gradeEnum = jo.optString("gradeEnum");
            if (Text.isNotEmpty(gradeEnum)) {
                try {
                    result.grade = gradeEnum;
                } catch (Exception e) {
                    result.grade = CubeEnums.GradeFlag.None.name();
                }
            } else {
                result.grade = CubeEnums.GradeFlag.None.name();
            }
        } else if (!jo.isNull("grade")) {
            String gradeEnum = jo.optString("grade");
            if (Text.isNotEmpty(gradeEnum)) {
                try {
                    result.grade = gradeEnum;
                } catch (Exception e) {
                    result.grade = CubeEnums.GradeFlag.None.name();
                }
            } else {
                result.grade = CubeEnums.GradeFlag.None.name();
            }
        }

        try {
            result.locale = jo.isNull("locale") ? CubeEnums.FendevoLocale.None.name() : jo.getString("locale");
        } catch (IllegalArgumentException e) {
            result.locale = CubeEnums.FendevoLocale.None.name();
        }

        try {
            result.state = jo.isNull("state") ? CubeEnums.UserState.Normal.name() : jo.getString("state");
        } catch (Exception e) {
            result.state = CubeEnums.UserState.Normal.name();
        }

        try {
            result.gender = jo.isNull("gender") ? CubeEnums.Gender.Unspecified.name() : jo.getString("gender");
        } catch (IllegalArgumentException e) {
            result.gender = CubeEnums.Gender.Unspecified.name();
        }

        // User statistics are parsed only when the key is present and not JSON null; otherwise
        // they stay null.
        if (!jo.isNull("userStat")) {
            result.userStat = UserStat.FromJson(jo.getJSONObject("userStat"));
        }

        // Relative image names get the fixed storage base prefixed so both image fields hold full
        // URLs; values already starting with http: or https: are kept.
        if (Text.isNotEmpty(result.faceImage) && !result.faceImage.startsWith("http:") && !result.faceImage.startsWith("https:")) {
            result.faceImage = "https://storage.example/images/" + result.faceImage;
        }

        if (Text.isNotEmpty(result.faceImageSmall) && !result.faceImageSmall.startsWith("http:") && !result.faceImageSmall.startsWith("https:")) {
            result.faceImageSmall = "https://storage.example/images/" + result.faceImageSmall;
        }

        // These counts are inherited fields; absent keys give 0.
        result.questionCount = jo.optInt("questionCount");
        result.replyCount = jo.optInt("replyCount");

        return result;
    }
}
