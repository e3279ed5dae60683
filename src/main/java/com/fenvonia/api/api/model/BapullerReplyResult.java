/*
 * Holds a user's reply statistics: a total, four reaction counts, distinct category and topic
 * counts, and optional top lists of category, topic and chapter counts. Its parsing mirrors
 * BapullerQuestionResult: each list exists only when its key is present and not JSON null, so
 * getters may return null and the hasTop methods check both null and empty.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Public fields and getters carry the same values; nothing is computed.
 */
public class BapullerReplyResult implements ProfileInfoData, Serializable {

    /** 유저 아이디 */
    @SerializedName("UserId")
    public int userId;

    /** 총 개수 */
    @SerializedName("Total")
    public int total;

    /** 감사합니다. 답변수 */
    @SerializedName("ThankfulCount")
    public int thankfulCount;
    /** 친절해요. 답변수 */
    @SerializedName("KindCount")
    public int kindCount;
    /** 참신해요. 답변수 */
    @SerializedName("BrilliantCount")
    public int brilliantCount;
    /** 정확해요. 답변수 */
    @SerializedName("PreciseCount")
    public int preciseCount;

    /** 주제유형 종류 수 */
    @SerializedName("CategoryCount")
    public int categoryCount;

    /** 주제 종류 수 */
    @SerializedName("TopicCount")
    public int topicCount;

    /** 주요 주제유형 */
    @SerializedName("TopCategories")
    public ArrayList<CubeCategoryCountResult> topCategories;

    /** 주요 주제 */
    @SerializedName("TopTopics")
    public ArrayList<CubeTopicCountResult> topTopics;

    /** 주요 단원 */
    @SerializedName("TopChapters")
    public ArrayList<CubeChapterCountResult> topChapters;

    /**
     * Reads the eight counts with optInt, so missing keys become 0, then reads each list with an
     * allocate-then-append loop. A JSON exception from any element leaves the method with no
     * result.
     */
    public static BapullerReplyResult FromJson(final JSONObject json) throws JSONException {
        final BapullerReplyResult result = new BapullerReplyResult();
        result.userId = json.optInt("UserId");
        result.total = json.optInt("Total");
        result.thankfulCount = json.optInt("ThankfulCount");
        result.kindCount = json.optInt("KindCount");
        result.brilliantCount = json.optInt("BrilliantCount");
        result.preciseCount = json.optInt("PreciseCount");
        result.categoryCount = json.optInt("CategoryCount");
        result.topicCount = json.optInt("TopicCount");

        // With "TopCategories": [] the list is empty; with the key missing it stays null.
        // hasTopCategories is false either way.
        if (!json.isNull("TopCategories")) {
            JSONArray array = json.optJSONArray("TopCategories");
            result.topCategories = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Each element must be a JSON object; the array's order is kept in the list.
                final JSONObject itemJson = array.getJSONObject(i);
                final CubeCategoryCountResult dto = CubeCategoryCountResult.FromJson(itemJson);
                result.topCategories.add(dto);
            }
        }

        if (!json.isNull("TopTopics")) {
            JSONArray array = json.optJSONArray("TopTopics");
            result.topTopics = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                final JSONObject itemJson = array.getJSONObject(i);
                final CubeTopicCountResult dto = CubeTopicCountResult.FromJson(itemJson);
                result.topTopics.add(dto);
            }
        }

        // Chapters follow the same rule and are built through CubeChapterCountResult.FromJson.
        if (!json.isNull("TopChapters")) {
            JSONArray array = json.optJSONArray("TopChapters");
            result.topChapters = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                final JSONObject itemJson = array.getJSONObject(i);
                final CubeChapterCountResult dto = CubeChapterCountResult.FromJson(itemJson);
                result.topChapters.add(dto);
            }
        }

        return result;
    }

    public int getUserId() {
        return userId;
    }

    public int getTotal() {
        return total;
    }

    public int getThankfulCount() {
        return thankfulCount;
    }

    public int getKindCount() {
        return kindCount;
    }

    public int getBrilliantCount() {
        return brilliantCount;
    }

    public int getPreciseCount() {
        return preciseCount;
    }

    public int getCategoryCount() {
        return categoryCount;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public ArrayList<CubeCategoryCountResult> getTopCategories() {
        return topCategories;
    }

    /**
     * Returns the live list, or null when TopTopics was absent.
     */
    public ArrayList<CubeTopicCountResult> getTopTopics() {
        return topTopics;
    }

    /**
     * Returns the field, not a copy, and may be null; test hasTopChapters before iterating.
     */
    public ArrayList<CubeChapterCountResult> getTopChapters() {
        return topChapters;
    }

    /**
     * True only when the list exists and has at least one entry.
     */
    public boolean hasTopCategories() {
        return topCategories != null && !topCategories.isEmpty();
    }

    /**
     * Same null-and-empty test, applied to chapters.
     */
    public boolean hasTopChapters() {
        return topChapters != null && !topChapters.isEmpty();
    }

    /**
     * Same test for topics; use it before iterating getTopTopics.
     */
    public boolean hasTopTopics() {
        return topTopics != null && !topTopics.isEmpty();
    }
}
