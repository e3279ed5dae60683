/*
 * Mutable holder for a reply's question id, text, referenced question id, grade flag and image
 * ids. Gson names are declared on every field except gradeFlag.
 */
package com.fenvonia.api.api.model.v2.reply;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeEnums.GradeFlag;

import java.io.Serializable;
import java.util.ArrayList;

public class ReplyModel implements Serializable {

    /**
     * Integer rather than int, so an unset id stays null; Gson by default leaves null fields out
     * of its output.
     */
    @SerializedName(value = "questionId")
    private Integer questionId;

    @SerializedName(value = "text")
    private String text;

    @SerializedName(value = "refQuestionId")
    private Integer refQuestionId;

    private GradeFlag gradeFlag;

    /**
     * Final and created once, so it is never null; ids are added through getImageIds because there
     * is no setter, and hasImageIds needs no null check.
     */
    @SerializedName(value = "imageIds")
    private final ArrayList<Integer> imageIds = new ArrayList<>();

    public boolean hasImageIds() {
        return imageIds.isEmpty() == false;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ArrayList<Integer> getImageIds() {
        return this.imageIds;
    }

    public GradeFlag getGradeFlag() {
        return this.gradeFlag;
    }

    public void setGradeFlag(GradeFlag flag) {
        this.gradeFlag = flag;
    }

    public Integer getQuestionId() {
        return this.questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public Integer getRefQuestionId() {
        return this.refQuestionId;
    }

    public void setRefQuestionId(Integer refQuestionId) {
        this.refQuestionId = refQuestionId;
    }
}
