/*
 * Holds a user's question statistics: a total, counts by answer kind, counts of distinct
 * categories and topics, and three optional top lists of category, topic and chapter counts.
 * FromJson creates each list only when its key is present and not JSON null, so the getters can
 * return null, and the hasTop methods treat null and empty the same way.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain data holder; the public fields and the getters expose the same values.
 */
public class BapullerQuestionResult implements ProfileInfoData, Serializable {

    /** 유저 아이디 */
    @SerializedName("UserId")
    public int userId;

    /** 총 개수 */
    @SerializedName("Total")
    public int total;

    /** 개념설명 답변수 */
    @SerializedName("ConceptCount")
    public int conceptCount;
    /** 해설 답변수 */
    @SerializedName("SolutionCount")
    public int solutionCount;
    /** 이해력 답변수 */
    @SerializedName("UnderstandingCount")
    public int understandingCount;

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
     * Counts use optInt, so a missing or unparsable key gives 0; the three lists are read
     * independently, each with the same allocate-then-append loop.
     */
    public static BapullerQuestionResult FromJson(final JSONObject json) throws JSONException {
        final BapullerQuestionResult result = new BapullerQuestionResult();
        result.userId = json.optInt("UserId");
        result.total = json.optInt("Total");
        result.conceptCount = json.optInt("ConceptCount");
        result.solutionCount = json.optInt("SolutionCount");
        result.understandingCount = json.optInt("UnderstandingCount");
        result.categoryCount = json.optInt("CategoryCount");
        result.topicCount = json.optInt("TopicCount");

        // The list is allocated only inside this branch: {"TopCategories": []} gives an empty
        // list, a missing key leaves null, and hasTopCategories returns false for both.
        if (!json.isNull("TopCategories")) {
            JSONArray array = json.optJSONArray("TopCategories");
            result.topCategories = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws JSONException for a non-object element; the exception
                // escapes FromJson, so no partial result is returned.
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

    public int getConceptCount() {
        return conceptCount;
    }

    public int getSolutionCount() {
        return solutionCount;
    }

    public int getUnderstandingCount() {
        return understandingCount;
    }

    public int getCategoryCount() {
        return categoryCount;
    }

    public int getTopicCount() {
        return topicCount;
    }

    /**
     * Returns the field itself, so a caller's changes affect this object; check hasTopCategories
     * first, since the list may be null.
     */
    public ArrayList<CubeCategoryCountResult> getTopCategories() {
        return topCategories;
    }

    public ArrayList<CubeTopicCountResult> getTopTopics() {
        return topTopics;
    }

    public ArrayList<CubeChapterCountResult> getTopChapters() {
        return topChapters;
    }

    /**
     * True only when the list exists and holds at least one entry; this guards both the null case
     * and the empty case.
     */
    public boolean hasTopCategories() {
        return topCategories != null && !topCategories.isEmpty();
    }

    /**
     * Same null-and-empty check for chapters.
     */
    public boolean hasTopChapters() {
        return topChapters != null && !topChapters.isEmpty();
    }

    /**
     * Same check for topics; call it before iterating getTopTopics to avoid a null dereference.
     */
    public boolean hasTopTopics() {
        return topTopics != null && !topTopics.isEmpty();
    }
}
