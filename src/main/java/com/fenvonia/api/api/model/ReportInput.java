/*
 * Describes a report on some content, sent through Gson: the anchor id of the reported item, its
 * kind, a reason code and a free-text reason. The id is stored as a string but read and set as a
 * long.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReportInput implements Serializable{
    @SerializedName("AnchorId")
    private String anchorId;
    @SerializedName("Stuff")
    private CubeEnums.Stuff stuff = CubeEnums.Stuff.None;
    @SerializedName("ReportReason")
    private CubeEnums.ReportReason reportReason = CubeEnums.ReportReason.None;
    @SerializedName("Reason")
    private String reason;

    /**
     * Requires setAnchorId, or a deserialized "AnchorId", to have stored a number first; a null or
     * non-numeric string makes Long.valueOf throw NumberFormatException.
     */
    public long getAnchorId() {
        return Long.valueOf(anchorId);
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = String.valueOf(anchorId);
    }

    public CubeEnums.Stuff getStuff() {
        return stuff;
    }

    public void setStuff(CubeEnums.Stuff stuff) {
        this.stuff = stuff;
    }

    public CubeEnums.ReportReason getReportReason() {
        return reportReason;
    }

    public void setReportReason(CubeEnums.ReportReason reportReason) {
        this.reportReason = reportReason;

    }
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
