/*
 * Carries one processing update for a command, as parsed from JSON by Gson. State and time are
 * stored as raw strings and converted in the accessors: getters turn them into a CommandState and
 * a Date with fallbacks instead of throwing, and setters write them back as a constant name and an
 * ISO 8601 string.
 */
package com.fendevo.autoanswer.model;

import com.fendevo.autoanswer.enums.EnumClass;
import com.fendevo.autoanswer.util.StringUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

//  A class for parsing JSON data output
public class CommandProcessingResult implements Serializable
{
    @SerializedName("Id")
    private String id;

    @SerializedName("CommandId")
    private String commandId;

    @SerializedName("Message")
    private String message;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the constant whose name matches the stored text exactly; null or empty text, or a
     * name with no match (valueOf throws), yields Progress, e.g. "Finished" gives Finished but
     * "finished" gives Progress.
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

    /**
     * A null argument is ignored, so the earlier state stays.
     */
    public void setState(EnumClass.CommandState inputState) {
        if (inputState != null) {
            this.state = inputState.name();
        }
    }

    /**
     * Null, empty or unparseable text gives the current time, so each such call returns a new Date
     * rather than a stored one.
     */
    public Date getGeneratedTime() {
        try {
            if (!StringUtil.isNullorEmpty(generatedTime)) {
                return StringUtil.parseDate(generatedTime);
            }
        } catch (Exception e) {
        }
        return new Date();
    }

    public void setGeneratedTime(final Date generatedTime) {
        if (generatedTime != null) {
            this.generatedTime = StringUtil.toISO8601String(generatedTime);
        }
    }

    public int getVersion() { return version; }

    public void setVersion(final int version) { this.version = version; }
}
