/*
 * Carries the content of a question to be written (locale, text, category, chapter, group,
 * recognition id, referenced reply, grade and attached image ids) for Gson to serialize under the
 * SerializedName keys. Every field except the image list is set through a setter; the id fields
 * are boxed Integers, so a field left null is told apart from 0 and, with Gson's default settings,
 * left out of the JSON.
 */
package com.fenvonia.api.api.model.v2.question;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeEnums;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 질문 작성 모델 클래스
 */
public class QuestionModel implements Serializable {
    @SerializedName("locale")
    private CubeEnums.FendevoLocale locale;
    @SerializedName("text")
    private String text;
    @SerializedName("category")
    private CubeEnums.FendevoCategory category;
    @SerializedName("chapterId")
    private Integer chapterId;
    @SerializedName("groupId")
    private Integer groupId;
    @SerializedName("recognitionId")
    private String recognitionId;
    @SerializedName("refReplyId")
    private Integer refReplyId;
    @SerializedName("grade")
    private CubeEnums.GradeFlag grade;
    /**
     * Final and created in the constructor, so it is never null; callers add ids to the list
     * returned by getImageIds rather than replacing it.
     */
    @SerializedName("imageIds")
    private final ArrayList<Integer> imageIds;

    public QuestionModel(){
        imageIds = new ArrayList<>();
    }

    /**
     * Needs no null check since the list always exists; true once at least one id has been added.
     */
    public boolean hasImageIds(){
        return !this.imageIds.isEmpty();
    }

    public CubeEnums.FendevoLocale getFendevoLocale() {
        return locale;
    }

    public void setFendevoLocale(CubeEnums.FendevoLocale locale) {
        this.locale = locale;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public CubeEnums.FendevoCategory getFendevoCategory() {
        return category;
    }

    public void setFendevoCategory(CubeEnums.FendevoCategory category) {
        this.category = category;
    }

    public Integer getChapterId() {
        return chapterId;
    }

    public void setChapterId(Integer chapterId) {
        this.chapterId = chapterId;
    }

    public ArrayList<Integer> getImageIds() {
        return imageIds;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getRecognitionId() {
        return recognitionId;
    }

    public void setRecognitionId(String recognitionId) {
        this.recognitionId = recognitionId;
    }

    public CubeEnums.GradeFlag getGradeFlag() {
        return grade;
    }

    public void setGradeFlag(CubeEnums.GradeFlag grade) {
        this.grade = grade;
    }

    public Integer getRefReplyId() {
        return refReplyId;
    }

    public void setRefReplyId(Integer refReplyId) {
        this.refReplyId = refReplyId;
    }
}
