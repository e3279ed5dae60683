/*
 * Holds one matched document from a search result as parsed by Gson, including a question image
 * reference and its pixel size. hasImage and getSizeRatio derive display data from those fields
 * without changing them.
 */
package com.fendevo.autoanswer.model;

import com.fendevo.autoanswer.util.StringUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 실제 검색 결과에 대한 document model
 * - 실제 parsed data를 담고있는 data structure
 */
public class FendevoSearchDocument implements Serializable
{
    /**
     * Unlike the other fields, this one maps to the lowercase key id.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("Source")
    private String source;

    @SerializedName("QuestionImage")
    private String questionImage;

    @SerializedName("ChapterTitle")
    private String chapterTitle;

    @SerializedName("ChapterGrade")
    private String chapterGrade;

    @SerializedName("QuestionImageWidth")
    private int imageWidth;

    @SerializedName("QuestionImageHeight")
    private int imageHeight;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    public void setQuestionImage(String questionImage) {
        this.questionImage = questionImage;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getChapterGrade() {
        return chapterGrade;
    }

    public void setChapterGrade(String chapterGrade) {
        this.chapterGrade = chapterGrade;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
    /**
     * True when the image string is neither null nor empty; its content is not checked further.
     */
    public boolean hasImage() { return !StringUtil.isNullorEmpty(questionImage); }
    /**
     * Height divided by width, e.g. 300 high and 400 wide gives 0.75; a zero or negative size,
     * which is also the default when the JSON omits the dimensions, gives 0 instead of dividing by
     * zero.
     */
    public double getSizeRatio() {
        if (imageWidth <= 0 || imageHeight <= 0) {
            return 0;
        }
        return (double)imageHeight / (double)imageWidth;
    }
}
