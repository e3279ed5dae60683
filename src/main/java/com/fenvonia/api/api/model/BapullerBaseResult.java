/*
 * Maps a JSON user summary into the base bapuller result, filling fields inherited from
 * UserAtomicResult plus gender, grade, matching rate, region, topic count and relation. FromJson
 * reads each key with a fallback, so missing keys and unrecognised enum names give defaults rather
 * than exceptions.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BapullerBaseResult extends UserAtomicResult implements Serializable {

    /** 성별 */
    @SerializedName("Gender")
    public CubeEnums.Gender gender = CubeEnums.Gender.Unspecified;

    /** 학년 구분 */
    @SerializedName("Grade")
    public CubeEnums.GradeFlag grade = CubeEnums.GradeFlag.None;

    /** 최고 유사도 매칭율 */
    @SerializedName("MatchingRate")
    public double matchingRate;
    /** 지역 */
    @SerializedName("RegionLevel1")
    public String regionLevel1;
    /** 주제 수 */
    @SerializedName("TopicCount")
    public int topicCount;

    /** 관계 */
    @SerializedName("Relation")
    public CubeEnums.RelationType relation = CubeEnums.RelationType.None;

    /**
     * Builds a new instance key by key. String enum-like keys fall back to a default name, enum
     * keys fall back to a default constant, and optInt gives 0 for a missing number.
     */
    @Deprecated
    public static BapullerBaseResult FromJson(final JSONObject json) throws JSONException {
        final BapullerBaseResult result = new BapullerBaseResult();
        result.displayName = JsonUtil.getString(json, "DisplayName");
        result.faceImage = JsonUtil.getString(json, "FaceImage", "");
        result.faceImageSmall = JsonUtil.getString(json, "FaceImageSmall", "");
        result.id = json.optInt("Id");
        try {
            // Locale is stored as a name string, not an enum, so any non-null string is kept as
            // is; null or a read failure gives the enUS name.
            result.locale = !json.isNull("Locale")
                    ? json.getString("Locale")
                    : CubeEnums.FendevoLocale.enUS.name();
        } catch (final Exception e) {
            result.locale = CubeEnums.FendevoLocale.enUS.name();
        }
        result.nickname = JsonUtil.getString(json, "Nickname", "");
        result.username = JsonUtil.getString(json, "Username", "");
        try {
            result.userState = !json.isNull("State")
                    ? json.getString("State")
                    : CubeEnums.UserState.Normal.name();
        } catch (final Exception e) {
            result.userState = CubeEnums.UserState.Normal.name();
        }
        try {
            // valueOf needs an exact constant name; any other string throws
            // IllegalArgumentException and ends as Unspecified.
            result.gender = !json.isNull("Gender")
                    ? CubeEnums.Gender.valueOf(json.getString("Gender"))
                    : CubeEnums.Gender.Unspecified;
        } catch (IllegalArgumentException ex) {
            result.gender = CubeEnums.Gender.Unspecified;
        }
        // If Grade is absent or JSON null, this block is skipped and grade keeps its initializer
        // None; an empty or unknown string also ends as None.
        if (!json.isNull("Grade")) {
            String grade = json.optString("Grade");
            if (Text.isNotEmpty(grade)) {
                try {
                    result.grade = CubeEnums.GradeFlag.valueOf(grade);
                } catch (Exception e) {
                    result.grade = CubeEnums.GradeFlag.None;
                }
            } else {
                result.grade = CubeEnums.GradeFlag.None;
            }
        }
        // optDouble yields NaN, not 0, when MatchingRate is missing, so any comparison with it is
        // false.
        result.matchingRate = json.optDouble("MatchingRate");
        result.regionLevel1 = JsonUtil.getString(json, "RegionLevel1", "");
        result.questionCount = json.optInt("QuestionCount");
        result.replyCount = json.optInt("ReplyCount");
        result.topicCount = json.optInt("TopicCount");
        try {
            result.relation = !json.isNull("Relation")
                    ? CubeEnums.RelationType.valueOf(json.getString("Relation"))
                    : CubeEnums.RelationType.None;
        } catch (IllegalArgumentException ex) {
            result.relation = CubeEnums.RelationType.None;
        }
        return result;
    }
}
