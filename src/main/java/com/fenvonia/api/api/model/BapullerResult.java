/*
 * Builds a user summary from a server JSON object, filling profile fields inherited from
 * BapullerBaseResult plus a category count and three lists of top categories, topics and chapters.
 * FromJson is the only entry point. It reads each key on its own and falls back to a default name
 * or enum constant when an optional key is missing or cannot be parsed. Malformed list entries are
 * not tolerated: a JSONException from the array or element reads propagates out of FromJson.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums.FendevoLocale;
import com.fenvonia.api.api.model.CubeEnums.Gender;
import com.fenvonia.api.api.model.CubeEnums.GradeFlag;
import com.fenvonia.api.api.model.CubeEnums.RelationType;
import com.fenvonia.api.api.model.CubeEnums.UserState;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BapullerResult extends BapullerBaseResult implements Serializable {
    @SerializedName("CategoryCount") public int categoryCount;
    /**
     * The lists start empty so FromJson can append to them directly, and they stay empty when the
     * matching key is absent.
     */
    @SerializedName("TopCategories") public ArrayList<TopCategory> topCategories = new ArrayList<>();
    @SerializedName("TopTopics") public ArrayList<TopTopic> topTopics = new ArrayList<>();
    @SerializedName("TopChapters") public ArrayList<CubeChapterDisplayResult> topChapters = new ArrayList<>();

    public static BapullerResult FromJson(JSONObject obj) throws JSONException {
        BapullerResult ret = new BapullerResult();

        ret.displayName = JsonUtil.getString(obj, "DisplayName");
        ret.faceImage = JsonUtil.getString(obj, "FaceImage", "");
        ret.faceImageSmall = JsonUtil.getString(obj, "FaceImageSmall", "");
        // optInt yields 0 for a missing or non-numeric key, as do the other optInt reads below.
        ret.id = obj.optInt("Id");
        try {
            // Locale is kept as the raw string and is not checked against FendevoLocale, so an
            // unknown code passes through; only a null or missing key becomes enUS.
            ret.locale = !obj.isNull("Locale") ? obj.getString("Locale") : FendevoLocale.enUS.name();
        } catch (Exception e) {
            ret.locale = FendevoLocale.enUS.name();
        }
        ret.nickname = JsonUtil.getString(obj, "Nickname", "");
        ret.username = JsonUtil.getString(obj, "Username", "");
        try {
            // State is stored as a raw string, like locale, and a null or missing key becomes the
            // Normal name.
            ret.userState = !obj.isNull("State") ? obj.getString("State") : UserState.Normal.name();
        } catch (Exception e) {
            ret.userState = UserState.Normal.name();
        }
        try {
            // Only an unknown name is caught here: "Gender": "X" with no such constant gives
            // Unspecified, while a JSONException from getString propagates out of the method.
            ret.gender = !obj.isNull("Gender") ? Gender.valueOf(obj.getString("Gender")) : Gender.Unspecified;
        } catch (IllegalArgumentException e) {
            ret.gender = Gender.Unspecified;
        }
        // When Grade is missing or JSON null, grade is not assigned at all and keeps whatever
        // value the object already had; an empty string, or a name that is not a GradeFlag
        // constant, becomes None.
        if (!obj.isNull("Grade")) {
            String gradeStr = obj.optString("Grade");
            if (Text.isNotEmpty(gradeStr)) {
                try {
                    ret.grade = GradeFlag.valueOf(gradeStr);
                } catch (Exception e) {
                    ret.grade = GradeFlag.None;
                }
            } else {
                ret.grade = GradeFlag.None;
            }
        }
        // optDouble yields NaN, not 0, when MatchingRate is missing.
        ret.matchingRate = obj.optDouble("MatchingRate");
        ret.regionLevel1 = JsonUtil.getString(obj, "RegionLevel1", "");
        ret.questionCount = obj.optInt("QuestionCount");
        ret.replyCount = obj.optInt("ReplyCount");
        ret.topicCount = obj.optInt("TopicCount");
        try {
            ret.relation = !obj.isNull("Relation") ? RelationType.valueOf(obj.getString("Relation")) : RelationType.None;
        } catch (IllegalArgumentException e) {
            ret.relation = RelationType.None;
        }
        ret.categoryCount= obj.optInt("CategoryCount");
        // isNull is true for both an absent key and an explicit null, so both skip the loop; a
        // value that is present but is not an array makes getJSONArray throw.
        if (!obj.isNull("TopCategories")) {
            final JSONArray jsonArray = obj.getJSONArray("TopCategories");
            final int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                final JSONObject o = jsonArray.getJSONObject(i);
                ret.topCategories.add(TopCategory.FromJson(o));
            }
        }
        ret.topicCount= obj.optInt("TopicCount");
        if (!obj.isNull("TopTopics")) {
            final JSONArray jsonArray = obj.getJSONArray("TopTopics");
            final int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                final JSONObject o = jsonArray.getJSONObject(i);
                ret.topTopics.add(TopTopic.FromJson(o));
            }
        }
        if (!obj.isNull("TopChapters")) {
            final JSONArray jsonArray = obj.getJSONArray("TopChapters");
            final int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                final JSONObject chapterObject = jsonArray.getJSONObject(i);
                ret.topChapters.add(CubeChapterDisplayResult.FromJson(chapterObject));
            }
        }
        return ret;
    }
}
