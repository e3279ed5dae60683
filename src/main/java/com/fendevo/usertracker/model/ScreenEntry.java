/*
 * Extends the app entry with one screen visit: start and end times, the previous app URI and a
 * path. Each is bound to a JSON key in the same way as the parent fields.
 */
package com.fendevo.usertracker.model;

import com.fendevo.usertracker.gson.annotations.SerializedName;

public class ScreenEntry extends AppEntry {
    /**
     * Start time is a string here, while the input model holds it as a long.
     */
    @SerializedName(value = "StartTime")
    String startTime;

    @SerializedName(value = "EndTime")
    String endTime;

    @SerializedName(value = "PreviousAppUri")
    String previousAppUri;

    @SerializedName(value = "Path")
    String path;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }


    public String getPath() {
        return path;
    }

    public String getPreviousAppUri() {
        return previousAppUri;
    }


}
