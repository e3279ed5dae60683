/*
 * Request body for the feedback API, pairing a command id with a score, message, user id and
 * grade, serialized by Gson.
 */
package com.fendevo.autoanswer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//  A class for 'Feedback API' input
public class FendevoFeedbackInput implements Serializable
{
    @SerializedName("CommandId")
    private String commandId;

    @SerializedName("Score")
    private int score;

    @SerializedName("Message")
    private String message;

    @SerializedName("UserId")
    private int userId;

    /**
     * Fixed per instance; there is no setter, so only deserialization can change it.
     */
    @SerializedName("Version")
    private int version = 20160829;

    /**
     * Sent under the JSON key UserGrade, although the Java field and its accessors use gradeFlag.
     */
    @SerializedName("UserGrade")
    private String gradeFlag;

    public String getCommandID() {
        return commandId;
    }

    public void setCommandID(String commandId) {
        this.commandId = commandId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getGradeFlag() {
        return gradeFlag;
    }

    public void setGradeFlag(String gradeFlag) {
        this.gradeFlag = gradeFlag;
    }

    public int getVersion() {
        return version;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
