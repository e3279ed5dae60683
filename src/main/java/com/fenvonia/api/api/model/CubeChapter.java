/*
 * Deprecated chapter model that holds category and grade as enums instead of strings, built either
 * from JSON or from a ChapterDisplayResult.
 */
package com.fenvonia.api.api.model;

import com.fenvonia.api.api.model.CubeEnums.FendevoCategory;
import com.fenvonia.api.api.model.CubeEnums.GradeFlag;
import com.fenvonia.api.api.model.v2.chapter.ChapterDisplayResult;
import com.fenvonia.api.api.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class CubeChapter extends CubeChapterResult {

    public FendevoCategory category;
    public GradeFlag grade;

    public static CubeChapter FromJson(JSONObject obj) throws JSONException {
        final CubeChapter ret = new CubeChapter();

        // Category and Grade are required here: a missing key makes getString throw JSONException
        // and an unknown name makes valueOf throw IllegalArgumentException, and both propagate out
        // of FromJson with no default.
        ret.category = FendevoCategory.valueOf(obj.getString("Category"));
        ret.grade = GradeFlag.valueOf(obj.getString("Grade"));
        ret.topicId = obj.optInt("TopicId");
        ret.title = JsonUtil.getString(obj, "Title");
        ret.id = obj.optInt("Id");
        ret.sectionId = obj.optInt("SectionId");

        return ret;
    }

    public static CubeChapter FromChapterDisplayResult(ChapterDisplayResult chapterDisplayResult) {
        CubeChapter chapter = new CubeChapter();
        // A null source gives a chapter with every field at its Java default: ids 0, and title,
        // grade and category null.
        if (chapterDisplayResult != null) {
            chapter.id = chapterDisplayResult.getId();
            chapter.sectionId = chapterDisplayResult.getSectionId();
            chapter.title = chapterDisplayResult.getTitle();
            chapter.grade = chapterDisplayResult.getGrade();
            chapter.category = chapterDisplayResult.getCategory();
            chapter.topicId = chapterDisplayResult.getTopicId();
        }
        return chapter;
    }
}
