/*
 * Maps one public tutee profile from an org.json object onto this class and the user fields it
 * inherits from PublicUserSimpleResult2. FromJson gives most missing values a default, but it
 * parses lesson categories strictly. The tuteeLike flag is never read from JSON; callers set it
 * afterwards through setTuteeLike.
 */
package com.fenvonia.api.api.model.v2.tutee;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.PublicUserSimpleResult2;
import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.api.api.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicTuteeProfileResult extends PublicUserSimpleResult2 {
    public static PublicTuteeProfileResult FromJson(JSONObject jsonObject) throws JSONException {
        PublicTuteeProfileResult result = new PublicTuteeProfileResult();
        // optString gives an empty string when tuteeId is absent.
        result.tuteeId = jsonObject.optString("tuteeId");

        // When the key is absent or null, wantedCategories stays null rather than becoming an
        // empty list. An element that is not an exact FendevoCategory name makes valueOf throw
        // IllegalArgumentException out of this method.
        if (!jsonObject.isNull("lessonCategories")) {
            JSONArray jsonArray = jsonObject.getJSONArray("lessonCategories");
            ArrayList<CubeEnums.FendevoCategory> categories = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                categories.add(CubeEnums.FendevoCategory.valueOf(jsonArray.getString(i)));
            }
            result.wantedCategories = categories;
        }

        // A missing address becomes an empty Address, so getAddress does not return null for a
        // parsed profile.
        result.address = !jsonObject.isNull("address") ? Address.FromJson(jsonObject.getJSONObject("address")) : new Address();
        result.displayName = JsonUtil.getString(jsonObject, "displayName");
        result.faceImage = JsonUtil.getString(jsonObject, "faceImage", "");
        result.faceImageSmall = JsonUtil.getString(jsonObject, "faceImageSmall", "");
        result.id = jsonObject.optInt("id");
        try {
            // A missing locale falls back to the name of the enUS constant, stored as a string.
            result.locale = !jsonObject.isNull("locale") ? jsonObject.getString("locale") : CubeEnums.FendevoLocale.enUS.name();
        }
        catch (Exception e) {
            result.locale = CubeEnums.FendevoLocale.enUS.name();
        }
        result.nickname = JsonUtil.getString(jsonObject, "nickname", "");
        result.username = JsonUtil.getString(jsonObject, "username", "");
        try {
            // state likewise defaults to the name of UserState.Normal.
            result.state = !jsonObject.isNull("state") ? jsonObject.getString("state") : CubeEnums.UserState.Normal.name();
        }
        catch (Exception e) {
            result.state = CubeEnums.UserState.Normal.name();
        }

        // gradeEnum takes precedence: when it is present, grade is not read. An empty string under
        // the chosen key becomes the None name. When both keys are absent or null, the grade field
        // is left as it was.
        if (!jsonObject.isNull("gradeEnum")) {
            String grade = jsonObject.optString("gradeEnum");
            if (Text.isNotEmpty(grade)) {
                try {
                    result.grade = grade;
                }
                catch (Exception e) {
                    result.grade = CubeEnums.GradeFlag.None.name();
                }
            }
            else {
                result.grade = CubeEnums.GradeFlag.None.name();
            }
        }
        else if (!jsonObject.isNull("grade")) {
            String grade = jsonObject.optString("grade");
            if (Text.isNotEmpty(grade)) {
                try {
                    result.grade = grade;
                }
                catch (Exception e) {
                    result.grade = CubeEnums.GradeFlag.None.name();
                }
            }
            else {
                result.grade = CubeEnums.GradeFlag.None.name();
            }
        }

        // Both counts default to 0 when absent.
        result.questionCount = jsonObject.optInt("questionCount");
        result.replyCount = jsonObject.optInt("replyCount");

        return result;
    }

    public String getTuteeId() {
        return tuteeId;
    }

    public Address getAddress() {
        return address;
    }

    public ArrayList<CubeEnums.FendevoCategory> getWantedCategories() {
        return wantedCategories;
    }

    public boolean isTuteeLike() {
        return tuteeLike;
    }

    public void setTuteeLike(boolean tuteeLike) {
        this.tuteeLike = tuteeLike;
    }

    @SerializedName("tuteeId")
    private String tuteeId;
    @SerializedName("address")
    private Address address;
    @SerializedName("lessonCategories")
    private ArrayList<CubeEnums.FendevoCategory> wantedCategories;
    /**
     * The field has no SerializedName, so Gson maps it by its own field name.
     */
    private boolean tuteeLike;
}
