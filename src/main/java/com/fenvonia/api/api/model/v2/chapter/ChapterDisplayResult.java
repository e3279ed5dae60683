/*
 * Adds grade, category and topic id to the inherited chapter fields. The deprecated FromJson fills
 * all of them from a JSONObject. Grade and category stay as raw enum name strings and are
 * converted only in getGrade and getCategory, each falling back to None.
 */
package com.fenvonia.api.api.model.v2.chapter;

import com.fenvonia.api.api.model.CubeEnums.FendevoCategory;
import com.fenvonia.api.api.model.CubeEnums.GradeFlag;

import java.io.Serializable;

import net.fendevo.library.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChapterDisplayResult extends ChapterAtomicResult implements Serializable {

    /**
     * json must be non-null. If getString throws, title keeps its prior value, while grade and
     * category fall back to None.
     */
    @Deprecated
    public static ChapterDisplayResult FromJson(JSONObject json) {
        ChapterDisplayResult section = new ChapterDisplayResult();
        section.id = json.optInt("id");
        section.sectionId = json.optInt("sectionId");
        try {
            section.title = json.isNull("title") ? "" : json.getString("title");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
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
        return section;
    }


    /**
     * Holds a GradeFlag name such as GradeFlag.None.name(); any text that is not a GradeFlag name
     * reads as None.
     */
    protected String grade;

    protected String category;

    protected int topicId;


    /**
     * A null or empty string skips valueOf. A name that is no GradeFlag constant makes valueOf
     * throw, and the empty catch keeps None.
     */
    public GradeFlag getGrade() {
        GradeFlag enumValue = GradeFlag.None;
        try {
            if (StringUtil.isNullorEmpty(this.grade) == false)
                enumValue = GradeFlag.valueOf(this.grade);

        } catch (Exception e) {

        }
        return enumValue;
    }

    /**
     * Same fallback as getGrade: anything unrecognised becomes FendevoCategory.None.
     */
    public FendevoCategory getCategory() {
        FendevoCategory enumValue = FendevoCategory.None;
        try {
            if (StringUtil.isNullorEmpty(this.category) == false)
                enumValue = FendevoCategory.valueOf(this.category);

        } catch (Exception e) {

        }
        return enumValue;
    }

    public int getTopicId() {
        return topicId;
    }
}
