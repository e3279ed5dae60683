/*
 * Extends ChapterDisplayResult with a count, reading the same id, section, title, grade, category
 * and topic keys as the parent's FromJson before adding "count".
 */
package com.fenvonia.api.api.model.v2.chapter;

import com.fenvonia.api.api.model.CubeEnums.FendevoCategory;
import com.fenvonia.api.api.model.CubeEnums.GradeFlag;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChapterCountResult extends ChapterDisplayResult implements Serializable {

    public static ChapterCountResult FromJson(JSONObject json) {
        ChapterCountResult section = new ChapterCountResult();
        section.id = json.optInt("id");
        section.sectionId = json.optInt("sectionId");
        try {
            section.title = json.isNull("title") ? "" : json.getString("title");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Grade and category stay as enum name strings. A null or absent key becomes None, and
            // the inherited getters also read unknown names as None.
            section.grade = json.isNull("grade") ? GradeFlag.None.name() : json.getString("grade");

        } catch (JSONException e) {
            section.grade = GradeFlag.None.name();
        }

        try {
            section.category = json.isNull("category") ? FendevoCategory.None.name() : json.getString("category");

        } catch (JSONException e) {
            section.category = FendevoCategory.None.name();
        }

        section.topicId = json.optInt("topicId");
        // optInt gives 0 when "count" is missing, so a zero count can also mean the key was
        // absent.
        section.count = json.optInt("count");
        return section;
    }

    private int count;

    public int getCount() {
        return count;
    }
}
