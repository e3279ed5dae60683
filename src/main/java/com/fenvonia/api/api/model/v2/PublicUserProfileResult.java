/*
 * Extends the simple public user result with profile data: slogan, user type, banner image,
 * favorite grades, tutor flag, address and adoption score. Enum-like values are kept as strings
 * and converted in getters with fallbacks, so bad text from the server does not escape a getter as
 * an exception, while setters write enum names back. Gson can fill the object through the
 * SerializedName keys; the deprecated FromJson fills both its own fields and the inherited ones,
 * repeating the parent parser's steps and also reading address and adoption score.
 */
package com.fenvonia.api.api.model.v2;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.UserStat;
import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.api.api.util.JsonUtil;

import java.util.ArrayList;

import net.fendevo.library.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicUserProfileResult extends PublicUserSimpleResult2 {
    @SerializedName("slogan")
    private String slogan;

    @SerializedName("userType")
    private String userType;

    @SerializedName("bannerImage")
    private String bannerImage;

    @SerializedName("favoriteGrades")
    private String favoriteGrades;

    @SerializedName("isTutor")
    private boolean tutor;

    @SerializedName("address")
    private Address address;

    @SerializedName("adoptionManner")
    private Double adoptionManner;

    public String getSlogan() {
        return slogan;
    }

    /**
     * Returns Human when the stored type is null, empty or not a UserType name.
     */
    public CubeEnums.UserType getUserType() {
        try {
            if (!StringUtil.isNullorEmpty(userType)) {
                return CubeEnums.UserType.valueOf(userType);
            }
        } catch (Exception e) {
        }
        return CubeEnums.UserType.Human;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    /**
     * True only when the inherited state text equals the name of UserState.Normal and a banner
     * image is set, so a user in any other state counts as having no banner.
     */
    public boolean hasBannerImage() {
        return state != null && state.equals(CubeEnums.UserState.Normal.name()) && !StringUtil.isNullorEmpty(bannerImage);
    }

    /**
     * Splits the comma-separated text, skipping empty and None tokens, so a stored "None" gives an
     * empty list. If any token is not a GradeFlag name, valueOf throws and the list is reset to
     * just None, dropping tokens already added.
     */
    public ArrayList<CubeEnums.GradeFlag> getFavoriteGrades() {
        ArrayList<CubeEnums.GradeFlag> gradeFlags = new ArrayList<>();
        try {
            if (!StringUtil.isNullorEmpty(this.favoriteGrades)) {
                for (String s : this.favoriteGrades.split(",")) {
                    if (!CubeEnums.GradeFlag.None.name().equals(s) && !StringUtil.isNullorEmpty(s)) {
                        gradeFlags.add(CubeEnums.GradeFlag.valueOf(s));
                    }
                }
            }
        } catch (Exception e) {
            gradeFlags.clear();
            gradeFlags.add(CubeEnums.GradeFlag.None);
        }
        return gradeFlags;
    }

    public boolean isTutor() {
        return tutor;
    }

    public Address getAddress() {
        return address;
    }

    public Double getAdoptionManner() {
        return adoptionManner;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setUserType(CubeEnums.UserType userType) {
        if (userType != null) {
            this.userType = userType.name();
        }
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    /**
     * Joins flag names with commas and removes the trailing comma, e.g. flags named A and B give
     * "A,B" and an empty list gives ""; a null list leaves the field unchanged. getFavoriteGrades
     * reads this format back.
     */
    public void setFavoriteGrades(ArrayList<CubeEnums.GradeFlag> favoriteGrades) {
        if (favoriteGrades != null) {
            StringBuilder sb = new StringBuilder();
            for (CubeEnums.GradeFlag e : favoriteGrades) {
                sb.append(e.name() + ",");
            }
            if(sb.length() > 0){
                sb.replace(sb.length()-1, sb.length(), "");
            }
            this.favoriteGrades = sb.toString();
        }
    }

    public void setTutor(boolean tutor) {
        this.tutor = tutor;
    }

    @Deprecated
    public static PublicUserProfileResult FromJson(JSONObject jo) throws JSONException {

        PublicUserProfileResult result = new PublicUserProfileResult();
        // Absent or null keys get defaults here: empty slogan and banner, Human user type, and
        // None for favorite grades.
        result.slogan = jo.isNull("slogan") ? "" : jo.getString("slogan");
        result.userType = jo.isNull("userType") ? CubeEnums.UserType.Human.name() : jo.getString("userType");
        result.bannerImage = jo.isNull("bannerImage") ? "" : jo.getString("bannerImage");
        result.favoriteGrades = jo.isNull("favoriteGrades") ? CubeEnums.GradeFlag.None.name() : jo.getString("favoriteGrades");
        result.tutor = jo.optBoolean("isTutor");

        result.id = jo.optInt("id");
        result.regionId = jo.optInt("regionId");
        result.isGradeReliable = jo.optBoolean("isGradeReliable");
        // This parser takes the username from the key userName.
        result.username = JsonUtil.getString(jo, "userName", "");
        // With no nickname, the part of the username before the first @ is used, or the whole
        // username when it has no @; e.g. "abc@host" gives "abc". A given nickname is trimmed.
        result.nickname = jo.isNull("nickname") ? (result.username.contains("@") ? result.username.split("@")[0] : result.username) : jo.getString("nickname").trim();
        result.displayName = JsonUtil.getString(jo, "displayName");
        result.faceImage = JsonUtil.getString(jo, "faceImage", "");
        result.faceImageSmall = JsonUtil.getString(jo, "faceImageSmall", "");

        // gradeEnum wins over grade when both are present; an empty value of the chosen key stores
        // None, and when neither key has a value the grade stays unset, which getGrade also
        // reports as None.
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
            // A missing state defaults to Normal, so for such users hasBannerImage depends only on
            // the banner text.
            result.state = jo.isNull("state") ? CubeEnums.UserState.Normal.name() : jo.getString("state");
        } catch (Exception e) {
            result.state = CubeEnums.UserState.Normal.name();
        }

        try {
            result.gender = jo.isNull("gender") ? CubeEnums.Gender.Unspecified.name() : jo.getString("gender");
        } catch (IllegalArgumentException e) {
            result.gender = CubeEnums.Gender.Unspecified.name();
        }

        if (!jo.isNull("userStat")) {
            result.userStat = UserStat.FromJson(jo.getJSONObject("userStat"));
        }

        // Image names without an http: or https: scheme get the fixed image storage base prefixed
        // so they become full URLs; full URLs and empty values are kept.
        if (Text.isNotEmpty(result.faceImage) && !result.faceImage.startsWith("http:") && !result.faceImage.startsWith("https:")) {
            result.faceImage = "https://storage.example/images/" + result.faceImage;
        }

        if (Text.isNotEmpty(result.faceImageSmall) && !result.faceImageSmall.startsWith("http:") && !result.faceImageSmall.startsWith("https:")) {
            result.faceImageSmall = "https://storage.example/images/" + result.faceImageSmall;
        }

        result.questionCount = jo.optInt("questionCount");
        result.replyCount = jo.optInt("replyCount");

        if (!jo.isNull("address")) {
            result.address = Address.FromJson(jo.getJSONObject("address"));
        }

        // Stays null when absent, so callers must check before unboxing; a value that is not
        // numeric makes getDouble throw JSONException out of this method.
        result.adoptionManner = jo.isNull("adoptionManner") ? null : Double.valueOf(jo.getDouble("adoptionManner"));

        return result;
    }
}
