/*
 * Parses a full bapuller profile: the same shared user fields as BapullerBaseResult, then top
 * categories and topics, then profile extras such as friend, scrap and talk counts with their
 * has-new flags. FromJson repeats the shared mapping instead of calling another parser, so the two
 * must be kept in step by hand. Enum and locale fields fall back to defaults, but a TopCategories
 * or TopTopics value that is present yet not an array throws JSONException to the caller.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds counts, a slogan and has-new flags to the fields inherited from BapullerResult.
 */
public class BapullerProfileResult extends BapullerResult implements ProfileInfoData, Serializable {

    /** 친구 수 */
    @SerializedName("FriendCount")
    public int friendCount;

    /** 슬로건 */
    @SerializedName("Slogan")
    public String slogan;

    /** 학년 정보 신뢰 여부 */
    @SerializedName("IsGradeReliable")
    public boolean isGradeReliable;

    /** 새로운 질문 여부 */
    @SerializedName("HasNewQuestion")
    public boolean hasNewQuestion;

    /** 새로운 답변 여부 */
    @SerializedName("HasNewReply")
    public boolean hasNewReply;

    /** 스크랩 수 */
    @SerializedName("ScrapCount")
    public int scrapCount;

    /** 새로운 스크랩 여부 */
    @SerializedName("HasNewScrap")
    public boolean hasNewScrap;

    /** 징검다리 수 */
    @SerializedName("TalkCount")
    public int talkCount;

    /** 새로운 징검다리 여부 */
    @SerializedName("HasNewTalk")
    public boolean hasNewTalk;

    /**
     * Builds a new instance. Number keys read with optInt give 0 when missing, optBoolean gives
     * false, and optDouble gives NaN for MatchingRate.
     */
    public static BapullerProfileResult FromJson(final JSONObject json) throws JSONException {
        final BapullerProfileResult result = new BapullerProfileResult();
        result.displayName = JsonUtil.getString(json, "DisplayName");
        result.faceImage = JsonUtil.getString(json, "FaceImage", "");
        result.faceImageSmall = JsonUtil.getString(json, "FaceImageSmall", "");
        result.id = json.optInt("Id");
        try {
            // Any non-null Locale string is kept unchecked; null or a read failure gives the enUS
            // name.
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
            // An unknown Gender name throws IllegalArgumentException inside valueOf, which is
            // caught and gives Unspecified.
            result.gender = !json.isNull("Gender")
                    ? CubeEnums.Gender.valueOf(json.getString("Gender"))
                    : CubeEnums.Gender.Unspecified;
        } catch (IllegalArgumentException ex) {
            result.gender = CubeEnums.Gender.Unspecified;
        }
        // A missing or JSON-null Grade skips this block and leaves grade at its field default;
        // empty or unknown strings set None.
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

        result.categoryCount = json.optInt("CategoryCount");
        if (!json.isNull("TopCategories")) {
            // getJSONArray throws JSONException when the value is present but not an array, unlike
            // the optional reads above, and that exception leaves the method.
            JSONArray array = json.getJSONArray("TopCategories");
            final int length = array.length();
            for (int i = 0; i < length; i++) {
                // Each element must be a JSON object; entries are appended to the inherited list
                // in array order.
                final TopCategory category = TopCategory.FromJson(array.getJSONObject(i));
                result.topCategories.add(category);
            }
        }
        result.topicCount = json.optInt("TopicCount");
        if (!json.isNull("TopTopics")) {
            JSONArray array = json.getJSONArray("TopTopics");
            final int length = array.length();
            for (int i = 0; i < length; i++) {
                // Same pattern as TopCategories, using TopTopic.FromJson for each object.
                final TopTopic topic = TopTopic.FromJson(array.getJSONObject(i));
                result.topTopics.add(topic);
            }
        }
        // optBoolean gives false for a missing value, so absent flags read as not reliable and as
        // no new items.
        result.isGradeReliable = json.optBoolean("IsGradeReliable");
        result.friendCount = json.optInt("FriendCount");
        result.slogan = JsonUtil.getString(json, "Slogan", "");
        result.hasNewQuestion = json.optBoolean("HasNewQuestion");
        result.hasNewReply = json.optBoolean("HasNewReply");
        result.scrapCount = json.optInt("ScrapCount");
        result.hasNewScrap = json.optBoolean("HasNewScrap");
        result.talkCount = json.optInt("TalkCount");
        result.hasNewTalk = json.optBoolean("HasNewTalk");

        return result;
    }
}
