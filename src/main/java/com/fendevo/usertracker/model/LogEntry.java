/*
 * Base record for tracked log entries: a message, tags, a free-form JSON object and a log type,
 * each bound to a capitalized JSON key and read through getters.
 */
package com.fendevo.usertracker.model;

import com.fendevo.usertracker.gson.JsonObject;
import com.fendevo.usertracker.gson.annotations.SerializedName;

import java.io.Serializable;

public class LogEntry implements Serializable {
    @SerializedName(value = "Message")
    String message;

    /**
     * Tags is a single string here, while the input model carries tags as an array.
     */
    @SerializedName(value = "Tags")
    String tags;

    /**
     * Data keeps nested JSON as a tree instead of mapping it to a typed class.
     */
    @SerializedName(value = "Data")
    JsonObject data;

    @SerializedName(value = "LogType")
    String logType;

    public String getMessage() {
        return message;
    }

    public String getLogType() {
        return logType;
    }

    public String getTags() {
        return tags;
    }

    public JsonObject getData() {
        return data;
    }
}
