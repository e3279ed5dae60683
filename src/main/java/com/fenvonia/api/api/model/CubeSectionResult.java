/*
 * Describes a section: its category, grade, locale, title, sequencing flag and chapters. It can be
 * filled by Gson through the SerializedName keys, or by FromJson, which reads the same keys by
 * hand. FromJson applies defaults for locale and category and parses each chapter with
 * CubeChapterResult.FromJson. Values filled by Gson get none of those defaults.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CubeSectionResult implements Serializable {

    @SerializedName("Category")
    public CubeEnums.FendevoCategory category;

    @SerializedName("Id")
    public int id;

    @SerializedName("Grade")
    public CubeEnums.GradeFlag grade;

    @SerializedName("Locale")
    public CubeEnums.FendevoLocale locale;

    @SerializedName("Title")
    public String title;

    @SerializedName("IsSequential")
    public boolean isSequential;

    @SerializedName("Chapters")
    public ArrayList<CubeChapterResult> chapterResults = new ArrayList<>();

    public static CubeSectionResult FromJson(JSONObject obj) throws JSONException {
        CubeSectionResult result = new CubeSectionResult();

        result.id = obj.optInt("Id");

        try {
            // Locale defaults to enUS when absent or unknown; category, below, defaults to None.
            result.locale = !obj.isNull("Locale") ? CubeEnums.FendevoLocale.valueOf(obj.getString("Locale")) : CubeEnums.FendevoLocale.enUS;
        } catch (IllegalArgumentException e) {
            result.locale = CubeEnums.FendevoLocale.enUS;
        }

        try {
            result.category = !obj.isNull("Category") ? CubeEnums.FendevoCategory.valueOf(obj.getString("Category")) : CubeEnums.FendevoCategory.None;
        } catch (IllegalArgumentException e) {
            result.category = CubeEnums.FendevoCategory.None;
        }

        result.title = JsonUtil.getString(obj, "Title");
        // Grade has no fallback, unlike locale and category: an unrecognised name makes valueOf
        // throw IllegalArgumentException out of FromJson.
        result.grade = CubeEnums.GradeFlag.valueOf(JsonUtil.getString(obj, "Grade"));
        result.isSequential = obj.optBoolean("IsSequential");

        // Chapters are parsed in order. An entry that is not an object makes getJSONObject throw
        // JSONException out of FromJson.
        if (!obj.isNull("Chapters")) {
            final JSONArray resultsArr = obj.optJSONArray("Chapters");
            int length = resultsArr.length();

            for (int i = 0; i < length; i++) {
                result.chapterResults.add(CubeChapterResult.FromJson(resultsArr.getJSONObject(i)));
            }
        }

        return result;
    }
}
