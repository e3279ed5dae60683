/*
 * Chapter model that keeps grade and category as the server's strings and parses them into
 * GradeFlag and FendevoCategory on each getter call, so an unknown name from the server never
 * breaks parsing.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeEnums.FendevoCategory;
import com.fenvonia.api.api.model.CubeEnums.GradeFlag;
import com.fenvonia.api.api.util.JsonUtil;

import net.fendevo.library.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CubeChapterDisplayResult extends CubeChapterAtomicResult {

    @SerializedName("Grade")
    public String grade;

    @SerializedName("Category")
    public String category;

    @SerializedName("TopicId")
    public int topicId;

    public static CubeChapterDisplayResult FromJson(JSONObject obj) throws JSONException {
        final CubeChapterDisplayResult ret = new CubeChapterDisplayResult();
        // A missing or JSON null key stores the None name: no Category gives the string None,
        // which getCategory then maps back to FendevoCategory.None.
        ret.category = !obj.isNull("Category") ? obj.getString("Category") : FendevoCategory.None.name();
        ret.grade = !obj.isNull("Grade") ? obj.getString("Grade") : GradeFlag.None.name();
        ret.topicId = obj.optInt("TopicId");
        ret.title = JsonUtil.getString(obj, "Title");
        ret.id = obj.optInt("Id");
        ret.sectionId = obj.optInt("SectionId");

        return ret;
    }

    public GradeFlag getGrade() {
        try {
            // Null, empty and unknown names all fall back to None, and the string is parsed again
            // on every call rather than cached.
            return !StringUtil.isNullorEmpty(grade) ? GradeFlag.valueOf(grade) : GradeFlag.None;
        } catch (Exception e) {
            // invalid grade name
        }
        return GradeFlag.None;
    }

    public FendevoCategory getCategory() {
        try {
            return !StringUtil.isNullorEmpty(category) ? FendevoCategory.valueOf(category) : FendevoCategory.None;
        } catch (Exception e) {
            // invalid category name
        }
        return FendevoCategory.None;
    }

    public int getTopicId() {
        return topicId;
    }
}
