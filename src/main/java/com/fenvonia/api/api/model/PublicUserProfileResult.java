/*
 * Extends the simple public user with profile extras: banner image, description, favorite grades
 * kept as one comma-separated string, total points, an optional peer record, tutor flag, full name
 * and slogan. Gson fills the fields through the annotations, while FromJson reads them by hand
 * from an org.json object and throws JSONException when a required read fails. getFavoriteGrades
 * turns the stored string into GradeFlag values, and hasBannerImage reports a banner only for
 * users in the Normal state.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.util.JsonUtil;

import java.util.ArrayList;

import net.fendevo.library.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicUserProfileResult extends PublicUserSimpleResult {
    @SerializedName("BannerImage")
    protected String bannerImage;
    @SerializedName("Description")
    protected String description;
    /**
     * Comma-separated GradeFlag names; FromJson stores None here when the JSON value is empty.
     */
    @SerializedName("FavoriteGrades")
    protected String favoriteGrades;
    @SerializedName("TotalPoint")
    protected int totalPoint;
    @SerializedName("Peer")
    protected PeerAtomicResult peer;
    @SerializedName("IsTutor")
    protected boolean isTutor;
    @SerializedName("Fullname")
    protected String fullname;
    @SerializedName("Slogan")
    protected String slogan;

    /**
     * Splits on commas, skips None and empty parts, and converts the rest with valueOf, which
     * needs exact names. For stored text 'X,,None' with X a valid constant, the list is [X]. If
     * any part is not a constant name, for example ' X' with a leading space, the whole list is
     * replaced by a single None. Null or empty text gives an empty list.
     */
    public ArrayList<CubeEnums.GradeFlag> getFavoriteGrades() {
        ArrayList<CubeEnums.GradeFlag> grades = new ArrayList<>();
        try {
            if (!StringUtil.isNullorEmpty(favoriteGrades)) {
                String[] favorites = favoriteGrades.split(",");
                for (String fav : favorites) {
                    if (CubeEnums.GradeFlag.None.name().equals(fav)) {
                        continue;
                    }
                    if (!StringUtil.isNullorEmpty(fav)) {
                        grades.add(CubeEnums.GradeFlag.valueOf(fav));
                    }
                }
            }
        } catch (Exception ex) {
            grades.clear();
            grades.add(CubeEnums.GradeFlag.None);
        }
        return grades;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public String getDescription() {
        return description;
    }

    public PeerAtomicResult getPeer() {
        return peer;
    }

    public boolean isTutor() {
        return isTutor;
    }

    public String getFullname() {
        return fullname;
    }

    /**
     * Unlike the private variant, this throws JSONException instead of returning an empty result,
     * for example when Peer or UserStat is present but not a JSON object.
     */
    @Deprecated
    public static PublicUserProfileResult FromJson(JSONObject obj) throws JSONException {
        PublicUserProfileResult result = new PublicUserProfileResult();

        result.id = obj.optInt("Id");
        result.regionId = obj.optInt("RegionId");

        result.isGradeReliable = obj.optBoolean("IsGradeReliable");
        result.username = JsonUtil.getString(obj, "UserName", "");
        // A missing or null Nickname falls back to the user name, cut at the first '@' when it has
        // one: 'abc@xyz' gives 'abc'.
        result.nickname = !obj.isNull("Nickname") ?
                obj.getString("Nickname").trim() :
                (result.username.contains("@") ? result.username.split("@")[0] :
                        result.username);

        result.displayName = JsonUtil.getString(obj, "DisplayName");
        result.faceImage = JsonUtil.getString(obj, "FaceImage", "");
        result.faceImageSmall = JsonUtil.getString(obj, "FaceImageSmall", "");
        result.bannerImage = JsonUtil.getString(obj, "BannerImage", "");


        result.totalPoint = obj.optInt("TotalPoint");

        // GradeEnum is checked with valueOf, and any unknown or empty value becomes None, while
        // Grade is stored as given. With neither key, gradeFlag stays null and getGradeFlag later
        // reports None.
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
                    result.gradeFlag = grade;
                } catch (Exception e) {
                    result.gradeFlag = CubeEnums.GradeFlag.None.name();
                }
            } else {
                result.gradeFlag = CubeEnums.GradeFlag.None.name();
            }
        }

        // An empty FavoriteGrades is stored as None, which getFavoriteGrades skips, giving an
        // empty list; an absent key leaves the field null.
        if (!obj.isNull("FavoriteGrades")) {
            String grade = obj.optString("FavoriteGrades");
            if (Text.isNotEmpty(grade)) {
                try {
                    result.favoriteGrades = grade;

                } catch (Exception e) {
                    result.favoriteGrades = CubeEnums.GradeFlag.None.name();
                }
            } else {
                result.favoriteGrades = CubeEnums.GradeFlag.None.name();
            }
        }

        try {
            result.gender = !obj.isNull("Gender") ? obj.getString("Gender") : CubeEnums.Gender.Unspecified.name();
        } catch (IllegalArgumentException e) {
            result.gender = CubeEnums.Gender.Unspecified.name();
        }

        // Unlike the private variant, the locale fallback here is FendevoLocale None rather than a
        // default locale.
        try {
            result.locale = !obj.isNull("Locale") ? obj.getString("Locale") : CubeEnums.FendevoLocale.None.name();
        } catch (IllegalArgumentException e) {
            result.locale = CubeEnums.FendevoLocale.None.name();
        }

        // Peer and UserStat are parsed only when present and not null; otherwise they stay null.
        if (!obj.isNull("Peer")) {
            result.peer = PeerAtomicResult.FromJson(obj.getJSONObject("Peer"));
        }

        result.slogan = !obj.isNull("Slogan") ? obj.optString("Slogan", "") : "";

        try {
            result.userState = !obj.isNull("State") ? obj.getString("State") : CubeEnums.UserState.Normal.name();
        } catch (Exception e) {
            result.userState = CubeEnums.UserState.Normal.name();
        }


        if (!obj.isNull("UserStat")) {
            result.userStat = UserStat.FromJson(obj.getJSONObject("UserStat"));
        }

        // Relative image paths get the same storage base URL prefix as in the private variant; the
        // banner image is not prefixed.
        if (Text.isNotEmpty(result.faceImage) && !result.faceImage.startsWith("http:") && !result.faceImage.startsWith("https:")) {
            result.faceImage = "https://storage.example/images/" + result.faceImage;
        }
        if (Text.isNotEmpty(result.faceImageSmall) && !result.faceImageSmall.startsWith("http:") && !result.faceImageSmall.startsWith("https:")) {
            result.faceImageSmall = "https://storage.example/images/" + result.faceImageSmall;
        }
        result.questionCount = obj.optInt("QuestionCount");
        result.replyCount = obj.optInt("ReplyCount");
        return result;
    }

    /**
     * True only when the state is Normal and a banner is set. userState must be non-null, which
     * FromJson guarantees by defaulting to Normal.
     */
    public boolean hasBannerImage() {
        return userState.equals(CubeEnums.UserState.Normal.name()) && Text.isNotEmpty(bannerImage);
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setFavoriteGrades(String favoriteGrades) {
        this.favoriteGrades = favoriteGrades;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPeer(PeerAtomicResult peer) {
        this.peer = peer;
    }

    public void setTutor(boolean tutor) {
        isTutor = tutor;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }
}
