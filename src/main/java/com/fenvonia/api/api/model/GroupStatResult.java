/*
 * Holds a group's counters (registered users, waiting users, questions and unanswered questions)
 * plus a last-update stamp. Gson fills it through the SerializedName keys, or the deprecated
 * FromJson reads it from an org.json object. The stamp stays a string until getLastUpdate parses
 * it.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;

import java.io.Serializable;
import java.util.Date;

import net.fendevo.library.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupStatResult implements Serializable {

    @SerializedName("GroupId")
    public int groupId;

    @SerializedName("LastUpdate")
    public String lastUpdate;

    @SerializedName("RegisteredUser")
    public int registeredUser;

    @SerializedName("WaitingUser")
    public int waitingUser;

    @SerializedName("Question")
    public int question;

    @SerializedName("UnAnswered")
    public int unAnswered;

    @Deprecated
    public static GroupStatResult FromJson(JSONObject json) throws JSONException {
        GroupStatResult groupStat = new GroupStatResult();

        // optInt turns each missing or non-numeric counter into 0, so an empty object yields all
        // zeros and a null lastUpdate.
        groupStat.groupId = json.optInt("GroupId");
        groupStat.lastUpdate = json.isNull("LastUpdate") ? null : json.getString("LastUpdate");
        groupStat.registeredUser = json.optInt("RegisteredUser");
        groupStat.waitingUser = json.optInt("WaitingUser");
        groupStat.question = json.optInt("Question");
        groupStat.unAnswered = json.optInt("UnAnswered");

        return groupStat;
    }


    public int getGroupId() {
        return groupId;
    }

    public boolean hasRegisteredUser() {
        // Zero and negative counts both count as having no registered users.
        return registeredUser > 0;
    }

    public int getRegisteredUser() {
        return registeredUser;
    }

    public int getWaitingUser() {
        return waitingUser;
    }

    public int getQuestion() {
        return question;
    }

    public int getUnAnswered() {
        return unAnswered;
    }

    /**
     * A missing or unparsable stamp gives the current time instead of null.
     */
    public Date getLastUpdate() {
        try {
            if (!StringUtil.isNullorEmpty(lastUpdate)) {
                return Text.parseDate(lastUpdate);
            }
        } catch (Exception e) {
        }
        return new Date();
    }

}
