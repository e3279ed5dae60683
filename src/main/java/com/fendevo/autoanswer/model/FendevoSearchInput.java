/*
 * Request body for the search API, serialized by Gson. The two constructors fill different fields:
 * one takes a source but no command id, the other a command id but no source, and each leaves the
 * other field null until its setter is called.
 */
package com.fendevo.autoanswer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Fendevo SearchAPI에서 사용하는 input 포멧
 */
public class FendevoSearchInput implements Serializable {
    @SerializedName("CommandId")
    private String commandId;

    @SerializedName("Source")
    private String source;

    @SerializedName("UserId")
    private int userId;

    @SerializedName("Count")
    private int count;

    @SerializedName("Grade")
    private String grade;

    @SerializedName("Category")
    private String category;
    /**
     * Final with an initializer and no setter, so every instance sends this same value.
     */
    @SerializedName("Version")
    private final int version = 20161214;

    /**
     * Sets source; commandId stays null.
     */
    public FendevoSearchInput(final int userId, final int count, final String grade, final String category, final String source) {
        this.userId = userId;
        this.count = count;
        this.grade = grade;
        this.category = category;
        this.source = source;
    }

    /**
     * Sets commandId instead of source; source stays null.
     */
    public FendevoSearchInput(final String commandId, final int userId, final int count, final String grade, final String category) {
        this.commandId = commandId;
        this.userId = userId;
        this.count = count;
        this.grade = grade;
        this.category = category;
    }

    public String getCommandID() {
        return commandId;
    }

    public void setCommandID(String commandId) {
        this.commandId = commandId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
