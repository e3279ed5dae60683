/*
 * Request body for diagnosis: a list of command ids plus a grade, serialized by Gson under
 * CommandIds and Grade; the list is stored and returned as given, not copied.
 */
package com.fendevo.autoanswer.model.diagnose;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FendevoDiagnoseInput implements Serializable {
    @SerializedName("CommandIds")
    private ArrayList<String> commandIds;

    @SerializedName("Grade")
    private String grade;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) { this.grade = grade; }

    public ArrayList<String> getCommandIds() {
        return commandIds;
    }

    public void setCommandIds(ArrayList<String> commandIds) {
        this.commandIds = commandIds;
    }
}
