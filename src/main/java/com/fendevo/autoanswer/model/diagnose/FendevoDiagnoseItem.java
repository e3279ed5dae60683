/*
 * One chapter entry of a diagnosis result, with course identifiers. It has getters only, so its
 * fields are filled by Gson reflection; any field absent from the JSON stays null, or 0 for
 * chapterId.
 */
package com.fendevo.autoanswer.model.diagnose;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FendevoDiagnoseItem implements Serializable
{
    @SerializedName("ChapterTitle")
    private String chapterTitle;

    @SerializedName("ChapterId")
    private int chapterId;

    @SerializedName("LearningProgramId")
    private String learningProgramId;

    @SerializedName("LearningCourseId")
    private String learningCourseId;

    @SerializedName("LearningCourseIdRange")
    private ArrayList<String> learningCourseIdRange;

    public String getChapterTitle() {
        return chapterTitle;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getLearningProgramId() {
        return learningProgramId;
    }

    public String getLearningCourseId() {
        return learningCourseId;
    }

    /**
     * Returns the parsed list itself, or null when the key is missing.
     */
    public ArrayList<String> getLearningCourseIdRange() {
        return learningCourseIdRange;
    }
}
