/*
 * Chapter display result with an added count, all read from one JSON object.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeEnums.FendevoCategory;
import com.fenvonia.api.api.model.CubeEnums.GradeFlag;
import com.fenvonia.api.api.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CubeChapterCountResult extends CubeChapterDisplayResult {

    @SerializedName("Count")
    public int count;

    public static CubeChapterCountResult FromJson(JSONObject obj) throws JSONException {
        final CubeChapterCountResult ret = new CubeChapterCountResult();
        ret.count = obj.optInt("Count");
        // Category and grade are stored as raw strings, with the None names when absent;
        // getCategory and getGrade in the parent turn bad names into None.
        ret.category = !obj.isNull("Category") ? obj.getString("Category") : FendevoCategory.None.name();
        ret.grade = !obj.isNull("Grade") ? obj.getString("Grade") : GradeFlag.None.name();
        ret.topicId = obj.optInt("TopicId");
        ret.title = JsonUtil.getString(obj, "Title");
        // Missing Id, SectionId, TopicId or Count all become 0 through optInt.
        ret.id = obj.optInt("Id");
        ret.sectionId = obj.optInt("SectionId");

        return ret;
    }

    public int getCount() {
        return count;
    }

}
