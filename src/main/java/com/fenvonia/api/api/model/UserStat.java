/*
 * Holds a user's activity counters, parsed from JSON by FromJson. Each counter becomes 0 through
 * optInt when its key is missing or not numeric.
 */
package com.fenvonia.api.api.model;

import com.fenvonia.api.api.Text;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UserStat implements Serializable {
	public int activity;
	public int group;
	public Date lastUpdate;
	public int peer;
	public int question;
	public int reply;
	public int replyAccepted;
	public int replyToDoAccept;

    public static UserStat FromJson(JSONObject json) throws JSONException {
        UserStat stat = new UserStat();
        stat.activity = json.optInt("Activity");
        stat.group = json.optInt("Group");
        // A null or missing "LastUpdate" becomes the time of parsing rather than null. Otherwise
        // the string is handed to Text.parseDate, so lastUpdate holds whatever that returns.
        stat.lastUpdate = !json.isNull("LastUpdate") ? Text.parseDate(json.getString("LastUpdate")) : new Date();
        stat.peer = json.optInt("Peer");
        stat.question = json.optInt("Question");
        stat.reply = json.optInt("Reply");
        stat.replyAccepted = json.optInt("ReplyAccepted");
        stat.replyToDoAccept = json.optInt("ReplyToDoAccept");
        return stat;
    }
}
