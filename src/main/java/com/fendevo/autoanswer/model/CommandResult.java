/*
 * Has the same JSON shape as the processing result without the message field; the getters convert
 * the stored state and time strings with the same fallbacks.
 */
package com.fendevo.autoanswer.model;

import com.fendevo.autoanswer.enums.EnumClass;
import com.fendevo.autoanswer.util.StringUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class CommandResult implements Serializable
{
    @SerializedName("Id")
    private String id;

    @SerializedName("CommandId")
    private String commandId;

    @SerializedName("State")
    private String state;

    @SerializedName("GeneratedTime")
    private String generatedTime;

    @SerializedName("Version")
    private int version;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommandId() {
        return commandId;
    }

    public void setCommandId(String commandId) {
        this.commandId = commandId;
    }

    /**
     * Unknown, null or empty state text maps to Progress rather than throwing.
     */
    public EnumClass.CommandState getState() {
        try {
            if (!StringUtil.isNullorEmpty(state)) {
                return EnumClass.CommandState.valueOf(state);
            }
        } catch (Exception e) {
        }
        return EnumClass.CommandState.Progress;
    }

    public void setState(EnumClass.CommandState inputState) {
        if (inputState != null) {
            this.state = inputState.name();
        }
    }

    /**
     * Falls back to the current time when the stored text is missing or fails to parse.
     */
    public Date getGeneratedTime() {
        try {
            if (!StringUtil.isNullorEmpty(this.generatedTime)) {
                return StringUtil.parseDate(this.generatedTime);
            }
        } catch (Exception e) {
        }
        return new Date();
    }

    /**
     * Stores an ISO 8601 string; a null argument leaves the previous value.
     */
    public void setGeneratedTime(final Date generatedTime) {
        if (generatedTime != null) {
            this.generatedTime = StringUtil.toISO8601String(generatedTime);
        }
    }

    public int getVersion() { return version; }

    public void setVersion(final int version) { this.version = version; }
}
